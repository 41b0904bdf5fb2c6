// Stand-in for Google Play services' API client settings (not available here): how a failed
// call's status becomes an exception.
package api;

public final class ApiSettings {
    // Maps a status to an ApiException.
    public static final ApiSettings DEFAULT = new ApiSettings(ApiException::new);

    public final ExceptionMapper exceptionMapper;

    public ApiSettings(ExceptionMapper exceptionMapper) {
        this.exceptionMapper = exceptionMapper;
    }
}

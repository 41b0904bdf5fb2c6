// Stand-in for Google Play services' API client settings (not available here): how a failed
// call's status becomes an exception.
package api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

public final class ApiSettings {
    // Maps a status to an ApiException.
    public static final ApiSettings DEFAULT = new ApiSettings(ApiException::new);

    public final StatusExceptionMapper exceptionMapper;

    public ApiSettings(StatusExceptionMapper exceptionMapper) {
        this.exceptionMapper = exceptionMapper;
    }
}

// Stand-in for Google Play services' API exception (not available here): a failed call's status.
package api;

public class ApiException extends Exception {
    public final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }
}

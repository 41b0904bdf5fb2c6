// Stand-in for Google Play services' status-to-exception mapper (not available here).
package api;

public interface ExceptionMapper {
    Exception getException(int statusCode, String message);
}

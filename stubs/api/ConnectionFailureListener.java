// Stand-in for Google Play services' connection failure listener (not available here).
package api;

/**
 * Gets only a status code, where Play services passes a ConnectionResult.
 */
public interface ConnectionFailureListener {
    // statusCode: a ConnectionResult status, SERVICE_MISSING when the service is missing on this device
    void onConnectionFailed(int statusCode);
}

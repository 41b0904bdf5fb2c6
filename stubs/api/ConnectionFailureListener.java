// Stand-in for Google Play services' connection failure listener (not available here).
package api;

public interface ConnectionFailureListener {
    // statusCode: 1 = the service is missing on this device
    void onConnectionFailed(int statusCode);
}

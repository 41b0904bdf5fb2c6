package a1;

/**
 * Stand-in for Play services' provider-installer listener (not available here).
 */
public interface c {

    void onProviderInstalled();

    /**
     * No recovery intent here, unlike Play services, whose listener also gets one.
     */
    void onProviderInstallFailed(int errorCode);
}

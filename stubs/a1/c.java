package a1;

import android.content.Intent;

/**
 * Stand-in for Play services' provider-installer listener (not available here).
 */
public interface c {

    void onProviderInstalled();

    // recoveryIntent is what the user can do about errorCode, or null.
    void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
}

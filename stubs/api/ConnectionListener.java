// Stand-in for Google Play services' connection callbacks (not available here).
package api;

import android.os.Bundle;

public interface ConnectionListener {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}

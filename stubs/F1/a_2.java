// Stand-in for the analytics connector interface (not available here).
package F1;

import android.os.Bundle;

public interface a_2 {
    // Logs an event with its parameters.
    void logEvent(String eventName, Bundle bundle);
}

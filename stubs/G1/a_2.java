// Stand-in for the analytics connector's lists of what it refuses to forward (not available here):
// event names (a), origins (b) and parameter keys (c).
package G1;

import B1.g_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class a_2 {
    private a_2() {
    }

    // event names the analytics SDK logs itself
    public static final Set<String> a = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "first_open", "session_start", "user_engagement", "screen_view", "app_update", "app_remove")));

    // origins kept for the app's own and the SDK's automatic events
    public static final Set<String> b = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("app", "auto")));

    // parameter keys the analytics SDK writes itself
    public static final g_2 c = new g_2("firebase_event_origin", "firebase_screen", "firebase_screen_class", "firebase_screen_id");
}

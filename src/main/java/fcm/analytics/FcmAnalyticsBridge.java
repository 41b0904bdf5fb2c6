package fcm.analytics;

import B1.g_2;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.m0_2;

/**
 * Forwards events to the measurement SDK under the "fcm" origin, unless the
 * origin, the event name or one of the bundle keys is listed in G1.a_2.
 */
public final class FcmAnalyticsBridge implements F1.a_2 {

    public static volatile FcmAnalyticsBridge instance;
    public final c2.c_2 analytics;

    public FcmAnalyticsBridge(c2.c_2 analytics) {
        Preconditions.checkNotNull(analytics);
        this.analytics = analytics;
    }

    /**
     * Logs the event. Events named "_cmp" are additionally tagged with
     * "_cis" = "fcm_integration".
     */
    public final void logEvent(String eventName, Bundle bundle) {
        // If the "fcm" origin itself is listed in G1.a_2.b, nothing is logged and the bundle is
        // left unchanged.
        if (G1.a_2.b.contains("fcm")) return;

        boolean eventAllowed = !G1.a_2.a.contains(eventName);
        if (eventAllowed) {
            g_2 keys = G1.a_2.c;
            int i = 0;
            int n = keys.size();
            while (true) {
                if (i >= n) break;
                // A single listed key anywhere in the bundle drops the whole event. An empty key
                // list keeps every event that passed the name check.
                if (bundle.containsKey((String) keys.get(i))) { eventAllowed = false; break; }
                i++;
            }
        }
        if (!eventAllowed) return;

        if ("_cmp".equals(eventName)) {
            // Repeats the origin and key checks made above. With unchanged lists both pass again,
            // so the tag is added.
            boolean stillAllowed = !G1.a_2.b.contains("fcm");
            if (stillAllowed) {
                g_2 keys = G1.a_2.c;
                for (int i = 0, n = keys.size(); i < n; i++) {
                    if (bundle.containsKey((String) keys.get(i))) {
                        stillAllowed = false;
                        break;
                    }
                }
            }
            if (!stillAllowed) return;
            // The tag is written into the caller's bundle, so the caller sees the added key after
            // the call.
            bundle.putString("_cis", "fcm_integration");
        }

        c0_2 measurement = (c0_2) analytics.b_2;
        measurement.b(new m0_2(measurement, "fcm", eventName, bundle));
    }

}

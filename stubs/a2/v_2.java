package a2;

import android.text.TextUtils;

/**
 * Stand-in for Firebase Messaging's topic operation (not available here): {@code b} "S" subscribes
 * to topic {@code a}, "U" unsubscribes; {@code c} is the stored form.
 */
public final class v_2 {
    public final String a;
    public final String b;
    public final String c;

    public v_2(String operation, String topic) {
        // The topic is kept unchecked; Firebase rejects invalid names and drops a /topics/ prefix.
        this.a = topic;
        this.b = operation;
        this.c = operation + "!" + topic;
    }

    // The operation in its stored form, or null for anything else.
    public static v_2 a(String stored) {
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        String[] parts = stored.split("!", -1);
        return parts.length == 2 ? new v_2(parts[0], parts[1]) : null;
    }
}

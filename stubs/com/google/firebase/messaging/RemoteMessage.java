package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Messaging's message (not available here), read from the intent extras it
 * arrives in: keys starting with "google." or "gcm." and from, message_type, collapse_key are the
 * envelope; gcm.notification.title and gcm.notification.body the notification part; every other
 * string is data.
 */
public final class RemoteMessage {
    public final Bundle a;

    public RemoteMessage(Bundle extras) {
        this.a = extras == null ? new Bundle() : extras;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : a.keySet()) {
            Object value = a.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    // The notification part, or null for a data-only message.
    public Notification getNotification() {
        String title = a.getString("gcm.notification.title");
        String body = a.getString("gcm.notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    /**
     * This stub's notification carries only the title and body, while the public
     * RemoteMessage.Notification also exposes other fields such as the image URL, channel id and
     * click action.
     */
    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

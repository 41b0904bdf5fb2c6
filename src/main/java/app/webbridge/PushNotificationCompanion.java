package app.webbridge;

import codec.Codec;

public final class PushNotificationCompanion {

    /**
     * Always returns the shared serializer singleton.
     */
    public final Codec serializer() {
        return PushNotificationSerializer.INSTANCE;
    }
}

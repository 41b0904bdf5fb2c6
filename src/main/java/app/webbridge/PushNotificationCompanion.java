/*
 * Companion that returns the shared PushNotificationSerializer instance.
 */
package app.webbridge;

import kotlinx.serialization.KSerializer;

public final class PushNotificationCompanion {

    public final KSerializer serializer() {
        return PushNotificationSerializer.INSTANCE;
    }
}

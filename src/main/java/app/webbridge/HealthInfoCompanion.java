/*
 * Companion that returns the shared HealthInfoSerializer instance.
 */
package app.webbridge;

import kotlinx.serialization.KSerializer;

public final class HealthInfoCompanion {
    public final KSerializer serializer() {
        return HealthInfoSerializer.INSTANCE;
    }
}

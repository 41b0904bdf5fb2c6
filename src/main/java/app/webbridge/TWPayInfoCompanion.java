/*
 * Gives callers the single shared TWPayInfoSerializer instance.
 */
package app.webbridge;

import kotlinx.serialization.KSerializer;

public final class TWPayInfoCompanion {
    public final KSerializer serializer() {
        return TWPayInfoSerializer.INSTANCE;
    }
}

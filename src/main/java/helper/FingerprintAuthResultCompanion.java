/*
 * Returns the single shared serializer for FingerprintAuthResult values.
 */
package helper;

import kotlinx.serialization.KSerializer;

public final class FingerprintAuthResultCompanion {
    public final KSerializer serializer() {
        return FingerprintAuthResultSerializer.INSTANCE;
    }
}

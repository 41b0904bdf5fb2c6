package helper;

import serialcore.Serializer;

public final class FingerprintAuthResultCompanion {
    /**
     * Returns the one shared serializer instance, not a new one.
     */
    public final Serializer serializer() {
        return FingerprintAuthResultSerializer.INSTANCE;
    }
}

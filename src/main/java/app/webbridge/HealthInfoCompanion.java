package app.webbridge;

import codec.Codec;

public final class HealthInfoCompanion {
    /**
     * Always returns the shared serializer singleton.
     */
    public final Codec serializer() {
        return HealthInfoSerializer.INSTANCE;
    }
}

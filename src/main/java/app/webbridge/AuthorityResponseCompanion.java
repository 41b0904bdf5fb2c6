package app.webbridge;

import codec.Codec;

public final class AuthorityResponseCompanion {
    /**
     * Always returns the shared serializer singleton.
     */
    public final Codec serializer() {
        return AuthorityResponseSerializer.INSTANCE;
    }
}

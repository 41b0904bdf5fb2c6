/*
 * Companion that returns the shared AuthorityResponseSerializer instance.
 */
package app.webbridge;

import kotlinx.serialization.KSerializer;

public final class AuthorityResponseCompanion {
    public final KSerializer serializer() {
        return AuthorityResponseSerializer.INSTANCE;
    }
}

/*
 * Holds one biometric outcome: a status name, an optional error message and whether the user was
 * authenticated. Instances are turned into JSON through Companion's serializer. Equality and
 * hashing cover all three fields, and both treat errorMessage as nullable but status as required.
 */
package helper;

import kotlin.jvm.internal.Intrinsics;

public final class FingerprintAuthResult {

    /**
     * Gives FingerprintAuthResultSerializer.INSTANCE, which callers pass to Json.encodeToString.
     */
    public static final FingerprintAuthResultCompanion Companion = new FingerprintAuthResultCompanion();
    public final boolean authenticated;
    public final String errorMessage;
    public final String status;

    public FingerprintAuthResult(String status, String errorMessage, boolean authenticated) {
        this.authenticated = authenticated;
        this.status = status;
        this.errorMessage = errorMessage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FingerprintAuthResult)) {
            return false;
        }
        FingerprintAuthResult fingerprintAuthResult = (FingerprintAuthResult) other;
        return this.authenticated == fingerprintAuthResult.authenticated && Intrinsics.areEqual(this.status, fingerprintAuthResult.status) && Intrinsics.areEqual(this.errorMessage, fingerprintAuthResult.errorMessage);
    }

    @Override
    public final int hashCode() {
        // With authenticated true, status "a" (hash 97) and no message, the hash is (97 + 31) * 31
        // + 0 = 3968.
        int authenticatedHash = this.authenticated ? 1 : 0;
        int hashCode = (this.status.hashCode() + (authenticatedHash * 31)) * 31;
        return hashCode + (this.errorMessage != null ? this.errorMessage.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "FingerprintAuthResult(Authenticated=" + this.authenticated + ", Status=" + this.status + ", ErrorMessage=" + this.errorMessage + ")";
    }
}

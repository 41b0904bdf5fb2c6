/*
 * Immutable result of a permission check, made of four flags: two app-installed flags, whether
 * access is authorized, and whether permission was denied twice. Equality and the hash cover all
 * four flags, and the companion hands out AuthorityResponseSerializer for encoding.
 */
package app.webbridge;

public final class AuthorityResponse {
    public static final AuthorityResponseCompanion Companion = new AuthorityResponseCompanion();
    public final boolean isGoogleFitInstalled;
    public final boolean isHealthConnectInstalled;
    public final boolean authorized;
    public final boolean permissionDeniedTwice;

    public AuthorityResponse(boolean isGoogleFitInstalled, boolean isHealthConnectInstalled, boolean authorized, boolean permissionDeniedTwice) {
        this.isGoogleFitInstalled = isGoogleFitInstalled;
        this.isHealthConnectInstalled = isHealthConnectInstalled;
        this.authorized = authorized;
        this.permissionDeniedTwice = permissionDeniedTwice;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AuthorityResponse)) {
            return false;
        } else {
            AuthorityResponse response = (AuthorityResponse)other;
            // Flags are compared in declaration order, and the first mismatch returns false.
            if (this.isGoogleFitInstalled != response.isGoogleFitInstalled) {
                return false;
            } else if (this.isHealthConnectInstalled != response.isHealthConnectInstalled) {
                return false;
            } else if (this.authorized != response.authorized) {
                return false;
            } else {
                return this.permissionDeniedTwice == response.permissionDeniedTwice;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each flag adds 1 or 0 in a base-31 fold. For example, true, false, true, false gives
        // ((1*31+0)*31+1)*31+0 = 29822.
        int flag = this.isGoogleFitInstalled ? 1 : 0;
        int result = flag * 31;
        flag = this.isHealthConnectInstalled ? 1 : 0;
        result = (result + flag) * 31;
        flag = this.authorized ? 1 : 0;

        result = (result + flag) * 31;
        flag = this.permissionDeniedTwice ? 1 : 0;
        return result + flag;
    }

    @Override
    public final String toString() {
        // The text prints every flag by name; the serializer, not this string, defines the encoded
        // form.
        return "AuthorityResponse(isGoogleFitInstalled=" + this.isGoogleFitInstalled + ", isHealthConnectInstalled=" + this.isHealthConnectInstalled + ", authorized=" + this.authorized + ", permissionDeniedTwice=" + this.permissionDeniedTwice + ')';
    }
}

package C0;

/**
 * Stand-in for Play services' connection result names (not available here).
 */
public final class b {

    private b() {
    }

    // The name of an availability status.
    public static String c(int status) {
        switch (status) {
            case 0:
                return "SUCCESS";
            case 1:
                return "SERVICE_MISSING";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 9:
                return "SERVICE_INVALID";
            default:
                return "UNKNOWN_ERROR_CODE(" + status + ")";
        }
    }
}

package C0;

/**
 * Stand-in for Play services' version constants (not available here).
 */
public final class i_2 {
    // The Play services version this client is built against: the lowest one it accepts.
    public static final int e = 12451000;

    // The Play services package on the device.
    public static final String f = "com.google.android.gms";

    private i_2() {
    }
}

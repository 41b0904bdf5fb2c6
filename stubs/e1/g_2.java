package e1;

/**
 * Stand-in for Play services' wrapped task failure (not available here).
 */
public final class g_2 extends RuntimeException {
    public g_2(Throwable cause) {
        super(cause);
    }
}

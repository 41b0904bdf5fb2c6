package C0;

/**
 * Stand-in for Play services' availability singleton (not available here).
 */
public final class e extends f_2 {
    public static final e d = new e();
}

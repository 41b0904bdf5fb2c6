package s0;

/**
 * Stand-in for Firebase transport's metrics backend (not available here): answers whether it took
 * the metrics.
 */
public interface m_2 {
    boolean a(p0.a_2 metrics);
}

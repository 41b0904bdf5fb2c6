package s0;

/**
 * Stand-in for Firebase transport's work scheduler (not available here): arranges an upload of
 * the context's events; {@code attempt} counts the tries, {@code force} skips any wait.
 */
public interface n_2 {
    void a(m0.i_2 context, int attempt, boolean force);
}

package e1;

/**
 * Stand-in for Play services' task completion listener (not available here).
 */
public interface d_2<TResult> {
    void g(n_2<TResult> task);
}

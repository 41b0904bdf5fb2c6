package e1;

/**
 * Stand-in for Play services' queued task listener (not available here): runs once the task is
 * complete.
 */
public interface k_2 {
    void a(n_2 task);
}

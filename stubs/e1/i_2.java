package e1;

/**
 * Stand-in for Play services' task completion source (not available here): the producer's side of
 * task {@code a}.
 */
public final class i_2 {
    public final n_2 a = new n_2();

    // Completes the task with the result unless it is already complete.
    public boolean c(Object result) {
        return a.trySetResult(result);
    }

    public boolean trySetException(Exception failure) {
        return a.trySetException(failure);
    }
}

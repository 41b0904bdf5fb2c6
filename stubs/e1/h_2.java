package e1;

/**
 * Stand-in for Play services' success continuation (not available here): starts the next task from
 * a successful result.
 */
public interface h_2 {
    n_2 d(Object result) throws Exception;
}

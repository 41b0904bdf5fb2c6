package e1;

/**
 * Stand-in for Play services' task continuation (not available here): turns a finished task into
 * the next result.
 */
public interface a_2 {
    Object a(n_2 task) throws Exception;
}

package e1;

/**
 * Stand-in for Play services' task success listener (not available here).
 */
public interface f_2 {
    void v(Object result);
}

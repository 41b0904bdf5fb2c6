package t0;

/**
 * Stand-in for Firebase transport's clock (not available here): milliseconds.
 */
public interface c_2 {
    long a();
}

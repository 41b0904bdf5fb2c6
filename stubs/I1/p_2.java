package I1;

/**
 * Stand-in for Firebase's component provider (not available here): gets the component when asked.
 */
public interface p_2 {
    Object get();
}

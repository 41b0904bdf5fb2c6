package I1;

/**
 * Stand-in for Firebase's component factory (not available here): makes a component from what the
 * container holds.
 */
public interface e {
    Object e(D.e container);
}

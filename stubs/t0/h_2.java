package t0;

/**
 * Stand-in for Firebase transport's store function (not available here): reads a cursor or a
 * database into a value.
 */
public interface h_2 {
    Object apply(Object obj);
}

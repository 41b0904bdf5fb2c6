package u0;

/**
 * Stand-in for Firebase transport's critical section (not available here): work run while the
 * event store is held.
 */
public interface b {
    Object c();
}

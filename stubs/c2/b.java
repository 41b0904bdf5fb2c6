package c2;

/**
 * Stand-in for Firebase's user-agent publisher (not available here).
 */
public interface b {
    String a();
}

/*
 * Holds one process-wide instance in a static field, together with an int kind fixed at
 * construction.
 */
package support;

/**
 * Process-wide state shared by the view property adapters; created once, on first need.
 */
public final class SharedState {
    public static SharedState instance;

    // which part this instance stands for
    public final int kind;

    public SharedState(int kind) {
        this.kind = kind;
    }
}

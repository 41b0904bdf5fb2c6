package t0;

/**
 * Stand-in for Firebase transport's event store settings (not available here): {@code a} the most
 * bytes the store may take, {@code d} the age in milliseconds after which events are cleaned up.
 */
public final class a_2 {
    public final long a;
    public final long d;

    public a_2(long maxStorageBytes, long eventCleanUpAgeMs) {
        this.a = maxStorageBytes;
        this.d = eventCleanUpAgeMs;
    }
}

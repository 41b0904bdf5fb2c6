package p0;

/**
 * Stand-in for Firebase transport's dropped-event count (not available here): how many events were
 * dropped for one reason.
 */
public final class b_2 {
    public final long a;
    public final c_2 b;

    public b_2(long count, c_2 reason) {
        this.a = count;
        this.b = reason;
    }
}

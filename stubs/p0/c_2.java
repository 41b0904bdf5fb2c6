package p0;

/**
 * Stand-in for Firebase transport's reasons an event was dropped (not available here), with the
 * number stored for each.
 */
public enum c_2 {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    PAYLOAD_TOO_BIG(3),
    MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5),
    SERVER_ERROR(6);

    public final int a;

    c_2(int number) {
        this.a = number;
    }

    // The reason stored as that number; unknown numbers give REASON_UNKNOWN.
    public static c_2 b(int number) {
        for (c_2 reason : values()) {
            if (reason.a == number) {
                return reason;
            }
        }
        return REASON_UNKNOWN;
    }
}

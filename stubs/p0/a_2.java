package p0;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase transport's client metrics (not available here): the window since the last
 * upload, the dropped events per log source, and the store's size against its limit.
 */
public final class a_2 {
    public final long a;
    public final long b;
    public final Map<String, List<b_2>> c;
    public final long d;
    public final long e;

    public a_2(long windowStartMs, long windowEndMs, Map<String, List<b_2>> dropped, long cacheBytes,
            long maxCacheBytes) {
        this.a = windowStartMs;
        this.b = windowEndMs;
        this.c = dropped;
        this.d = cacheBytes;
        this.e = maxCacheBytes;
    }
}

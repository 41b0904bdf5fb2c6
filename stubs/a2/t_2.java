package a2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase transport's client-metrics builder (not available here), with room for
 * the given number of log sources.
 */
public final class t_2 {
    public long a;
    public long b;
    public final LinkedHashMap<String, List<p0.b_2>> c;
    public long d;
    public long e;

    public t_2(int sources) {
        this.c = new LinkedHashMap<>(sources);
    }

    // The window the metrics cover.
    public t_2 a(long startMs, long endMs) {
        this.a = startMs;
        this.b = endMs;
        return this;
    }

    // The dropped-event counts of one log source.
    public t_2 b(String logSource, List<p0.b_2> dropped) {
        c.put(logSource, Collections.unmodifiableList(new ArrayList<>(dropped)));
        return this;
    }

    // The store's size and its limit, in bytes.
    public t_2 c(long bytes, long maxBytes) {
        this.d = bytes;
        this.e = maxBytes;
        return this;
    }

    public p0.a_2 d() {
        Map<String, List<p0.b_2>> dropped = Collections.unmodifiableMap(new LinkedHashMap<>(c));
        return new p0.a_2(a, b, dropped, d, e);
    }
}

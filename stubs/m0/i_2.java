package m0;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for Firebase transport's context (not available here): the backend events go to, its
 * extras and the priority.
 */
public final class i_2 {
    public final String a;
    public final byte[] b;
    public final int c;

    public i_2(String backendName, byte[] extras, int priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof i_2)) {
            return false;
        }
        i_2 context = (i_2) other;
        return a.equals(context.a) && Arrays.equals(b, context.b) && c == context.c;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, Arrays.hashCode(b), c);
    }
}

package I1;

import java.util.Objects;

/**
 * Stand-in for Firebase's qualified component key (not available here): a type, optionally with a
 * qualifier such as "Background" for one of several executors.
 */
public final class s_2 {
    public final String a;
    public final Class<?> b;

    public s_2(String qualifier, Class<?> type) {
        this.a = qualifier;
        this.b = type;
    }

    // The key of a type with no qualifier.
    public static s_2 a(Class<?> type) {
        // Null marks an unqualified key here; Firebase's Qualified uses its Unqualified annotation
        // class instead.
        return new s_2(null, type);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof s_2)) {
            return false;
        }
        s_2 key = (s_2) other;
        return Objects.equals(a, key.a) && b.equals(key.b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }

    @Override
    public String toString() {
        return a == null ? b.getName() : "@" + a + " " + b.getName();
    }
}

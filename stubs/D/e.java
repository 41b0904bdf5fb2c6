package D;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import I1.s_2;
import app.supplier.ValueSupplier;

/**
 * Stand-in for two Firebase parts under one name (not available here):
 * <ul>
 * <li>the component container (built with {@link #e()}): factories under qualified keys, each
 * made once, on first request;</li>
 * <li>a queue of strings kept in shared preferences (built with the four-argument constructor):
 * {@code a} preferences, {@code b} preference key, {@code c} separator, {@code e} the items,
 * {@code f} the executor that writes them back.</li>
 * </ul>
 */
public final class e {
    public final Object a;
    public final Object b;
    public final Object c;
    // Container: the factories by key, and what each has made.
    public final Map<s_2, List<I1.e>> d;
    public final Object e;
    public final Object f;
    private final Map<I1.e, Object> made = new IdentityHashMap<>();

    public e() {
        this.a = null;
        this.b = null;
        this.c = null;
        this.d = new LinkedHashMap<>();
        this.e = null;
        this.f = null;
    }

    public e(SharedPreferences preferences, String key, String separator, Executor executor) {
        this.a = preferences;
        this.b = key;
        this.c = separator;
        this.d = null;
        ArrayDeque<String> items = new ArrayDeque<>();
        String stored = preferences.getString(key, "");
        if (!TextUtils.isEmpty(stored)) {
            for (String item : stored.split(separator, -1)) {
                if (!TextUtils.isEmpty(item)) {
                    items.add(item);
                }
            }
        }
        this.e = items;
        this.f = executor;
    }

    // Container: registers a factory under the key.
    public synchronized e add(s_2 key, I1.e factory) {
        // A second factory under the same key is kept and b returns the first; Firebase's
        // component runtime throws when two components provide the same non-set interface.
        d.computeIfAbsent(key, k -> new ArrayList<>()).add(factory);
        return this;
    }

    // Container: the component of the type, or null.
    public Object a(Class<?> type) {
        return b(s_2.a(type));
    }

    // Container: the first component under the key, or null.
    public synchronized Object b(s_2 key) {
        List<I1.e> factories = d.get(key);
        return factories == null || factories.isEmpty() ? null : make(factories.get(0));
    }

    // Container: gets the component of the type when asked.
    public ValueSupplier c(Class<?> type) {
        return () -> a(type);
    }

    // Container: every component under the key.
    public synchronized Set<Object> f(s_2 key) {
        Set<Object> all = new LinkedHashSet<>();
        List<I1.e> factories = d.get(key);
        if (factories != null) {
            for (I1.e factory : factories) {
                all.add(make(factory));
            }
        }
        return all;
    }

    /**
     * Factories run on first request with no cycle check; Firebase's runtime rejects dependency
     * cycles when components are registered.
     */
    private Object make(I1.e factory) {
        if (!made.containsKey(factory)) {
            made.put(factory, factory.e(this));
        }
        return made.get(factory);
    }

    // Queue: the first item, or null.
    public String peek() {
        synchronized (e) {
            return (String) ((ArrayDeque) e).peek();
        }
    }

    // Queue: removes the item; the preferences are rewritten when it was there.
    public boolean remove(Object item) {
        synchronized (e) {
            boolean removed = ((ArrayDeque) e).remove(item);
            if (removed) {
                ((Executor) f).execute(new D2.e(3, this));
            }
            return removed;
        }
    }
}

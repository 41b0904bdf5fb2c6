// Stand-in for the measurement SDK's immutable list (not available here).
package B1;

import java.util.AbstractList;

public final class g_2 extends AbstractList<Object> {
    private final Object[] items;

    public g_2(Object... items) {
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return this.items[index];
    }

    @Override
    public int size() {
        return this.items.length;
    }
}

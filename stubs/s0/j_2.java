package s0;

import app.callbacks.DispatchCallback;

/**
 * Stand-in for Firebase transport's metrics uploader (not available here): hands the store's
 * client metrics to the backend and, once the backend took them, clears the dropped counts and
 * starts a new window.
 */
public final class j_2 {
    public final Object i;
    public final m_2 j;

    public j_2(t0.j_2 store, m_2 backend) {
        this.i = store;
        this.j = backend;
    }

    public p0.a_2 a() {
        t0.j_2 store = (t0.j_2) i;
        p0.a_2 metrics = store.f();
        if (j.a(metrics)) {
            b();
        }
        return metrics;
    }

    // Clears the dropped counts and starts the metrics window now.
    public void b() {
        ((t0.j_2) i).b(new DispatchCallback(14, this));
    }
}

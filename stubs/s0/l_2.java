package s0;

import java.util.concurrent.Executor;

import app.callbacks.DispatchCallback;

/**
 * Stand-in for Firebase transport's work initializer (not available here): at start, every
 * transport context in the store {@code b} gets an upload scheduled with {@code c}.
 */
public final class l_2 {
    public final Executor a;
    public final Object b;
    public final n_2 c;

    public l_2(Executor executor, t0.j_2 store, n_2 scheduler) {
        this.a = executor;
        this.b = store;
        this.c = scheduler;
    }

    public void a() {
        a.execute(() -> ((t0.j_2) b).b(new DispatchCallback(15, this)));
    }
}

package e1;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' success-continuation listener (not available here). When the task
 * succeeds, the continuation runs on the executor and the task it starts completes {@code c};
 * a failed or canceled task passes its outcome on to {@code c}.
 */
public final class l_2 implements k_2 {
    public final Executor a;
    public final h_2 b;
    public final n_2 c;

    public l_2(Executor executor, h_2 continuation, n_2 next) {
        this.a = executor;
        this.b = continuation;
        this.c = next;
    }

    @Override
    public void a(n_2 task) {
        a.execute(() -> {
            if (task.isCanceled()) {
                c.trySetCanceled();
                return;
            }
            Exception failure = task.getException();
            if (failure != null) {
                c.trySetException(failure);
                return;
            }
            Object result;
            synchronized (task.a) {
                result = task.e;
            }
            n_2 started;
            try {
                started = b.d(result);
            } catch (g_2 wrapped) {
                c.trySetException(wrapped.getCause() instanceof Exception ? (Exception) wrapped.getCause() : wrapped);
                return;
            } catch (Exception e) {
                c.trySetException(e);
                return;
            }
            if (started == null) {
                c.trySetException(new NullPointerException("Continuation returned null"));
                return;
            }
            started.addOnCompleteListener(j_2.b, done -> n_2.forward(done, c));
        });
    }
}

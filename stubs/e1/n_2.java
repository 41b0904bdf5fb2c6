package e1;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' task (not available here): a result, a failure or a cancellation
 * that arrives once, and listeners that run when it has.
 */
public class n_2<TResult> {
    // Lock for the completion fields below.
    public final Object a = new Object();
    // Listeners waiting for completion.
    public final o_2 b_2 = new o_2();
    public boolean c;
    public boolean d;
    public Object e;
    public Exception f;

    // Runs the callable on the executor; the task completes with its result or failure.
    public static <T> n_2<T> call(Executor executor, Callable<T> callable) {
        n_2<T> task = new n_2<>();
        executor.execute(() -> {
            try {
                task.trySetResult(callable.call());
            } catch (Exception e) {
                task.trySetException(e);
            } catch (Throwable t) {
                task.trySetException(new RuntimeException(t));
            }
        });
        return task;
    }

    // Passes a finished task's outcome on to another task.
    static void forward(n_2 from, n_2 to) {
        if (from.isCanceled()) {
            to.trySetCanceled();
        } else if (from.getException() != null) {
            to.trySetException(from.getException());
        } else {
            Object result;
            synchronized (from.a) {
                result = from.e;
            }
            to.trySetResult(result);
        }
    }

    public boolean isComplete() {
        synchronized (a) {
            return c;
        }
    }

    public boolean isCanceled() {
        synchronized (a) {
            return d;
        }
    }

    public boolean isSuccessful() {
        synchronized (a) {
            return c && !d && f == null;
        }
    }

    public Exception getException() {
        synchronized (a) {
            return f;
        }
    }

    @SuppressWarnings("unchecked")
    public TResult getResult() {
        synchronized (a) {
            Preconditions.checkState(c, "Task is not yet complete");
            if (d) {
                throw new CancellationException("Task is already canceled.");
            }
            if (f != null) {
                throw new g_2(f);
            }
            return (TResult) e;
        }
    }

    public boolean trySetResult(Object result) {
        synchronized (a) {
            if (c) {
                return false;
            }
            c = true;
            e = result;
        }
        b_2.f(this);
        return true;
    }

    public boolean trySetException(Exception failure) {
        Preconditions.checkNotNull(failure);
        synchronized (a) {
            if (c) {
                return false;
            }
            c = true;
            f = failure;
        }
        b_2.f(this);
        return true;
    }

    public boolean trySetCanceled() {
        synchronized (a) {
            if (c) {
                return false;
            }
            c = true;
            d = true;
        }
        b_2.f(this);
        return true;
    }

    // Runs the queued listeners if the task is already complete.
    public void n() {
        synchronized (a) {
            if (!c) {
                return;
            }
        }
        b_2.f(this);
    }

    // The listener runs on the main thread.
    public n_2<TResult> addOnCompleteListener(d_2<TResult> listener) {
        return addOnCompleteListener(j_2.a, listener);
    }

    public n_2<TResult> addOnCompleteListener(Executor executor, d_2<TResult> listener) {
        b_2.e(task -> executor.execute(() -> listener.g(this)));
        n();
        return this;
    }

    // The listener gets the result when the task succeeds.
    public n_2<TResult> addOnSuccessListener(Executor executor, f_2 listener) {
        b_2.e(task -> {
            if (isSuccessful()) {
                Object result;
                synchronized (a) {
                    result = e;
                }
                executor.execute(() -> listener.v(result));
            }
        });
        n();
        return this;
    }

    // The returned task completes with what the continuation makes of this finished task.
    public <R> n_2<R> continueWith(Executor executor, a_2 continuation) {
        n_2<R> next = new n_2<>();
        b_2.e(task -> executor.execute(() -> {
            try {
                next.trySetResult(continuation.a(this));
            } catch (g_2 wrapped) {
                next.trySetException(wrapped.getCause() instanceof Exception ? (Exception) wrapped.getCause() : wrapped);
            } catch (Exception e) {
                next.trySetException(e);
            }
        }));
        n();
        return next;
    }

    // Blocks until the task is complete; a failure comes out as the ExecutionException's cause.
    public TResult await() throws ExecutionException, InterruptedException {
        // In this stub any thread may block here, the main thread included, unlike Tasks.await in
        // Play services, which throws IllegalStateException when called on the main thread.
        CountDownLatch done = new CountDownLatch(1);
        b_2.e(task -> done.countDown());
        n();
        done.await();
        synchronized (a) {
            if (d) {
                throw new CancellationException("Task is already canceled.");
            }
            if (f != null) {
                throw new ExecutionException(f);
            }
        }
        return getResult();
    }
}

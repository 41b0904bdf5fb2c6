package e1;

import java.util.ArrayDeque;

/**
 * Stand-in for Play services' task listener queue (not available here). Each listener runs once,
 * in the order added, when the queue is flushed for a complete task.
 */
public final class o_2 {
    private final Object lock = new Object();
    private final ArrayDeque<k_2> queue = new ArrayDeque<>();
    private boolean flushing;

    public void e(k_2 listener) {
        synchronized (lock) {
            queue.add(listener);
        }
    }

    public void f(n_2 task) {
        synchronized (lock) {
            // Listeners added during a flush are taken by the flush already running.
            if (flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            k_2 next;
            synchronized (lock) {
                next = queue.poll();
                if (next == null) {
                    flushing = false;
                    return;
                }
            }
            next.a(task);
        }
    }
}

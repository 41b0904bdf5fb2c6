// Stand-in for the measurement service (not available here): it runs the tasks handed to it on its
// executor and keeps the events they record.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class c0_2 {
    public final Executor a;
    // recorded events, oldest first
    public final List<m0_2> events = new ArrayList<>();

    public c0_2(Executor executor) {
        this.a = executor;
    }

    // Hands a task to the service's executor.
    public void b(Runnable task) {
        this.a.execute(task);
    }

    // Records one logged event.
    public void record(m0_2 event) {
        synchronized (this.events) {
            this.events.add(event);
        }
    }
}

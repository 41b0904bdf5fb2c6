// Stand-in for the measurement service's log-event task (not available here): when run it records
// the event, with a copy of its parameters, in the service.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

public final class m0_2 implements Runnable {
    public final c0_2 service;
    public final String origin;
    public final String name;
    public Bundle params;

    public m0_2(c0_2 service, String origin, String name, Bundle params) {
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        this.params = this.params == null ? new Bundle() : new Bundle(this.params);
        Log.v("FA", "Logging event: origin=" + this.origin + ", name=" + this.name + ", params=" + this.params);
        this.service.record(this);
    }
}

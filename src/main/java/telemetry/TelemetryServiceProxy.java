/*
 * A binder proxy for the telemetry service; all its behavior comes from RemoteProxy.
 */
package telemetry;

import android.os.IBinder;

import binder.RemoteProxy;

public final class TelemetryServiceProxy extends RemoteProxy {
    public TelemetryServiceProxy(IBinder iBinder, String descriptor, int flags) {
        super(iBinder, descriptor, flags);
    }
}

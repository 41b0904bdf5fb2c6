// Stand-in for Google Play services' task API call (not available here): the remote call to run
// (callBuilder.value, a TaggedValue whose tag says which call: 6 = log a telemetry record) and the
// features it needs.
package core;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import binder.RemoteProxy;

import com.google.android.gms.common.Feature;

import holders.TaggedValue;

import service.ServiceClient;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class CallSpec {
    public final TaggedValue callBuilder;
    public final Feature[] features;
    public final boolean autoResolveMissingFeatures;

    public CallSpec(TaggedValue callBuilder, Feature[] features, boolean autoResolveMissingFeatures) {
        this.callBuilder = callBuilder;
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    // Runs the call against the connected service and completes the source.
    public void execute(ServiceClient client, TaskCompletionSource source) throws RemoteException {
        // This stub never reads features or autoResolveMissingFeatures, so the call runs whatever
        // the connected service supports; Play services fails a call whose features the service
        // lacks.
        TaggedValue call = (TaggedValue) this.callBuilder.value;
        switch (call.tag) {
            case 6: {
                // log(TelemetryRecord): transaction 1 with the record as a typed parcelable
                RemoteProxy proxy = (RemoteProxy) client.service;
                Parcel data = proxy.obtainData();
                data.writeTypedObject((Parcelable) call.value, 0);
                proxy.transact(1, data);
                source.trySetResult(null);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown call: " + call.tag);
        }
    }
}

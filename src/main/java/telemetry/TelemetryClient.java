/*
 * Sends client telemetry records to a remote service and gives the result back as a Task. The
 * static API pairs the name "ClientTelemetry.API" with a client builder and a key. sendRequest
 * wraps the record in a call that requires one feature and ties a TaskCompletionSource to that
 * call. It then posts the call to the manager's handler and returns the Task at once, so the work
 * happens on the handler's thread after the method returns.
 */
package telemetry;

import api.ApiClient;
import api.ApiSettings;
import api.ClientOptions;

import core.ApiManager;
import core.CallSpec;
import core.QueuedCall;
import core.TaskCall;

import com.google.android.gms.common.Feature;

import holders.TaggedValue;

import keys.ApiKey;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.measurement.z1_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import service.TelemetryRecord;

import telemetryinfo.TelemetryFeatures;

public final class TelemetryClient extends ApiClient {
    /**
     * Built once, when the class loads, and shared by every client.
     */
    public static final z1_2 API;

    static {
        ApiKey clientKey = new ApiKey(1);
        TelemetryClientBuilder builder = new TelemetryClientBuilder(0);
        API = new z1_2("ClientTelemetry.API", builder, clientKey);
    }

    public TelemetryClient(Context context, z1_2 api, ClientOptions options, ApiSettings settings) {
        super(context, api, options, settings);
    }

    public final Task sendRequest(TelemetryRecord telemetryData) {
        // The record is placed in this builder, and the builder goes into the CallSpec along with
        // the required feature.
        TaggedValue callBuilder = new TaggedValue(2, false);
        Feature[] features = new Feature[1];
        features[0] = TelemetryFeatures.telemetryFeature;
        callBuilder.value = new TaggedValue(6, telemetryData);
        CallSpec callSpec = new CallSpec(callBuilder, features, false);
        TaskCompletionSource taskSource = new TaskCompletionSource();
        ApiManager manager = this.manager;
        manager.getClass();
        TaskCall task = new TaskCall(callSpec, taskSource, this.exceptionMapper);
        Handler handler = manager.handler;
        // The call is stamped with the manager's request counter as it stands at this point.
        QueuedCall queuedCall = new QueuedCall(task, manager.requestCounter.get(), this);
        // the manager's handler runs the queued call
        handler.sendMessage(handler.obtainMessage(4, queuedCall));
        // The returned Task is the one taken from taskSource, which was passed into TaskCall.
        return taskSource.getTask();
    }
}

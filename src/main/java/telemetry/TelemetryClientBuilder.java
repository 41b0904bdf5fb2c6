/*
 * Plugs the telemetry service client into the api.ClientBuilder factory: buildClient takes the
 * context, looper, config, options and listeners and returns a TelemetryServiceClient made from
 * them, with kind kept as a field.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import api.ClientBuilder;
import api.ClientOptions;
import api.ConnectionFailureListener;
import api.ConnectionListener;

import service.ClientConfig;
import service.ServiceClient;
import service.TelemetryOptions;

/**
 * Builds the telemetry service client for the telemetry API handle.
 */
public final class TelemetryClientBuilder extends ClientBuilder {
    public final int kind;

    public TelemetryClientBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public final ServiceClient buildClient(Context context, Looper looper, ClientConfig clientConfig, ClientOptions options, ConnectionListener connectionListener, ConnectionFailureListener connectionFailureListener) {
        // The options must be TelemetryOptions or the cast throws ClassCastException; both
        // listeners go through unchanged to the client.
        return new TelemetryServiceClient(context, looper, clientConfig, (TelemetryOptions) options, connectionListener, connectionFailureListener);
    }
}

/*
 * Connects to the client telemetry service over a bound binder. The ServiceClient superclass does
 * the connecting and uses these overrides to learn the version, start action, service descriptor,
 * required features and extra arguments. createServiceInterface turns the raw binder into a
 * TelemetryServiceProxy, or reuses one that is already local.
 */
package telemetry;

import api.ConnectionFailureListener;
import api.ConnectionListener;

import com.google.android.gms.common.Feature;

import service.ClientConfig;
import service.ServiceClient;
import service.TelemetryOptions;

import telemetryinfo.TelemetryFeatures;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends ServiceClient {
    public final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ClientConfig clientConfig, TelemetryOptions options, ConnectionListener connectionListener, ConnectionFailureListener connectionFailureListener) {
        super(context, looper, 270, clientConfig, connectionListener, connectionFailureListener);
        this.options = options;
    }

    @Override
    public final int getVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // With no binder, there is no interface to return.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A binder in the same process may already hold a local interface for this descriptor; it
        // is reused only if it is a TelemetryServiceProxy.
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return queryLocalInterface;
        }
        // Otherwise the raw binder is wrapped, using the same descriptor string that
        // getServiceDescriptor returns.
        return new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.features;
    }

    @Override
    public final Bundle getExtraArgs() {
        this.options.getClass();
        // A new empty bundle is returned on every call; none of the options are copied into it.
        return new Bundle();
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresAccount() {
        // Connecting to this service needs an account.
        return true;
    }
}

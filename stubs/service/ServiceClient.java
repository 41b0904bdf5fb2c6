// Stand-in for Google Play services' bound service client (not available here): it binds to the
// service's start action in the Play services package and turns the binder into the service
// interface. On a device without the service the bind fails and the failure listener hears
// status 1 (service missing).
package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionFailureListener;
import api.ConnectionListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;

public abstract class ServiceClient {
    public static final String SERVICE_PACKAGE = "com.google.android.gms";

    public final Context context;
    public final Handler handler;
    public final int serviceId;
    public final ClientConfig clientConfig;
    public final ConnectionListener connectionListener;
    public final ConnectionFailureListener connectionFailureListener;
    // the service interface once connected, else null
    public IInterface service;
    public boolean connecting;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The listeners run on the client's looper.
            handler.post(() -> onBound(binder));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            handler.post(() -> {
                service = null;
                connectionListener.onConnectionSuspended(1);
            });
        }
    };

    public ServiceClient(Context context, Looper looper, int serviceId, ClientConfig clientConfig, ConnectionListener connectionListener, ConnectionFailureListener connectionFailureListener) {
        this.context = context;
        this.handler = new Handler(looper);
        this.serviceId = serviceId;
        this.clientConfig = clientConfig;
        this.connectionListener = connectionListener;
        this.connectionFailureListener = connectionFailureListener;
    }

    public abstract int getVersion();

    public abstract IInterface createServiceInterface(IBinder iBinder);

    public abstract Feature[] getRequiredFeatures();

    public abstract Bundle getExtraArgs();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean requiresAccount();

    public boolean isConnected() {
        return this.service != null;
    }

    // Binds to the service; the outcome reaches the listeners.
    public void connect() {
        this.connecting = true;
        Intent intent = new Intent(getStartServiceAction()).setPackage(SERVICE_PACKAGE);
        boolean bound;
        try {
            bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            fail();
        }
    }

    public void disconnect() {
        this.service = null;
        this.connecting = false;
        try {
            this.context.unbindService(this.connection);
        } catch (IllegalArgumentException e) {
            // not bound
        }
    }

    private void onBound(IBinder binder) {
        IInterface iface = createServiceInterface(binder);
        if (iface == null) {
            // bound, but nothing answered for the service
            disconnect();
            this.connectionFailureListener.onConnectionFailed(ConnectionResult.SERVICE_MISSING);
            return;
        }
        this.connecting = false;
        this.service = iface;
        this.connectionListener.onConnected(getExtraArgs());
    }

    private void fail() {
        disconnect();
        this.connectionFailureListener.onConnectionFailed(ConnectionResult.SERVICE_MISSING);
    }
}

// Stand-in for Google Play services' API manager (not available here): one per process, with its
// own handler thread. Message 4 carries a QueuedCall: the call runs at once when its client's
// service is connected, otherwise it waits while the service connects and then runs, or fails
// with the connection's status.
package core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import api.ApiClient;
import api.ConnectionFailureListener;
import api.ConnectionListener;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import keys.ApiKey;

import service.ClientConfig;
import service.ServiceClient;

public final class ApiManager implements Handler.Callback {
    private static ApiManager instance;

    public final Context context;
    public final Handler handler;
    public final AtomicInteger requestCounter = new AtomicInteger(1);
    // used on the handler thread only
    private final HashMap<ApiKey, Connection> connections = new HashMap<>();

    private ApiManager(Context context, HandlerThread thread) {
        this.context = context;
        this.handler = new Handler(thread.getLooper(), this);
    }

    public static ApiManager getInstance(Context context) {
        synchronized (ApiManager.class) {
            if (instance == null) {
                HandlerThread thread = new HandlerThread("ApiManager", android.os.Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                instance = new ApiManager(context.getApplicationContext(), thread);
            }
            return instance;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 4) {
            return false;
        }
        QueuedCall queued = (QueuedCall) msg.obj;
        ApiKey key = queued.client.api.clientKey;
        Connection connection = connections.get(key);
        if (connection == null) {
            connection = new Connection(key, queued.client);
            connections.put(key, connection);
        }
        connection.run(queued.call);
        return true;
    }

    // One client's service connection and the calls waiting for it.
    private final class Connection implements ConnectionListener, ConnectionFailureListener {
        final ApiKey key;
        final ApiClient client;
        final ServiceClient service;
        final ArrayDeque<TaskCall> pending = new ArrayDeque<>();

        Connection(ApiKey key, ApiClient client) {
            this.key = key;
            this.client = client;
            this.service = client.api.clientBuilder.buildClient(context, handler.getLooper(),
                    new ClientConfig(context.getPackageName()), client.options, this, this);
        }

        void run(TaskCall call) {
            if (service.isConnected()) {
                call.run(service);
                return;
            }
            pending.add(call);
            if (!service.connecting) {
                service.connect();
            }
        }

        @Override
        public void onConnected(Bundle connectionHint) {
            while (!pending.isEmpty()) {
                pending.poll().run(service);
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // the next call connects again
        }

        @Override
        public void onConnectionFailed(int statusCode) {
            // The connection is dropped so that a later call tries again.
            connections.remove(key);
            String message = "API: " + client.api.apiName + " is not available on this device. Status " + statusCode;
            while (!pending.isEmpty()) {
                pending.poll().fail(statusCode, message);
            }
        }
    }
}

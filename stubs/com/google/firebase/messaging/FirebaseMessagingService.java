package com.google.firebase.messaging;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import a2.D_2;
import app.callbacks.DispatchCallback;
import e1.i_2;
import e1.n_2;

/**
 * Stand-in for Firebase Messaging's service base (not available here). The push side delivers an
 * intent: action {@link #ACTION_RECEIVE} with the message as extras, or {@link #ACTION_NEW_TOKEN}
 * with extra "token"; as a start command (onStartCommand) or through the binder (onBind, then
 * {@link LocalBinder#a(D_2)}). Each intent is handled on the service's own thread.
 * {@link #deliver(Context, JSONObject)} and {@link #deliverToken(Context, String)} are the push
 * side: they hand a message or a new token to the app's messaging service, as Play services would.
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Intent-Handle");
        thread.setDaemon(true);
        return thread;
    });
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Timer");
        thread.setDaemon(true);
        return thread;
    });
    private final Object lock = new Object();
    private int lastStartId;
    private int running;

    // The push side: hands a message, its fields as string extras, to the app's messaging service;
    // returns once the service has handled it.
    public static void deliver(Context context, JSONObject message) throws Exception {
        Intent intent = new Intent(ACTION_RECEIVE);
        for (Iterator<String> keys = message.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = message.get(key);
            intent.putExtra(key, value == JSONObject.NULL ? null : String.valueOf(value));
        }
        deliver(context, intent);
    }

    // The push side: hands a new registration token to the app's messaging service.
    public static void deliverToken(Context context, String token) throws Exception {
        deliver(context, new Intent(ACTION_NEW_TOKEN).putExtra("token", token));
    }

    // Binds the service the manifest names for com.google.firebase.MESSAGING_EVENT and has it
    // handle the intent.
    public static void deliver(Context context, Intent intent) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        ResolveInfo found = context.getPackageManager().resolveService(event, 0);
        if (found == null) {
            throw new IllegalStateException("No service for com.google.firebase.MESSAGING_EVENT in the manifest");
        }
        FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(found.serviceInfo.name)
                .getDeclaredConstructor().newInstance();
        Context application = context.getApplicationContext();
        service.attachBaseContext(application != null ? application : context);
        service.onCreate();
        intent.setComponent(new ComponentName(context.getPackageName(), found.serviceInfo.name));
        try {
            ((LocalBinder) service.onBind(intent)).a(new D_2(intent)).await();
        } finally {
            service.onDestroy();
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    // Hands the intent to onNewToken or onMessageReceived.
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_NEW_TOKEN.equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        } else if (ACTION_RECEIVE.equals(action)) {
            String type = intent.getStringExtra("message_type");
            // Only a missing or "gcm" message type reaches onMessageReceived in this stub, and any
            // other type is only logged; the public FirebaseMessagingService also handles
            // deleted_messages, send_event and send_error by calling onDeletedMessages,
            // onMessageSent and onSendError, and it skips a message whose id it has seen recently.
            if (type == null || "gcm".equals(type)) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else {
                Log.w("FirebaseMessaging", "Received message with unknown type: " + type);
            }
        } else {
            Log.d("FirebaseMessaging", "Unknown intent action: " + action);
        }
    }

    // Handles the intent on the service's thread; the task completes when it has been handled.
    public final n_2<Void> processIntent(Intent intent) {
        i_2 done = new i_2();
        executor.execute(() -> {
            try {
                handleIntent(intent);
            } finally {
                done.c(null);
            }
        });
        return done.a;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (lock) {
            lastStartId = startId;
            running++;
        }
        if (intent == null) {
            finished();
            return START_NOT_STICKY;
        }
        n_2<Void> task = processIntent(intent);
        // The wake lock taken for the intent goes once it is handled.
        task.addOnCompleteListener(e1.j_2.b, new DispatchCallback(9, intent));
        task.addOnCompleteListener(e1.j_2.b, handled -> finished());
        return START_REDELIVER_INTENT;
    }

    private void finished() {
        synchronized (lock) {
            running--;
            if (running == 0) {
                stopSelfResult(lastStartId);
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        timer.shutdown();
        super.onDestroy();
    }

    // What a bound client talks to.
    public final class LocalBinder extends Binder {
        // Handles the request's intent; its task completes when the intent is handled.
        public n_2 a(D_2 request) {
            request.a(timer);
            processIntent(request.a).addOnCompleteListener(e1.j_2.b, new DispatchCallback(10, request));
            return request.b.a;
        }
    }
}

package a2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executor;

import e1.n_2;

/**
 * Stand-in for Firebase Messaging's requests to the push server through Play services (not
 * available here). With no Play services the request fails with MISSING_INSTANCEID_SERVICE; with
 * it, the server still can't be reached from here, so the answer is the one an offline device
 * gets: a bundle with error SERVICE_NOT_AVAILABLE.
 */
public final class q_2 {
    public final D1.g_2 a;
    public final R1.c_2 b;
    public final Executor c;

    public q_2(D1.g_2 app, R1.c_2 heartBeat, Executor executor) {
        this.a = app;
        this.b = heartBeat;
        this.c = executor;
    }

    // Asks for a registration token; the task's result is the answer bundle.
    public n_2<Bundle> b() {
        Bundle request = new Bundle();
        request.putString("scope", "*");
        request.putString("sender", a.f);
        request.putString("gmp_app_id", a.e);
        return send(request);
    }

    // Subscribes the token to the topic (operation "S") or unsubscribes it ("U").
    public n_2<Bundle> c(String token, String operation, String topic) {
        Bundle request = new Bundle();
        request.putString("sender", token);
        request.putString("gcm.topic", "/topics/" + topic);
        if ("U".equals(operation)) {
            request.putString("delete", "1");
        }
        return send(request);
    }

    private n_2<Bundle> send(Bundle request) {
        b.a();
        Context context = a.a;
        return n_2.call(c, () -> {
            if (C0.e.d.b(context, C0.f_2.a) != 0) {
                throw new IOException("MISSING_INSTANCEID_SERVICE");
            }
            Log.d("FirebaseMessaging", "No push server to send " + request + " to");
            Bundle answer = new Bundle();
            answer.putString("error", "SERVICE_NOT_AVAILABLE");
            return answer;
        });
    }
}

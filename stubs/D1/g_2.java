package D1;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import I1.s_2;
import app.callbacks.DispatchCallback;

/**
 * Stand-in for the Firebase app (not available here): the app's Firebase settings and the
 * container of the Firebase components. The settings come from the string resources
 * google_app_id, gcm_defaultSenderId and project_id, or are given to {@link #f(Context, String,
 * String, String)}.
 */
public final class g_2 {
    public static final String DEFAULT_NAME = "[DEFAULT]";
    // Key of the executor for the components' background work.
    public static final s_2 BACKGROUND = new s_2("Background", Executor.class);
    private static final Object LOCK = new Object();
    private static g_2 instance;

    public final Context a;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    public final D.e h;

    private g_2(Context context, String appId, String senderId, String projectId) {
        Context application = context.getApplicationContext();
        this.a = application != null ? application : context;
        this.d = DEFAULT_NAME;
        this.e = appId;
        this.f = senderId;
        this.g = projectId;
        ExecutorService background = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "Firebase Background Thread");
            thread.setDaemon(true);
            return thread;
        });
        c2.b userAgent = () -> "fire-android/" + Build.VERSION.SDK_INT;
        // Only these components are registered; Firebase's app also adds those of the component
        // registrars listed in the manifest.
        this.h = new D.e()
                .add(s_2.a(Context.class), new DispatchCallback(4, this.a))
                .add(s_2.a(g_2.class), new DispatchCallback(4, this))
                .add(BACKGROUND, new DispatchCallback(4, background))
                .add(s_2.a(c2.b.class), new DispatchCallback(4, userAgent))
                .add(s_2.a(R1.c_2.class), new DispatchCallback(5, BACKGROUND))
                .add(s_2.a(FirebaseMessaging.class), container -> new FirebaseMessaging(
                        (g_2) container.a(g_2.class), (R1.c_2) container.a(R1.c_2.class)));
    }

    // The default app; it must have been set up with f(...) first.
    public static g_2 b() {
        synchronized (LOCK) {
            if (instance == null) {
                throw new IllegalStateException(
                        "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return instance;
        }
    }

    // Sets up the default app from the string resources; null when google_app_id is missing.
    public static g_2 f(Context context) {
        Resources resources = context.getResources();
        String appId = string(context, resources, "google_app_id");
        if (appId == null) {
            return null;
        }
        return f(context, appId, string(context, resources, "gcm_defaultSenderId"),
                string(context, resources, "project_id"));
    }

    // Sets up the default app with the given settings; an app already set up for this application
    // stays (a new application, as each Robolectric test makes, is a new process).
    public static g_2 f(Context context, String appId, String senderId, String projectId) {
        synchronized (LOCK) {
            if (instance == null || instance.a != context.getApplicationContext()) {
                instance = new g_2(context, appId, senderId, projectId);
            }
            return instance;
        }
    }

    private static String string(Context context, Resources resources, String name) {
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }

    // Key under which the app's parts keep their data.
    public String c() {
        // Name and app id are joined as they are; Firebase's persistence key joins URL-safe base64
        // forms of both.
        return d + "+" + e;
    }

    // The app's component of that type.
    public Object a(Class<?> type) {
        return h.a(type);
    }
}

package R1;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import app.supplier.ValueSupplier;
import e1.n_2;

/**
 * Stand-in for Firebase's heartbeat controller (not available here): records, once a day, the user
 * agent the app ran with, for the libraries that read heartbeats.
 */
public final class c_2 {
    public final Context a;
    public final String b;
    public final Set c;
    public final ValueSupplier d;
    public final Executor e;

    public c_2(Context context, String persistenceKey, Set consumers, ValueSupplier userAgent, Executor executor) {
        this.a = context;
        this.b = persistenceKey;
        this.c = consumers;
        this.d = userAgent;
        this.e = executor;
    }

    // Records today's heartbeat in the background; nothing is recorded when no library reads them.
    public n_2<Void> a() {
        if (c.isEmpty()) {
            n_2<Void> done = new n_2<>();
            done.trySetResult(null);
            return done;
        }
        // Records even while the device user is locked; Firebase records nothing then.
        return n_2.call(e, () -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String today = format.format(new Date());
            c2.b publisher = (c2.b) d.get();
            SharedPreferences prefs = a.getSharedPreferences("FirebaseHeartBeat" + b, Context.MODE_PRIVATE);
            prefs.edit().putString(today, publisher == null ? "" : publisher.a()).commit();
            return null;
        });
    }
}

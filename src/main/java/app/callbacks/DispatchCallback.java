/*
 * One class serves as many single-method callbacks: the constructor stores a kind and a captured
 * object, and each interface method casts captured to the type it needs, switching on kind where
 * it has several behaviors. The callbacks turn a finished task's Bundle into a registration token,
 * pad a web view above the keyboard, and maintain an event database by recording, counting and
 * deleting rows in transactions. They also queue a topic subscription, handle activity results for
 * a request handler and an image QR decode, and react to task completion. Callers must pair each
 * kind with a captured object of the type its branch casts to.
 */
package app.callbacks;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import I1.s_2;

import a2.B_2;
import a2.D_2;
import a2.t_2;
import a2.v_2;
import a2.w_2;
import a2.y_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valdenia.pbank.app.MainActivity;
import com.valdenia.pbank.app.ScannerActivity;
import com.valdenia.pbank.app.controls.KtbWebView;
import com.valdenia.pbank.app.controls.WebViewRequestHandler;

import e1.g_2;
import e1.h_2;
import e1.n_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import m0.i_2;

import s0.l_2;

import t0.j_2;

/**
 * Shared callback class; {@code kind} selects which of the callbacks an instance runs.
 */
public final class DispatchCallback implements androidx.activity.result.ActivityResultCallback, OnApplyWindowInsetsListener, I1.e, h_2, e1.f_2, e1.a_2, e1.d_2, u0.b, t0.h_2 {
    /**
     * Read only by c, e, onActivityResult and g; all other methods ignore it.
     */
    public final int kind;
    /**
     * Each method casts this to its own expected type, so a mismatched kind and object fails with
     * ClassCastException at the cast.
     */
    public final Object captured;

    /**
     * Kind 6 matches no case label, so the switching methods take their default branch. Only d
     * uses a String capture, so d on this instance subscribes to the topic "all".
     */
    public DispatchCallback() {
        kind = 6;
        captured = "all";
    }

    /**
     * Both values are final; an instance's behavior is fixed at construction.
     */
    public DispatchCallback(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Reads the finished task under its lock: an IOException failure is rethrown as is, any other
     * failure is wrapped in g_2, and a success must be a Bundle. The token is "registration_id",
     * or else "unregistered"; without either, the "error" entry chooses the exception.
     */
    @Override
    public Object a(n_2 task) throws IOException {
        try {
            Object result;
            synchronized (task.a) {
                // Preconditions.checkState throws IllegalStateException if the task has not
                // completed, so this never waits.
                Preconditions.checkState(task.c, "Task is not yet complete");
                if (task.d) {
                    throw new CancellationException("Task is already canceled.");
                }
                // Checked before the generic branch so an IOException keeps its type instead of
                // being wrapped in g_2.
                if (IOException.class.isInstance(task.f)) {
                    throw IOException.class.cast(task.f);
                }
                Exception failure = task.f;
                if (failure != null) {
                    throw new g_2(failure);
                }
                result = task.e;
            }
            Bundle bundle = (Bundle) result;
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String token = bundle.getString("registration_id");
            if (token == null) {
                token = bundle.getString("unregistered");
                if (token == null) {
                    String error = bundle.getString("error");
                    // "RST" maps to INSTANCE_ID_RESET; any other non-null error becomes the
                    // message, and a Bundle with no usable entry is logged and reported as
                    // SERVICE_NOT_AVAILABLE.
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return token;
        } catch (Throwable th) {
            // Lets the checked IOException escape even though the interface method's signature
            // does not declare it.
            throw sneakyThrow(th);
        }
    }

    /**
     * Used by kind 13 with rows of (COUNT(*), transport_name). Each row is recorded on the store
     * with reason MESSAGE_TOO_OLD; for example, a row (7, "t") records 7 for transport "t".
     */
    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        j_2 store = (j_2) captured;
        while (cursor.moveToNext()) {
            store.e(cursor.getInt(0), p0.c_2.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }

    /**
     * On API 30 and later, only the keyboard (IME) inset sets the bottom padding; earlier releases
     * use the whole system-window bottom inset. The other three sides are always reset to 0, and
     * the insets are returned unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        KtbWebView webView = (KtbWebView) captured;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            webView.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
        } else {
            webView.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        }
        return insets;
    }

    @Override
    public Object c() {
        switch (this.kind) {
            case 12: {
                j_2 store = (j_2) captured;
                t_2 builder = new t_2(8);
                HashMap bySource = new HashMap<>();
                SQLiteDatabase database = store.a();
                // Each database case runs inside a transaction; endTransaction in finally rolls
                // back unless setTransactionSuccessful was reached.
                database.beginTransaction();
                p0.a_2 metrics;
                try {
                    // Rows are handed to a2.n_2 along with the map and builder, and whatever j_2.h
                    // returns is the metrics result.
                    metrics = (p0.a_2) j_2.h(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new a2.n_2(store, bySource, builder, 4));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 13: {
                j_2 store = (j_2) captured;
                // Example: if j.a() gives 1,000,000 and l.d is 600,000, the cutoff is 400,000, and
                // rows with timestamp_ms below it expire.
                long cutoff = store.j.a() - store.l.d;
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Counting runs before the delete so the expired rows are still present to be
                    // recorded through kind 16.
                    j_2.h(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args), new DispatchCallback(16, store));
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returns the number of rows deleted, boxed as an Integer.
                return deleted;
            }
            case 14: {
                j_2 store = (j_2) ((s0.j_2) captured).i;
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                try {
                    // The clear and the timestamp update commit together, so neither happens
                    // without the other.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.j.a())
                            .execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                l_2 scheduler = (l_2) captured;
                // Each item returned by the store's query is passed to scheduler.c.a with 1 and
                // false.
                for (i_2 work : (Iterable<i_2>) ((j_2) scheduler.b).c(new D1.i_2(16))) {
                    scheduler.c.a(work, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Builds the "S" operation for the captured topic, queues its string, and registers a
     * completion under that string. Calls for the same string share one deque, so each caller's
     * task is kept separately. If syncing is not already flagged, it starts with e(0L).
     */
    @Override
    public n_2 d(Object obj) {
        String topic = (String) captured;
        y_2 subscriber = (y_2) obj;
        v_2 operation = new v_2("S", topic);
        w_2 topicStore = subscriber.h;
        synchronized (topicStore) {
            D.e queue = topicStore.a;
            String serialized = operation.c;
            // Empty strings, and strings containing the value in queue.c, are not queued, but a
            // completion is still registered below.
            if (!TextUtils.isEmpty(serialized) && !serialized.contains((String) queue.c)) {
                synchronized ((ArrayDeque) queue.e) {
                    // The executor is only given the queue's task when add succeeds.
                    if (((ArrayDeque) queue.e).add(serialized)) {
                        ((Executor) queue.f).execute(new D2.e(3, queue));
                    }
                }
            }
        }
        e1.i_2 completion = new e1.i_2();
        synchronized (subscriber.e) {
            String key = operation.c;
            ArrayDeque pending;
            if (subscriber.e.containsKey(key)) {
                pending = subscriber.e.getOrDefault(key, null);
            } else {
                pending = new ArrayDeque<>();
                subscriber.e.put(key, pending);
            }
            pending.add(completion);
        }
        n_2 task = completion.a;
        if (subscriber.h.a() != null) {
            boolean syncing;
            // The g flag is read under the subscriber's monitor; if h.a() is null, no sync is
            // started and the task stays pending.
            synchronized (subscriber) {
                syncing = subscriber.g;
            }
            if (!syncing) {
                subscriber.e(0L);
            }
        }
        return task;
    }

    @Override
    public Object e(D.e container) {
        switch (this.kind) {
            case 4:
                // Kind 4 ignores the container and always returns the captured object.
                return captured;
            default:
                // Assembles R1.c_2 from container lookups; captured must be the s_2 key naming the
                // executor to fetch.
                return new R1.c_2((Context) container.a(Context.class), ((D1.g_2) container.a(D1.g_2.class)).c(),
                        container.f(s_2.a(R1.d_2.class)), container.c(c2.b.class), (Executor) container.b((s_2) captured));
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
                    MainActivity activity = (MainActivity) captured;
                    // Only Activity.RESULT_OK is reported. With no data, "" is sent as the first
                    // value and null as the second.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        WebViewRequestHandler handler = activity.getWebViewRequestHandler();
                        Intent data = result.getData();
                        // A non-null extra must hold at least two elements, or indexing index 1
                        // throws.
                        String[] values = data != null ? data.getStringArrayExtra("result_key") : null;
                        String first = values != null ? values[0] : null;
                        String second = values != null ? values[1] : null;
                        handler.callback.sendResult(first == null ? "" : first, true, second);
                    }
                    return;
                }
                default: {
                    Uri uri = (Uri) obj;
                    ScannerActivity activity = (ScannerActivity) captured;
                    // A null Uri leaves the activity untouched.
                    if (uri != null) {
                        activity.state = 5;
                        Log.d(activity.tag, "Selected URI: " + uri);
                        InputStream stream = activity.getContentResolver().openInputStream(uri);
                        // decodeStream returns null when the content is not a decodable image.
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        if (bitmap == null) {
                            // Not a picture: no code to read.
                            Toast.makeText(activity, "\u672a\u5075\u6e2c\u5230QR-Code", Toast.LENGTH_SHORT).show();
                            if (stream != null) {
                                stream.close();
                            }
                            return;
                        }
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Example: 3000×2000 gives ratio 1.5 and 1000×666. 2000×3000 gives
                        // 666×1000, and a square goes to 1000×1000. Smaller images are enlarged
                        // the same way.
                        float ratio = (float) width / height;
                        // Scale so that the longer side is 1000 px
                        int newWidth = 1000;
                        int newHeight;
                        if (width > height) {
                            newHeight = (int) (1000 / ratio);
                        } else {
                            newWidth = (int) (1000 * ratio);
                            newHeight = 1000;
                        }
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                        kotlin.Pair[] pairs = new kotlin.Pair[2];
                        // Hints limit decoding to QR codes and ask for the slower thorough search.
                        pairs[0] = new kotlin.Pair(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, kotlin.collections.SetsKt.setOf(com.google.zxing.BarcodeFormat.QR_CODE));
                        pairs[1] = new kotlin.Pair(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);
                        // The map is sized for exactly the two hint entries copied in below.
                        LinkedHashMap hints = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(2));
                        for (int k = 0; k < 2; k++) {
                            kotlin.Pair pair = pairs[k];
                            hints.put(pair.getFirst(), pair.getSecond());
                        }
                        com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();
                        reader.setHints(hints);
                        boolean notFound = !activity.decode(reader, ScannerActivity.toSource(scaled));
                        if (notFound) {
                            // Retry with the image rotated by 90, 180 and 270 degrees
                            for (int k = 0; k < 3; k++) {
                                Matrix matrix = new Matrix();
                                // Each pass rotates the previous result, so the angles accumulate,
                                // and the same reader and hints are reused.
                                matrix.postRotate(90.0F);
                                scaled = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(),
                                        scaled.getHeight(), matrix, true);
                                notFound = !activity.decode(reader, ScannerActivity.toSource(scaled));
                                if (!notFound) {
                                    break;
                                }
                            }
                            if (notFound) {
                                Toast.makeText(activity, "\u672a\u5075\u6e2c\u5230QR-Code", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reached after either a successful decode or the final failure toast.
                        if (stream != null) {
                            stream.close();
                        }
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            // Passes on the checked IOException that openInputStream or close can throw, which
            // this method does not declare.
            throw sneakyThrow(th);
        }
    }

    @Override
    public void g(n_2 task) {
        switch (this.kind) {
            case 9:
                B_2.b((Intent) captured);
                return;
            case 10:
                ((D_2) captured).b.c(null);
                return;
            default:
                ((ScheduledFuture) captured).cancel(false);
                return;
        }
    }

    @Override
    public void v(Object obj) {
        y_2 subscriber = (y_2) obj;
        // Starts a sync only when FirebaseMessaging's e_2.c() is true and h.a() is non-null, the
        // same check that ends d.
        if (((FirebaseMessaging) captured).e_2.c() && subscriber.h.a() != null) {
            boolean syncing;
            synchronized (subscriber) {
                syncing = subscriber.g;
            }
            if (!syncing) {
                subscriber.e(0L);
            }
        }
    }

    // Rethrows checked exceptions from methods whose interfaces do not declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The return type
        // only lets callers write throw sneakyThrow(...); no value ever returns.
        throw (T) thrown;
    }
}

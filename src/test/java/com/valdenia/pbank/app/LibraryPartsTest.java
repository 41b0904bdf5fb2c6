/*
 * Checks library classes directly on Robolectric's application context, without launching the app.
 * Play services binding, accessibility properties, input-method commits, analytics, task outcomes
 * and small value types are each built by hand, with Robolectric shadows playing the framework.
 * await drives the main looper so that task results can be read synchronously.
 */
package com.valdenia.pbank.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import accessibility.*;
import analytics.AnalyticsRegistrarComponent;
import android.app.Application;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.view.accessibility.*;
import android.view.inputmethod.*;
import androidx.core.view.*;
import api.*;
import app.callbacks.*;
import app.model.*;
import app.tlv.*;
import app.webbridge.AuthorityResponseSerializer;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.tasks.Task;
import core.ImageHelper;
import e1.n_2;
import fcm.analytics.*;
import ime.ContentCommitConnection;
import java.util.*;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ranges.IntRange;
import service.*;
import telemetry.TelemetryClient;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    final Application ctx = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper and sleeps 10 ms per round, for at most 500 rounds. The task is
     * returned even if still incomplete, so the caller's assertion fails instead of hanging.
     */
    static Task await(Task t) throws InterruptedException {
        for (int i = 0; i < 500 && !t.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return t;
    }

    @Test
    public void telemetryRecordSent() throws Exception {
        TelemetryClient c = new TelemetryClient(ctx, TelemetryClient.API, new TelemetryOptions(null), ApiSettings.DEFAULT);
        TelemetryRecord rec = new TelemetryRecord(3, Arrays.asList("m"));
        // With no service bound, the request fails with ApiException status 1.
        assertEquals(1, ((ApiException) await(c.sendRequest(rec)).getException()).getStatusCode());
        List<String> got = new ArrayList<>();
        // Robolectric binds this Binder for the gms component, so the second request reaches
        // onTransact.
        shadowOf((Application) c.manager.context).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "T"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface consumes the interface token first, so the typed record is read
                // from the right position.
                data.enforceInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
                TelemetryRecord t = data.readTypedObject(TelemetryRecord.CREATOR);
                // Records the transaction code, the flags and the record; the expected 1 and 1 are
                // the first call transaction code and FLAG_ONEWAY.
                got.add(code + " " + flags + " " + t.configVersion + t.invocations);
                return true;
            }
        });
        assertTrue(await(c.sendRequest(rec)).isSuccessful());
        assertEquals("[1 1 3[m]]", got.toString());
    }

    @Test
    public void analyticsEventLoggedDroppedTagged() {
        FcmAnalyticsBridge.instance = null;
        c0_2 svc = new c0_2(DirectExecutor.INSTANCE);
        FcmAnalyticsBridge b = (FcmAnalyticsBridge) AnalyticsRegistrarComponent.instance.createComponent(new ImageHelper().put(c2.c_2.class, new c2.c_2(0, svc)));
        // Of the four events, only buy and _cmp are expected to be logged, both with origin fcm;
        // screen_view and an event carrying firebase_screen are dropped.
        b.logEvent("buy", bundle("k", "v"));
        b.logEvent("screen_view", bundle());
        b.logEvent("x", bundle("firebase_screen", "s"));
        Bundle cmp = bundle();
        b.logEvent("_cmp", cmp);
        // The _cis tag is put into the caller's own bundle, so it is read back from cmp.
        assertEquals("fcm_integration", cmp.getString("_cis"));
        StringBuilder s = new StringBuilder();
        for (com.google.android.gms.internal.measurement.m0_2 e : svc.events) s.append(e.origin).append(e.name).append(new TreeSet<>(e.params.keySet()));
        assertEquals("fcmbuy[k]fcm_cmp[_cis]", s.toString());
    }

    static Object prop(View v, int sdk, int kind, Object value) {
        // Kind 1 carries CharSequence values and the other kinds Boolean. The fourth argument is 1
        // << kind, so kinds 0, 1 and 2 use 1, 2 and 4, the content change types later seen in
        // events.
        AccessibilityPropertyAdapter a = new AccessibilityPropertyAdapter(0x7f000001 + kind, kind == 1 ? CharSequence.class : Boolean.class, 1 << kind, sdk, kind);
        a.setValue(v, value);
        return a.getValue(v);
    }

    @Test
    public void accessibilityPropertiesFrameworkAndTag() {
        View v = new View(ctx);
        // With sdk P the values reach the View's own framework properties, as the next assertion
        // checks.
        assertEquals("[true, P, true]", Arrays.asList(prop(v, Build.VERSION_CODES.P, 0, true), prop(v, Build.VERSION_CODES.P, 1, "P"), prop(v, Build.VERSION_CODES.P, 2, true)).toString());
        assertTrue(v.isScreenReaderFocusable() && v.isAccessibilityHeading());
        shadowOf((AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        List<Integer> events = new ArrayList<>();
        View w = new View(ctx);
        w.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEventUnchecked(View h, AccessibilityEvent e) {
                events.add(e.getContentChangeTypes());
            }
        });
        // With sdk 36 the values still read back through the adapter while the View's own getters
        // stay unset, and each change sends one content change event.
        assertEquals("[true, P, true]", Arrays.asList(prop(w, 36, 0, true), prop(w, 36, 1, "P"), prop(w, 36, 2, true)).toString());
        // Setting the same title again adds no event, so events keeps three entries.
        prop(w, 36, 1, "P");
        assertEquals("[1, 2, 4]", events.toString());
        assertTrue(w.getAccessibilityDelegate() instanceof WrappedDelegate);
        assertFalse(w.isScreenReaderFocusable() || w.isAccessibilityHeading() || w.getAccessibilityPaneTitle() != null);
    }

    @Test
    public void imeContentReachesReceiver() {
        View v = new View(ctx);
        List<ContentInfoCompat> got = new ArrayList<>();
        // got.add always returns true, so the listener consumes the first two payloads by
        // returning null and hands back the third, which then falls through to the wrapped
        // connection.
        ViewCompat.setOnReceiveContentListener(v, new String[] {"image/*"}, (view, p) -> got.add(p) && got.size() > 2 ? p : null);
        List<Integer> wrapped = new ArrayList<>();
        ContentCommitConnection c = new ContentCommitConnection(new BaseInputConnection(v, false) {
            @Override
            public boolean commitContent(InputContentInfo i, int f, Bundle b) {
                // Records the flags and always reports failure.
                return wrapped.add(f) && false;
            }
        }, new DispatchCallback(0, v));
        InputContentInfo info = new InputContentInfo(Uri.parse("content://a/1"), new ClipDescription("d", new String[] {"image/png"}), Uri.parse("http://l"));
        Bundle extras = bundle("k", "v");
        // First commit: no flags and null extras, consumed by the receiver. Second: the grant flag
        // and extras, also consumed. Third: the receiver declines, so the wrapped connection gets
        // flags 0 and returns false.
        assertTrue(c.commitContent(info, 0, null));
        assertTrue(c.commitContent(info, InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, extras));
        assertFalse(c.commitContent(info, 0, extras));
        assertEquals("[0]", wrapped.toString());
        ContentInfoCompat p = got.get(0);
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD; because the commit passed null
        // extras, the payload's extras are null too.
        assertEquals("content://a/1 2 http://l null", p.getClip().getItemAt(0).getUri() + " " + p.getSource() + " " + p.getLinkUri() + " " + p.getExtras());
        Bundle e = got.get(1).getExtras();
        assertEquals("v", e.getString("k"));
        // The second payload's extras hold the caller's key plus the InputContentInfo itself, yet
        // the caller's bundle keeps its single entry.
        assertSame(info, e.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertEquals(1, extras.size());
    }

    @Test
    public void eventStoreCleanUpDroppedCountsAndMetrics() {
        // now is an array so that the clock lambda sees the later change to 2,000,000.
        long[] now = {1_000_000};
        t0.j_2 store = new t0.j_2(ctx, "events.db", () -> now[0], () -> 5, new t0.a_2(9999, 300_000));
        m0.i_2 c = new m0.i_2("cct", null, 0);
        store.g(c, "A", 100, new byte[] {1});
        store.g(c, "A", 699_999, new byte[] {2});
        store.g(c, "B", 700_000, new byte[] {3});
        assertEquals(2, store.d());
        p0.a_2 m = store.f();
        p0.b_2 dropped = m.c.get("A").get(0);
        assertEquals("[A] 1 2 MESSAGE_TOO_OLD", m.c.keySet() + " " + m.c.get("A").size() + " " + dropped.a + " " + dropped.b);
        now[0] = 2_000_000;
        new s0.j_2(store, x -> true).a();
        m = store.f();
        assertEquals("2000000 {}", m.a + " " + m.c);
        List<String> sched = new ArrayList<>();
        new s0.l_2(Runnable::run, store, (x, n, f) -> sched.add(x.equals(c) + " " + n + f)).a();
        assertEquals("[true 1false]", sched.toString());
    }

    static Bundle bundle(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return b;
    }

    /**
     * Unit.INSTANCE marks a cancelled outcome, any Exception a failed one, and any other value,
     * null included, a result. A thrown exception becomes its simple class name and message, so
     * every case compares as one string.
     */
    static String token(Object outcome) {
        n_2 t = new n_2();
        if (outcome instanceof Exception) t.trySetException((Exception) outcome);
        else if (outcome == Unit.INSTANCE) t.trySetCanceled();
        else t.trySetResult(outcome);
        try {
            return (String) new DispatchCallback(2, null).a(t);
        } catch (Exception e) {
            return e.getClass().getSimpleName() + ":" + e.getMessage();
        }
    }

    @Test
    public void registrationBundleToToken() {
        assertEquals("T", token(bundle("registration_id", "T", "unregistered", "U")));
        assertEquals("U", token(bundle("unregistered", "U")));
        assertEquals("IOException:INSTANCE_ID_RESET", token(bundle("error", "RST")));
        assertEquals("IOException:TOO_MANY", token(bundle("error", "TOO_MANY")));
        assertEquals("IOException:SERVICE_NOT_AVAILABLE", token(null));
        assertEquals("IOException:SERVICE_NOT_AVAILABLE", token(bundle("x", "y")));
        assertEquals("IOException:io", token(new java.io.IOException("io")));
        assertEquals("g_2:java.lang.IllegalStateException: s", token(new IllegalStateException("s")));
        assertEquals("CancellationException:Task is already canceled.", token(Unit.INSTANCE));
    }

    @Test
    public void lambdas() {
        // ArraysKt.asList gives a List<Integer> view of the int array.
        List<Integer> l = ArraysKt.asList(new int[] {7});
        DispatchLambda one = new DispatchLambda(1, l);
        // (this Collection) is the text Kotlin's collection toString uses when an element is the
        // collection itself.
        assertEquals("(this Collection) 7", one.invoke(l) + " " + one.invoke(7));
        assertEquals("authorized: kotlin.Boolean", new DispatchLambda(2, AuthorityResponseSerializer.descriptor).invoke(2));
    }

    static String list(Iterable<?> i) {
        List<Object> o = new ArrayList<>();
        i.forEach(o::add);
        return o.toString();
    }

    @Test
    public void modelAndRanges() {
        // RecordKey prints as [ tag , tag : value ], with null for missing parts. It compares by
        // value and by order: a fresh TlvTag("a") matches a, all-null keys are equal and swapped
        // tags are not.
        TlvTag a = new TlvTag("a"), b = new TlvTag("b");
        RecordKey k = new RecordKey(a, b, new TlvValue(5)), swapped = new RecordKey(b, a, new TlvValue(5));
        assertEquals("[ a , b : 5 ] [ a , null : null ]", k + " " + new RecordKey(a, null, null));
        assertEquals(k, new RecordKey(new TlvTag("a"), b, new TlvValue(5)));
        assertEquals(new RecordKey(null, null, null), new RecordKey(null, null, null));
        assertNotEquals(k, swapped);
        List<Object> src = new ArrayList<>(Arrays.asList("x"));
        // Adding y to src after construction does not show in t, and equality and hash ignore the
        // first constructor argument.
        TagList t = new TagList(1, src);
        src.add("y");
        assertEquals("{ [x] }", t.toString());
        assertTrue(t.equals(new TagList(2, Arrays.asList("x"))) && t.hashCode() == new TagList(2, Arrays.asList("x")).hashCode());
        // Ranges step from the start toward the end: 0 by 3 to 10 gives 0, 3, 6, 9, and 10 by -3
        // to 0 gives 10, 7, 4, 1. A step of 1 prints as 1..3.
        assertEquals("[0, 3, 6, 9] [10, 7, 4, 1] [] 1..3", list(new IntRange(0, 10, 3)) + " " + list(new IntRange(10, 0, -3)) + " " + list(IntRange.EMPTY) + " " + new IntRange(1, 3, 1));
        // Any range with no elements, such as 5 up to 2, equals EMPTY, whose hash is -1. The end
        // is inclusive, EMPTY's iterator throws NoSuchElementException, and a step of 0 is
        // rejected.
        assertTrue(IntRange.EMPTY.equals(new IntRange(5, 2, 1)) && IntRange.EMPTY.hashCode() == -1 && new IntRange(1, 3, 1).contains(3) && !new IntRange(1, 3, 1).contains(4));
        assertThrows(NoSuchElementException.class, () -> IntRange.EMPTY.iterator().next());
        assertThrows(IllegalArgumentException.class, () -> new IntRange(1, 3, 0));
    }
}

package com.valdenia.pbank.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.valdenia.pbank.app.start.PhoneSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private PhoneSession s;

    @Before
    public void start() throws Exception {
        KtbFirebaseMessagingService.latestToken = null; // static: left by other tests in this JVM
        s = new PhoneSession(new JSONObject(), true);
    }

    @After
    public void close() throws Exception {
        s.close();
    }

    private String call(String name, String payload) throws Exception {
        return s.call(name, payload);
    }

    @Test
    public void pushTappedThenTaken() throws Exception {
        s.handle("push {\"title\":\"T\",\"body\":\"B\",\"message\":\"M\",\"type\":\"pay\",\"TxnID\":\"42\"}");
        List<Notification> shown = shadowOf((NotificationManager) s.activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("T", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("[window.NativeBridge.onEvent(\"pendingNotification\",null)]", s.handle("tap").toString());
        String json = "window.NativeBridge.onResponse(\"1\",true,\"{\\\"Title\\\":\\\"T\\\",\\\"Body\\\":\\\"B\\\","
                + "\\\"Message\\\":\\\"M\\\",\\\"Type\\\":\\\"pay\\\",\\\"TxnID\\\":\\\"42\\\"}\")";
        assertEquals(json, call("getPendingPushNotification", "[false]"));
        assertEquals(json, call("getPendingPushNotification", "[true]"));
        assertEquals("", call("getPendingPushNotification", "[true]"));
    }

    @Test
    public void fcmToken() throws Exception {
        // No token: the answer is null after the 2.5 s wait.
        assertEquals("", call("getFcmToken", "[]"));
        assertEquals("[window.NativeBridge.onResponse(\"1\",true,null)]", s.pump(2500).toString());
        s.handle("token abc");
        call("getFcmToken", "[]");
        assertEquals("[window.NativeBridge.onResponse(\"1\",true,\"abc\")]", s.pump(2500).toString());
    }

    @Test
    public void topicAllQueuedAtStart() throws Exception {
        s.pump(500);
        // The app subscribes to "all" at start; with no push server the sync fails and it stays queued.
        a2.v_2 operation = FirebaseMessaging.getInstance().h.await().h.a();
        assertEquals("S all", operation.b + " " + operation.a);
    }
}

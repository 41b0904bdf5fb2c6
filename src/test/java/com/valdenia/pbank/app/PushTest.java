/*
 * Checks the push path from a received message to a notification, a tap event and the stored
 * fields, then the FCM token and the topic subscription made at start.
 * KtbFirebaseMessagingService.latestToken is static and cleared after each test, so fcmToken
 * starts with no token.
 */
package com.valdenia.pbank.app;

import static org.junit.Assert.*;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppOnPhone {
    @After
    public void forgetToken() {
        KtbFirebaseMessagingService.latestToken = null; // static: would stay for the next tests in this JVM
    }

    @Test
    public void pushTappedThenTaken() throws Exception {
        // Lower-case payload keys come back below with capitalised names, e.g. "title" as "Title";
        // title and body form the notification text.
        assertEquals("[# notification T | B]", s.handle("push {\"title\":\"T\",\"body\":\"B\",\"message\":\"M\",\"type\":\"pay\",\"TxnID\":\"42\"}").toString());
        assertEquals("[window.NativeBridge.onEvent(\"pendingNotification\",null)]", s.handle("tap").toString());
        String json = "window.NativeBridge.onResponse(\"1\",true,\"{\\\"Title\\\":\\\"T\\\",\\\"Body\\\":\\\"B\\\","
                + "\\\"Message\\\":\\\"M\\\",\\\"Type\\\":\\\"pay\\\",\\\"TxnID\\\":\\\"42\\\"}\")";
        // false reads the stored message and keeps it; true reads and clears it, so the third read
        // gives null.
        assertEquals(json, s.call("getPendingPushNotification", "[false]"));
        assertEquals(json, s.call("getPendingPushNotification", "[true]"));
        assertEquals("window.NativeBridge.onResponse(\"1\",true,null)", s.call("getPendingPushNotification", "[true]"));
    }

    @Test
    public void fcmToken() throws Exception {
        // No token: the answer is null after the 2.5 s wait.
        assertEquals("", s.call("getFcmToken", "[]"));
        assertEquals("[window.NativeBridge.onResponse(\"1\",true,null)]", s.pump(2500).toString());
        // Once the session has handled a token, the same 2500 ms wait yields it.
        s.handle("token abc");
        s.call("getFcmToken", "[]");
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

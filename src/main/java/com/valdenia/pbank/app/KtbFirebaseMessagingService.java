/*
 * Turns each incoming push into a system notification whose tap intent carries the message's
 * fields to MainActivity. onMessageReceived picks the title and body, then showNotification
 * builds, in order, the intent, a unique request code and id, the channel and the notification.
 * The static fields are process-wide, so any code in the process shares them and they are lost
 * when the process ends. onNewToken only records the token; nothing here sends it on.
 */
package com.valdenia.pbank.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives push messages and tokens. A message is shown as a notification; tapping it opens
 * MainActivity with the extras title, body, message, type and TxnID, which MainActivity keeps in
 * the pending fields below until the page asks for them.
 */
public final class KtbFirebaseMessagingService extends FirebaseMessagingService {
    public static final String CHANNEL_ID = "ktb_push";
    private static final String TAG = "KtbFirebaseMessaging";
    /**
     * Starts at 0, so the first notification id and request code is 1. incrementAndGet keeps ids
     * distinct even when messages arrive on several threads.
     */
    private static final AtomicInteger lastNotificationId = new AtomicInteger();

    // The last token the push server handed out.
    public static String latestToken;
    // The notification tapped last, until the page takes it.
    public static String pendingTitle;
    public static String pendingBody;
    public static String pendingMessage;
    public static String pendingType;
    public static String pendingTxnId;

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "onNewToken: " + token);
        latestToken = token;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // The notification part wins; a data-only message carries title and body as data.
        String title = notification != null && notification.getTitle() != null ? notification.getTitle() : data.get("title");
        String body = notification != null && notification.getBody() != null ? notification.getBody() : data.get("body");
        Log.d(TAG, "onMessageReceived: " + title + " " + data);
        // Missing data keys give null, which putExtra stores as a null extra.
        showNotification(title, body, data.get("message"), data.get("type"), data.get("TxnID"));
    }

    // Each message gets its own notification, so one tap opens its own extras.
    private void showNotification(String title, String body, String message, String type, String txnId) {
        Intent intent = new Intent(this, MainActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses a MainActivity already in the task, which gets the
        // intent through onNewIntent, and finishes any activities above it instead of stacking a
        // new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        intent.putExtra("body", body);
        intent.putExtra("message", message);
        intent.putExtra("type", type);
        intent.putExtra("TxnID", txnId);
        int id = lastNotificationId.incrementAndGet();
        // The request code differs for each notification. With one shared code,
        // FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications with the newest
        // message's. FLAG_IMMUTABLE is required when targeting API 31 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist from API 26. Re-creating an existing id keeps its importance and only
        // updates the name, so the call can repeat for each message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "\u63a8\u64ad\u901a\u77e5",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // An app with no icon of its own falls back to a platform icon, since a notification
        // without a valid small icon is rejected.
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Ids from the counter do not repeat within one process run, so each notify adds a new
        // notification. After a restart the counter is back at 0, and ids from 1 replace older
        // notifications still shown.
        manager.notify(id, builder.build());
    }
}

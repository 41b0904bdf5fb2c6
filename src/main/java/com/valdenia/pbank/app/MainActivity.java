/*
 * Hosts the app's WebView screen and passes Android lifecycle events into it. onCreate wires a
 * KtbWebView to a WebViewRequestHandler, a JsPromptHandler chrome client and a KtbWebViewClient
 * that routes /assets/ and /res/ paths. It then starts a LocalWebServer on a background thread and
 * checks Play services before subscribing to messaging and handing pending notification and
 * scheme-URL extras to the page. Later intents, permission results and back presses reach the page
 * as named events through KtbWebView.sendEvent. webViewRequestHandler must be set in onCreate
 * before any other callback uses it, and onDestroy releases the network callback, text-to-speech
 * engine and server.
 */
package com.valdenia.pbank.app;

import tasks.ServerReadyTask;
import tasks.ServerTask;

import app.callbacks.DispatchCallback;
import app.callbacks.JsPromptHandler;
import app.callbacks.KtbWebViewClient;

import webserver.LocalWebServer;

import a1.b;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.webkit.WebViewAssetLoader;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valdenia.pbank.app.controls.KtbWebView;
import com.valdenia.pbank.app.controls.WebViewRequestHandler;

import e1.l_2;
import e1.n_2;

import helper.TextToSpeechHelper;

import java.io.IOException;
import java.util.ArrayList;

import routing.RouteTable;

public final class MainActivity extends FragmentActivity {
   public static final int STABILITY = 0;
   /**
    * Registered in the constructor because AndroidX requires registerForActivityResult to be
    * called before the activity reaches STARTED; results go to DispatchCallback.
    */
   public final ActivityResultLauncher<Intent> resultLauncher;
   /**
    * Null until onCreate builds it, which is why onDestroy checks for null before stopping it.
    */
   public LocalWebServer server;
   public final String logTag = "MainActivity";
   public final int permissionRequestCode = 101;
   public final String appKey = "KTBWU";
   /**
    * Assigned once in onCreate and read through getWebViewRequestHandler, which throws while it is
    * still null.
    */
   public WebViewRequestHandler webViewRequestHandler;

   public MainActivity() {
      this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchCallback(0, this));
   }

   /**
    * Reads the scheme URL from whatever intent is current, so onNewIntent must call setIntent
    * first for a new URL to be seen.
    */
   public final void handleSchemeUrl() {
      String schemeUrl = this.getIntent().getStringExtra("schemeURL");
      if (schemeUrl != null) {
         Log.d(logTag, "@@@@ pendingOpenSechemeURL: " + schemeUrl);
         WebViewRequestHandler handler = this.getWebViewRequestHandler();
         // The URL is stored in pendingSchemeUrl in both branches; the page is told through the
         // pendingOpenSechemeURL event only once the handler reports isReady.
         if (handler.isReady) {
            handler.pendingSchemeUrl = schemeUrl;
            handler.webView.sendEvent(null, "pendingOpenSechemeURL");
         } else handler.pendingSchemeUrl = schemeUrl;
      } else {
         Log.d(logTag, "@@@@ pendingOpenSechemeURL: null");
      }
   }

   /**
    * Copies the notification extras into static fields of KtbFirebaseMessagingService, overwriting
    * earlier values; an extra the intent lacks becomes null.
    */
   public final void storeNotificationExtras() {
      KtbFirebaseMessagingService.pendingTitle = this.getIntent().getStringExtra("title");
      KtbFirebaseMessagingService.pendingBody = this.getIntent().getStringExtra("body");
      KtbFirebaseMessagingService.pendingMessage = this.getIntent().getStringExtra("message");
      KtbFirebaseMessagingService.pendingType = this.getIntent().getStringExtra("type");
      KtbFirebaseMessagingService.pendingTxnId = this.getIntent().getStringExtra("TxnID");
   }

   /**
    * Throws Kotlin's UninitializedPropertyAccessException if called before onCreate assigns the
    * field; the throw null after it is never reached.
    */
   public final WebViewRequestHandler getWebViewRequestHandler() {
      WebViewRequestHandler handler = this.webViewRequestHandler;
      if (handler == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("webViewRequestHandler");
         throw null;
      } else return handler;
   }

   /**
    * super is not called, so back does not finish the activity; the page receives
    * backButtonPressed and decides what to do.
    */
   @Override
   public final void onBackPressed() {
      ((KtbWebView)this.findViewById(R.id.ktb_webview)).sendEvent(null, "backButtonPressed");
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Any throwable from setup, including the exceptions raised when Play services are
      // unavailable, is caught below and rethrown unchanged by sneakyThrow, so onCreate needs no
      // throws clause.
      try {
         super.onCreate(savedInstanceState);
         this.setContentView(2131492892);
         this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
         WebView.setWebContentsDebuggingEnabled(false);
         c2.c_2 installListener = new c2.c_2(5, this);
         // Throws unless onCreate is running on the UI thread.
         Preconditions.checkMainThread("Must be called on the UI thread");
         (new b(this, installListener)).execute(new Void[0]);
         // Runtime permission for notifications exists only from API 33; its result reaches
         // onRequestPermissionsResult, which sends no event for it.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, this.permissionRequestCode);
         }

         KtbWebView webView = this.findViewById(R.id.ktb_webview);
         // The handler is created before the chrome client because JsPromptHandler is built with
         // it.
         this.webViewRequestHandler = new WebViewRequestHandler(webView);
         WebViewRequestHandler handler = this.getWebViewRequestHandler();
         JsPromptHandler chromeClient = new JsPromptHandler(this, handler);
         ArrayList pathHandlers = new ArrayList();
         // Requests under /assets/ are served from the app's assets and those under /res/ from its
         // resources, through the RouteTable given to KtbWebViewClient.
         pathHandlers.add(new Pair("/assets/", new WebViewAssetLoader.AssetsPathHandler(this)));
         pathHandlers.add(new Pair("/res/", new WebViewAssetLoader.ResourcesPathHandler(this)));
         RouteTable assetLoader = new RouteTable(pathHandlers);
         webView.setHostingActivity(this);
         webView.setWebViewClient(new KtbWebViewClient(assetLoader));
         webView.setWebChromeClient(chromeClient);
         webView.getSettings().setJavaScriptEnabled(true);
         webView.getSettings().setDomStorageEnabled(true);
         // The page and its resources are loaded fresh rather than from the WebView cache.
         webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
         webView.getSettings().setUseWideViewPort(false);
         webView.getSettings().setAllowFileAccessFromFileURLs(true);
         webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
         webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
         webView.setVerticalScrollBarEnabled(false);
         webView.setHorizontalScrollBarEnabled(false);
         webView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
         webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
         if (kotlin.jvm.internal.Intrinsics.areEqual(this.appKey, "KTBWU")) {
            this.server = new LocalWebServer(webView);

            try {
               // Keeps the IOException handler below valid for the compiler.
               if (false) {
                  throw (IOException) null;
               }

               // The server runs on its own thread so that its work stays off the UI thread.
               new Thread(new ServerTask(2, this.server)).start();
               // onCreate waits here on the server's startLatch, so ServerReadyTask is posted only
               // after the server thread has released it.
               this.server.startLatch.await();
               (new Handler(Looper.getMainLooper())).post(new ServerReadyTask(this.server, 3, this));
            } catch (IOException ioException) {
               ioException.printStackTrace();
            }
         } else {
            String url;
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.appKey, "KTBWU")) url = "http://localhost:8787/index.html";
            else  url = "file:///android_asset/www/index.html";

            webView.loadUrl(url);
         }

         int availabilityStatus = C0.e.d.b(this, C0.f_2.a);
         // Any status other than SUCCESS shows a toast and then throws; for the four listed codes
         // the message is the library's error string, and for any other code it is a fixed
         // message.
         if (availabilityStatus != ConnectionResult.SUCCESS) {
            Toast.makeText(this, "您的裝置不支援推播服務", Toast.LENGTH_SHORT).show();
            if (availabilityStatus != ConnectionResult.SERVICE_MISSING && availabilityStatus != ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                  && availabilityStatus != ConnectionResult.SERVICE_DISABLED && availabilityStatus != ConnectionResult.SERVICE_INVALID) {
               throw new Exception("This device 不支援 GooglePlay Services");
            } else {
               throw new Exception(GoogleApiAvailabilityLight.getInstance().getErrorString(availabilityStatus));
            }
         } else {
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
               messaging = FirebaseMessaging.getInstance(D1.g_2.b());
            }
            DispatchCallback subscribeToAll = new DispatchCallback();
            n_2 subscriberTask = messaging.h;
            n_2 subscribed = new n_2();
            subscriberTask.b_2.e(new l_2(e1.j_2.a, subscribeToAll, subscribed));
            subscriberTask.n();
            // Only reached when Play services are available, since the other branch throws first.
            storeNotificationExtras();
            handleSchemeUrl();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void onDestroy() {
      // Throws if onCreate never assigned the handler.
      WebViewRequestHandler handler = this.getWebViewRequestHandler();
      KtbWebView webView = handler.webView;
      webView.connectivityManager.unregisterNetworkCallback(webView.networkCallback);
      // The speech engine is stopped before it is shut down; a null helper or engine is skipped.
      TextToSpeechHelper speechHelper = handler.speechHolder.speechHelper;
      if (speechHelper != null) {
         TextToSpeech textToSpeech = speechHelper.tts;
         if (textToSpeech != null) {
            textToSpeech.stop();
         }

         if (textToSpeech != null) {
            textToSpeech.shutdown();
         }
      }

      super.onDestroy();
      LocalWebServer localServer = this.server;
      if (localServer != null) {
         // Closes the server socket and the open connections, and waits for the server thread.
         localServer.stop();
      }
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Without setIntent, getIntent would still return the launch intent and the new extras would
      // be lost.
      this.setIntent(intent);
      storeNotificationExtras();
      // The page is told of the notification after the static fields are refreshed, so it reads
      // the new values.
      this.getWebViewRequestHandler().webView.sendEvent(null, "pendingNotification");
      handleSchemeUrl();
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only the first permission is examined, and the granted branch requires exactly one result
      // that is PERMISSION_GRANTED; for example, a CAMERA grant sends permissionAllowCamera.
      if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         String permission = permissions[0];
         String eventName;
         // The hash selects a case and equals then confirms the name; a hash match whose equals
         // fails falls through the later cases to default and returns without an event.
         switch (permission.hashCode()) {
            case 463403621:
               if (permission.equals("android.permission.CAMERA")) {
                  eventName = "permissionAllowCamera";
                  break;
               }
            case -5573545:
               if (permission.equals("android.permission.READ_PHONE_STATE")) {
                  eventName = "permissionAllowPhone";
                  break;
               }
            case 1780337063:
               if (permission.equals("android.permission.ACTIVITY_RECOGNITION")) {
                  eventName = "permissionAllowActivityRecognition";
                  break;
               }
            case 1365911975:
               if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                  eventName = "permissionAllowWriteExternalStorage";
                  break;
               }
            default:
               // other permissions, such as the notifications asked for at start, have no event
               return;
         }

         this.getWebViewRequestHandler().webView.sendEvent(null, eventName);
      } else if (permissions.length > 0) {
         String permission = permissions[0];
         String eventName;
         switch (permission.hashCode()) {
            case 463403621:
               if (permission.equals("android.permission.CAMERA")) {
                  eventName = "permissionRejectCamera";
                  break;
               }
            case -5573545:
               if (permission.equals("android.permission.READ_PHONE_STATE")) {
                  eventName = "permissionRejectPhone";
                  break;
               }
            case 1780337063:
               if (permission.equals("android.permission.ACTIVITY_RECOGNITION")) {
                  eventName = "permissionRejectActivityRecognition";
                  break;
               }
            case 1365911975:
               if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                  eventName = "permissionRejectWriteExternalStorage";
                  break;
               }
            default:
               // other permissions, such as the notifications asked for at start, have no event
               return;
         }

         this.getWebViewRequestHandler().webView.sendEvent(null, eventName);
      }

   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable leaves as it is; the RuntimeException
      // return type lets callers write throw sneakyThrow(...) so the compiler sees the path end.
      throw (T) thrown;
   }
}

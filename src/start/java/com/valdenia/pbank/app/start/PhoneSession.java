/*
 * Drives MainActivity under Robolectric from text input lines and turns what the app does into
 * text lines. The constructor sets up the phone and launches the app; handle maps the first word
 * of each line to a shadow call or an app entry point, then pumps. pump runs the main looper and
 * the speech engine, then gathers new scripts from the "KtbWebView" log, spoken text, toasts and
 * notifications, using counters and identity sets so each is reported once. A session is built
 * first, fed any number of lines or call requests, and ended with close.
 */
package com.valdenia.pbank.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.format.DateUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.apps.healthdata.HealthConnectApp;

import com.valdenia.pbank.app.KtbFirebaseMessagingService;
import com.valdenia.pbank.app.MainActivity;
import com.valdenia.pbank.app.R;
import com.valdenia.pbank.app.ScannerActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The phone and the page around MainActivity, under Robolectric: launches the app as Android
 * would, hands the page's prompt() messages to the WebView's chrome client, does what a person or
 * the phone does, and collects each script that the app runs in the WebView.
 */
public final class PhoneSession {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * How many "KtbWebView" log entries scripts() has already returned; only entries past this
     * index count as new.
     */
    private int scriptsSeen;
    /**
     * Spoken-text lines that speechEngine buffers between pumps; pump moves them into its result
     * and empties this list.
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * Toasts already reported, compared by identity, so two toasts with the same text are each
     * reported once.
     */
    private final Set<Object> toastsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Notifications already reported, compared by identity like toastsSeen.
     */
    private final Set<Object> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * The engine speechEngine saw last; a different instance means the app has created a new one.
     */
    private TextToSpeech speechEngine;
    /**
     * Index into that engine's spoken-text list of the first utterance not yet reported.
     */
    private int spokenSeen;

    /** Launches the app; a phone with Google Play services unless told otherwise. */
    public PhoneSession(JSONObject extras, boolean playServices) throws Exception {
        // When playServices is false no such package exists, so the app sees a phone without Play
        // services; the version code comes from C0.f_2.a.
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            gms.setLongVersionCode(C0.f_2.a);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
        // As Android does when the app's process starts: its content providers are created first.
        Context app = RuntimeEnvironment.getApplication();
        // Each provider class declared in the app's package must be loadable by name, or
        // Class.forName throws and the session never starts.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // The launch looks like a tap on the home-screen icon: MAIN with LAUNCHER, aimed at
        // MainActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The extras travel on the launch intent, every value as a string.
        putExtras(launch, extras);
        // The phone has a Chinese voice for its speech engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        // setup() takes the activity through create, start and resume and makes it visible before
        // returning.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        // Whatever startup produced is gathered here and dropped, so the first handle returns only
        // what its own input caused.
        pump(300);
    }

    public WebView webView() {
        // Looked up by id on each call, so it always returns the view the activity currently
        // holds.
        return activity.findViewById(R.id.ktb_webview);
    }

    /** Handles one input line and returns the scripts the app ran for it. */
    public List<String> handle(String line) throws Exception {
        // The first word picks the action and the trimmed rest is its argument: "permission
        // android.permission.CAMERA granted" gives "permission" and "android.permission.CAMERA
        // granted", while "back" alone gives "".
        String word = line.split(" ", 2)[0];
        String rest = line.length() > word.length() ? line.substring(word.length() + 1).trim() : "";
        switch (word) {
            case "NativeBridgeCall":
            case "NativeBridgeEvent":
                WebView view = webView();
                // The bridge word becomes the prompt message and rest becomes its default value,
                // as the chrome client would receive them from the page's prompt(); the
                // JsPromptResult ignores any answer.
                shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), word, rest, new JsPromptResult(result -> { }));
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "permission": {
                String[] parts = rest.split(" ");
                // Expects a permission name followed by "granted" or any other word for denied;
                // the grant or denial is set before the activity hears the result.
                boolean granted = parts[1].equals("granted");
                if (granted) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(parts[0]);
                } else {
                    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(parts[0]);
                }
                // Answered, the request is no longer outstanding: the activity may ask again, as on a phone.
                ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
                // Uses the request code the activity itself holds, so its result handling treats
                // this as the answer to its own request.
                activity.onRequestPermissionsResult(activity.permissionRequestCode, new String[]{parts[0]}, new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
                break;
            }
            case "intent":
                // A later intent reaches the running activity through onNewIntent rather than a
                // new launch; its JSON values become string extras.
                controller.newIntent(putExtras(new Intent(activity, MainActivity.class), new JSONObject(rest)));
                break;
            // push and token reach the app through its messaging service's static entry points,
            // with the JSON or the token text exactly as given.
            case "push":
                KtbFirebaseMessagingService.deliver(RuntimeEnvironment.getApplication(), new JSONObject(rest));
                break;
            case "token":
                KtbFirebaseMessagingService.deliverToken(RuntimeEnvironment.getApplication(), rest);
                break;
            case "tap": {
                NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                List<Notification> notifications = shadowOf(manager).getAllNotifications();
                // Opens the newest notification, the last in the list, by sending the intent saved
                // behind its content PendingIntent to the activity; with no notifications the list
                // lookup throws.
                Intent opened = shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent();
                controller.newIntent(opened);
                break;
            }
            case "result":
                answerResult(rest);
                break;
            case "network":
                network(rest.equals("on"));
                break;
            case "biometrics": {
                // What the phone has: a sensor with a fingerprint enrolled, none enrolled, no sensor.
                ShadowBiometricManager biometrics = Shadow.extract(activity.getSystemService(android.hardware.biometrics.BiometricManager.class));
                // "nosensor" leaves no usable sensor, "none" gives a sensor with nothing enrolled,
                // and any other word, such as "enrolled", gives a working sensor with type 0.
                biometrics.setCanAuthenticate(!rest.equals("nosensor"));
                biometrics.setAuthenticatorType(rest.equals("none") ? android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED : 0);
                break;
            }
            case "fingerprint": {
                // The person's answer at the open biometric prompt.
                String[] parts = rest.split(" ", 3);
                // "match" succeeds and "nomatch" fails one attempt while the prompt stays open;
                // any other first word is an error whose code is the second word and whose message
                // is the optional rest, so "error N locked out" passes N and "locked out".
                if (parts[0].equals("match")) {
                    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                } else if (parts[0].equals("nomatch")) {
                    ShadowBiometricPrompt.failCurrentSessionOnce();
                } else {
                    ShadowBiometricPrompt.authenticateCurrentSessionWithError(Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : "");
                }
                break;
            }
            case "install": {
                PackageInfo info = new PackageInfo();
                info.packageName = rest;
                ShadowPackageManager packages = shadowOf(activity.getPackageManager());
                // Installs a bare package named by rest.
                packages.installPackage(info);
                // An installed app has an activity that the launcher opens.
                ComponentName main = new ComponentName(rest, rest + ".MainActivity");
                IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
                launcher.addCategory(Intent.CATEGORY_LAUNCHER);
                // Both the activity and its filter are needed for a MAIN/LAUNCHER lookup on the
                // package to resolve to rest + ".MainActivity".
                packages.addActivityIfNotPresent(main);
                packages.addIntentFilterForActivity(main, launcher);
                break;
            }
            case "health":
                // Only "allow" grants; any other word denies the pending health permission
                // request.
                HealthConnectApp.answerPermissionRequest(activity, rest.equals("allow"));
                break;
            case "steps": {
                String[] parts = rest.split(" ");
                // Expects a yyyy-MM-dd date and a count; the date is read in the default time
                // zone, and the steps span that whole day, from its first millisecond to the one
                // before the next day.
                long day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(parts[0]).getTime();
                HealthConnectApp.insertSteps(activity, day, day + DateUtils.DAY_IN_MILLIS - 1, Long.parseLong(parts[1]));
                break;
            }
            default:
                // An unknown first word stops the run rather than being skipped.
                throw new IllegalArgumentException("unknown input: " + line);
        }
        // Every input is followed by half a second of pumping, and what that produced is the
        // result.
        return pump(500);
    }

    /** The page calls name with payload (a JSON array) as call "1"; returns the scripts, one a line. */
    public String call(String name, String payload) throws Exception {
        // Wraps the call in the bridge's JSON with call id "1": call("ping", "[]") sends
        // NativeBridgeCall {"name":"ping","callId":"1","payload":[]}. The name is not escaped and
        // payload goes in raw, so the name must contain no quote and payload must be valid JSON.
        return String.join("\n", handle("NativeBridgeCall {\"name\":\"" + name + "\",\"callId\":\"1\",\"payload\":" + payload + "}"));
    }

    // The activity that the app last started for a result answers: a picture file, or cancel.
    private void answerResult(String answer) throws Exception {
        // Takes the next pending start-for-result request from the shadow; with none pending this
        // is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent asked = started.intent;
        if (asked.getComponent() != null && asked.getComponent().getClassName().equals(ScannerActivity.class.getName())) {
            // The scanner runs for real with the intent the app sent, so its own picker request
            // and its result handling both take place.
            ActivityController<ScannerActivity> scanner = Robolectric.buildActivity(ScannerActivity.class, asked).setup();
            ShadowActivity shadowScanner = shadowOf(scanner.get());
            ShadowActivity.IntentForResult pick = shadowScanner.getNextStartedActivityForResult();
            if (answer.equals("cancel")) {
                shadowScanner.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
                scanner.get().finish();
            } else {
                // The picker answers with a file URI for the given path.
                shadowScanner.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(answer))));
            }
            // Gives the scanner time to handle the pick and set its result before that result is
            // read.
            run(100);
            // Whatever the scanner finished with, its result code and intent, goes back to
            // MainActivity as the answer to its request.
            shadowOf(activity).receiveResult(asked, shadowScanner.getResultCode(), shadowScanner.getResultIntent());
        } else if (answer.equals("cancel")) {
            shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            // A camera request is answered the way Android answers one without an output URI: the
            // picture as a Bitmap under the "data" extra, so the file must decode as an image.
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeStream(new java.io.FileInputStream(answer))));
        } else {
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(answer))));
        }
    }

    private void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a Wi-Fi NetworkInfo that is connected or disconnected to match on.
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // With the network off there is no active network info at all.
        shadowOf(manager).setActiveNetworkInfo(on ? info : null);
        // When off there is no active network, so onLost receives a Network made with id 1.
        Network network = manager.getActiveNetwork() != null ? manager.getActiveNetwork() : org.robolectric.shadows.ShadowNetwork.newInstance(1);
        // Walks a copy of the callback list, so a callback that unregisters itself during the loop
        // cannot break the iteration.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
            if (on) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
    }

    /** Lets the main looper and the app's background work run for a while; returns the new scripts, then what the phone spoke and showed. */
    public List<String> pump(long millis) throws InterruptedException {
        run(millis);
        // The result is ordered as scripts, then spoken lines, then new toasts, then new
        // notifications.
        List<String> seen = scripts();
        seen.addAll(shown);
        shown.clear();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toastsSeen.add(toast)) {
                // The toast's text is read from the shadow's private "text" field through
                // reflection.
                seen.add("# toast " + ReflectionHelpers.getField(shadowOf(toast), "text"));
            }
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notificationsSeen.add(notification)) {
                // Title and text are joined with " | "; a missing one prints as "null".
                seen.add("# notification " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        return seen;
    }

    private void run(long millis) throws InterruptedException {
        // Runs at least one round of idling the main looper, stepping the speech engine and
        // sleeping 20 ms so background threads can post work; 500 ms gives roughly 25 rounds.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            speechEngine();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // One last idle handles anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The phone's speech engine: reports ready once the app creates it; Robolectric's engine reports
    // each utterance with an id done once spoken, as Android does.
    private void speechEngine() {
        // Null until the app has created an engine, and then there is nothing to do.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (engine == null) {
            return;
        }
        ShadowTextToSpeech shadow = shadowOf(engine);
        // A new engine instance gets the success callback a real engine sends once it is ready,
        // and its spoken list is read from the start.
        if (engine != speechEngine) {
            speechEngine = engine;
            spokenSeen = 0;
            shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        List<String> spoken = shadow.getSpokenTextList();
        // Only utterances past spokenSeen are added, so each one is reported once.
        for (; spokenSeen < spoken.size(); spokenSeen++) {
            shown.add("# spoken " + spoken.get(spokenSeen));
        }
    }

    /** The scripts run in the WebView since the last look. */
    public List<String> scripts() {
        List<String> all = new ArrayList<>();
        // The app logs each script it runs under the tag "KtbWebView"; the whole log is read every
        // time, and only the part past scriptsSeen is returned.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KtbWebView")) {
            all.add(item.msg);
        }
        // Copied, because subList is only a view of the full list.
        List<String> fresh = new ArrayList<>(all.subList(scriptsSeen, all.size()));
        scriptsSeen = all.size();
        return fresh;
    }

    public List<String> close() throws InterruptedException {
        // Pause, stop and destroy run in the order Android ends an activity; the final pump
        // returns what shutdown produced.
        controller.pause().stop().destroy();
        return pump(100);
    }

    private static Intent putExtras(Intent intent, JSONObject extras) throws Exception {
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // getString turns every value into text, so a JSON 5 or true arrives as the string "5"
            // or "true".
            intent.putExtra(key, extras.getString(key));
        }
        return intent;
    }
}

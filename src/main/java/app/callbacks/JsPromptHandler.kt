/*
 * Implements a JavaScript-to-native bridge on top of WebChromeClient's prompt hook. The page calls
 * prompt() with a marker message and a JSON string, and onJsPrompt dispatches on the JSON "name"
 * field to a native action. Quick actions compute a value and answer at once through
 * requestHandler.webView.sendResponse, keyed by the call's callId. Slow or interactive actions,
 * such as image picking, camera, tokens, health permissions, biometrics and barcode scanning, pass
 * the callId, a shared success flag and a result holder to a coroutine or callback and send
 * nothing themselves. All shared state lives in the WebViewRequestHandler passed in: its web view,
 * host helper, keys, secure storage and readiness flag.
 */
package app.callbacks

import app.webbridge.AuthResultCallback
import app.webbridge.FetchTokenCoroutine
import app.webbridge.PickImageCoroutine
import app.webbridge.CapturePhotoCoroutine
import app.webbridge.PushNotification
import app.webbridge.ResetStateCoroutine
import app.webbridge.SerializeRequestCoroutine
import app.webbridge.TWPayInfo
import app.webbridge.WebViewSpeechCallback
import app.webbridge.GetAuthorityCoroutine
import helper.BiometricAuthCallback
import helper.DeviceType
import app.security.EmulatorDetector
import android.app.Activity
import android.app.UiModeManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.accessibility.AccessibilityManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.measurement.z1_2
import com.valdenia.pbank.app.KtbFirebaseMessagingService
import com.valdenia.pbank.app.MainActivity
import com.valdenia.pbank.app.ScannerActivity
import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest
import java.util.concurrent.Executor

class JsPromptHandler(mActivity: Activity, private val requestHandler: WebViewRequestHandler) : WebChromeClient() {

    /**
     * Returns true for both marker messages, which tells the WebView the prompt was handled here.
     * Any other message falls through to the default WebChromeClient behaviour, so ordinary page
     * prompts still work. The prompt is confirmed with an empty string before any work is done, so
     * the page's prompt() call returns at once and the real answer arrives separately through
     * sendResponse.
     */
    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: android.webkit.JsPromptResult): Boolean {
        if (message == "NativeBridgeCall") {
            // Confirming first releases the page's prompt() even if parsing or a branch below
            // throws afterwards.
            result.confirm("")
            Log.d("WebViewRequestHandler", "JavaScriptCall: $defaultValue")
            // defaultValue must be a JSON object with name, callId and payload. A missing key
            // makes JSONObject.get throw, a payload that is not an array fails the cast, and
            // neither exception is caught here.
            val jsonObject = JSONObject(defaultValue)
            // get returns Any, so the == comparisons below match only when name is a JSON string
            // equal to the literal.
            val callName = jsonObject.get("name")
            val callId = jsonObject.get("callId")
            val callParams = jsonObject.get("payload") as JSONArray

            // success and result are mutable boxes shared by reference with the coroutine and
            // callback objects below, so those objects can fill them in later. success starts
            // true, and most branches leave it that way even when the outcome is carried in
            // result.
            val success = Ref.BooleanRef()
            success.element = true

            // From here on, result means this holder and no longer the JsPromptResult parameter,
            // which was already confirmed above.
            val result = Ref.ObjectRef<Any?>()

            if (callName == "openUri") {
                // payload[0] is parsed as a URI and opened with ACTION_VIEW. A failure to start
                // the activity, for example when no app handles the URI, is only logged.
                val launchBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(callParams.get(0) as String))
                try {
                    ContextCompat.startActivity(requestHandler.webView.context, launchBrowserIntent, null)
                } catch (e: Exception) {
                    Log.d("WebViewRequestHandler", e.message.toString())
                }
            } else if (callName == "getSchemeUrl") {
                // Read-and-clear: the first call returns the stored URL and resets it to "", so an
                // immediate second call returns "".
                result.element = requestHandler.pendingSchemeUrl
                requestHandler.pendingSchemeUrl = ""
                Log.d("WebViewRequestHandler", "@@@@ getSchemeUrl: ${result.element}")

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "inAppBroeser" || callName == "displayAlert") {
                // no native handling
            } else if (callName == "pickImage") {
                // Launched on GlobalScope, so the work is not tied to any lifecycle scope. This
                // branch sends no response; callId, success and result go to the coroutine.
                GlobalScope.launch {
                    PickImageCoroutine(
                        handler = requestHandler,
                        callParams = callParams,
                        result = result,
                        callId = callId,
                        success = success,
                        callName = callName
                    ).run()
                }
            } else if (callName == "takePicture") {
                GlobalScope.launch {
                    CapturePhotoCoroutine(
                        handler = requestHandler,
                        callParams = callParams,
                        result = result,
                        callId = callId,
                        success = success,
                        callName = callName
                    ).run()
                }
            } else if (callName == "resizeImage") {
                // payload[0] is a base64 image and payload[1] the target width as text. A
                // non-numeric width makes parseInt throw NumberFormatException.
                val base64Str: String = callParams.get(0).toString()
                val width: Int = Integer.parseInt(callParams.get(1).toString())

                // Obtain the new height and width
                val decoded = requestHandler.imageHelper.decodeBase64(base64Str)
                // Keeps the aspect ratio with integer arithmetic, multiplying before dividing so
                // little precision is lost. For example, width 300 on a 1200x800 image gives
                // 300*800/1200 = 200.
                val newHeight = width*decoded.height/decoded.width
                val resizedBitmap = Bitmap.createScaledBitmap(decoded, width, newHeight, true)
                // The data-URI prefix lets the page use the string directly as an image source.
                result.element = "data:image/png;base64," + requestHandler.imageHelper.encodeToBase64(resizedBitmap)

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "doPicture") {
                val currentActivity = requestHandler.webView.context
                // The payload holds a file name, a label and a flag; the label is shown only when
                // the flag is exactly the string "1". This branch sends no response.
                val fileName: String = callParams.get(0).toString()
                val label: String = callParams.get(1).toString()
                val showLabel = callParams.get(2).toString()
                requestHandler.imageHelper.saveImage(currentActivity, fileName, label, showLabel == "1")
            } else if (callName == "setScreenBrightness") {
                // payload[0] is parsed as a float and set as this window's brightness override. On
                // Android, values from 0 to 1 set the level and a negative value returns to the
                // user's preference. toFloat throws on non-numeric text.
                val lightVal = callParams.get(0).toString()
                val hostActivity = requestHandler.hostHelper.activity
                val layoutParams = hostActivity.window.attributes
                layoutParams.screenBrightness = lightVal.toFloat()
                // Reassigning the attributes is what makes the window apply the changed
                // brightness.
                hostActivity.window.attributes = layoutParams
                // Unit as the result means the page gets no meaningful value back, only the
                // success flag.
                result.element = Unit

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getScreenBrightness") {

                val cResolver: ContentResolver = requestHandler.hostHelper.activity.getContentResolver()
                try {
                    // Reads the system-wide setting, which Android keeps in the range 0–255, and
                    // not the window override set by setScreenBrightness. If reading fails, the
                    // reply is 0 while success stays true.
                    result.element = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS)
                } catch (e: Exception) {
                    result.element = 0
                    e.printStackTrace()
                }

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "sendLineMessage") {
                val currentActivity = requestHandler.webView.context
                val sendText = callParams.get(0).toString()

                // The target app counts as present only if the package manager returns a launch
                // intent for its fixed package name; null means it is not installed or not visible
                // to this app.
                val found = currentActivity.packageManager.getLaunchIntentForPackage("jp.naver.line.android") != null

                if (found) {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sendText)
                    shareIntent.type = "text/plain"
                    // setPackage limits the share intent to that one package, so no chooser
                    // appears.
                    shareIntent.setPackage("jp.naver.line.android")
                    currentActivity.startActivity(shareIntent)
                    success.element = true
                } else {
                    // When the app is missing, the page gets success false with a null result
                    // instead of an error.
                    success.element = false
                }

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "sendMessage") {
                val sendText = callParams.get(0).toString()
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, sendText)
                intent.type = "text/plain"
                // The chooser lets the user pick any app that accepts text/plain. success is
                // reported true once the chooser starts, not once anything is actually shared.
                val chooser = Intent.createChooser(intent, "選擇分享工具")
                val currentActivity = requestHandler.hostHelper.activity
                currentActivity.startActivity(chooser)
                success.element = true

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "initKey") {
                success.element = true

                // payload[0] is decrypted with decryptRsa, and an empty result counts as failure.
                // On success the key is stored in requestHandler.aesKey for later use. success is
                // true either way, and the outcome travels as the boolean result.
                val key = requestHandler.decryptRsa(callParams.get(0).toString())

                if (key == "") {
                    result.element = false
                } else {
                    requestHandler.aesKey = key
                    println(requestHandler.aesKey.length)
                    result.element = true
                }

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getFingerprintAvailability") {
                // 0 -> "available"
                // 11 -> "noFingerprint"
                // 12 -> "noSensor"

                val currentActivity = requestHandler.webView.context
                val biometricManager : BiometricManager = BiometricManager.from(currentActivity)
                // Only BIOMETRIC_STRONG is checked. Hardware that is unavailable or unsupported is
                // also reported as "noSensor". Any other status becomes "unknown". The string is
                // sent directly and not through result.
                val canAuth = biometricManager.canAuthenticate(Authenticators.BIOMETRIC_STRONG)

                val message: String = when (canAuth) {
                    BiometricManager.BIOMETRIC_SUCCESS -> "available"
                    BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> "noFingerprint"
                    BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> "noSensor"
                    BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> "noSensor"
                    BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> "noSensor"
                    else -> "unknown"
                }

                requestHandler.webView.sendResponse(callId.toString(), success.element, message)
            } else if (callName == "requestAuthWithFingerptint") {
                val currentActivity = requestHandler.webView.context
                // The context must be a MainActivity, otherwise the cast throws
                // ClassCastException. BiometricPrompt needs that activity as its host.
                val hostActivity = requestHandler.webView.context as MainActivity

                // This branch sends no response itself. callId and success are handed to
                // AuthResultCallback, which is wrapped in BiometricAuthCallback for the prompt.
                val authCallback = AuthResultCallback(requestHandler, callId, success, callName)

                // The main executor makes the prompt's callbacks run on the UI thread.
                val executor: Executor = ContextCompat.getMainExecutor(currentActivity)
                // BiometricPrompt requires a negative button when device credentials are not among
                // the allowed authenticators; without it, build() throws.
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("生物辨識")
                .setNegativeButtonText("取消")
                .setAllowedAuthenticators(Authenticators.BIOMETRIC_STRONG)
                .build()

                val biometricPrompt = BiometricPrompt(hostActivity, executor, BiometricAuthCallback(authCallback))
                biometricPrompt.authenticate(promptInfo)
            } else if (callName == "encrypt") {
                try {
                    // The key comes from payload[1] and not from requestHandler.aesKey. Any
                    // exception, such as a short payload or a bad key, turns into success false
                    // with the exception message as the result.
                    val data: String = callParams.get(0).toString()
                    val aesKey: String = callParams.get(1).toString()

                    result.element = requestHandler.encrypt(data, aesKey)
                    success.element = true
                } catch (e: Exception) {
                    success.element = false
                    result.element = e.message.toString()
                }

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "decrypt") {
                try {
                    // Same contract as encrypt: payload[0] is the data, payload[1] the key, and
                    // any exception turns into success false with its message.
                    val data: String = callParams.get(0).toString()
                    val aesKey: String = callParams.get(1).toString()

                    result.element = requestHandler.decrypt(data, aesKey)
                    success.element = true
                } catch (e: Exception) {
                    success.element = false
                    result.element = e.message.toString()
                }

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "isRooted") {
                result.element = requestHandler.hostHelper.isRooted()

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "isAppSignatureValid") {
                // Hashes each signing certificate with the "SHA" digest, base64-encodes it and
                // compares it with a single fixed value; any match yields true. An exception,
                // including null signatures hitting the !! operator, leaves the result false.
                val currentActivity = requestHandler.webView.context
                result.element = false

                try {
                    val info = currentActivity.packageManager.getPackageInfo(currentActivity.packageName, PackageManager.GET_SIGNATURES)
                    for (signature in info.signatures!!) {
                        val md = MessageDigest.getInstance("SHA")
                        md.update(signature.toByteArray())
                        // Base64.DEFAULT appends a line break, and trim removes it so the
                        // comparison with the literal can match.
                        val currentSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT).trim()
                        when (currentSignature) {
                            "EofVWvgwfQvHO21bfa6tzLjMZsQ=" -> {
                                result.element = true
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d("EXCEPTION", e.message.toString())
                }

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "isRunOnEmulator") {
                result.element = EmulatorDetector.isRunOnEmulator()

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getDeviceInfo") {
                // The device info is sent as a JSON string and not as an object, so the page must
                // parse it.
                val message = JSONObject()

                val Platform = "Android"
                val Version = Build.VERSION.RELEASE.toString()
                val Model = Build.MODEL.toString()
                val context = requestHandler.hostHelper.activity
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
                var Idiom = DeviceType.Unknown
                try {
                    // A missing UiModeManager counts as UI_MODE_TYPE_UNDEFINED and falls to the
                    // screen-size test. With the 600dp smallest-width threshold, a 411dp screen
                    // counts as a phone and an 800dp screen as a tablet.
                    when (uiModeManager?.currentModeType ?: Configuration.UI_MODE_TYPE_UNDEFINED) {
                        Configuration.UI_MODE_TYPE_DESK -> Idiom = DeviceType.Desktop
                        Configuration.UI_MODE_TYPE_TELEVISION -> Idiom = DeviceType.TV
                        Configuration.UI_MODE_TYPE_WATCH -> Idiom = DeviceType.Watch
                        // phones and tablets in normal mode are told apart by the screen size
                        else -> Idiom = if (context.resources.configuration.smallestScreenWidthDp < 600) DeviceType.Phone else DeviceType.Tablet
                    }
                } catch (e: Exception) {
                    // fall back to the screen size to tell phones from tablets
                    e.printStackTrace()
                    val configuration = context.resources?.configuration
                    if (configuration != null) {
                        Idiom = if (configuration.smallestScreenWidthDp < 600) DeviceType.Phone else DeviceType.Tablet
                    } else {
                        // If the configuration is also missing, the shorter side of
                        // displayMetrics, multiplied by density, is compared with 600. Without
                        // metrics, Idiom stays Unknown.
                        val displayMetrics = context.resources?.displayMetrics
                        if (displayMetrics != null) {
                            Idiom = if (minOf(displayMetrics.widthPixels, displayMetrics.heightPixels) * displayMetrics.density >= 600) DeviceType.Tablet else DeviceType.Phone
                        }
                    }
                }

                // JSONObject renders the DeviceType value through its string form.
                message.put("Platform", Platform).put("Version", Version).put("Model", Model).put("Idiom", Idiom)
                result.element = message.toString()

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getDeviceId") {
                val currentActivity = requestHandler.hostHelper.activity
                // ANDROID_ID is read from secure settings; on Android 8 and later it differs
                // between apps signed with different keys and between users.
                result.element = Settings.Secure.getString(currentActivity.getContentResolver(),Settings.Secure.ANDROID_ID)

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getAppVersion") {
                // A fixed literal, not read from the installed package's info.
                result.element = "3.1.3"

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getAppBuildNumber") {
                // A fixed literal as well; it does not follow the installed package's version
                // code.
                result.element = "2025071601"

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getAppBuildHash") {
                result.element = requestHandler.hostHelper.getAppBuildHash()

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getFcmToken") {
                // A fresh holder is used for the token instead of the shared result, while success
                // is still the shared flag.
                val tokenResult = Ref.ObjectRef<Any?>()

                GlobalScope.launch {
                    FetchTokenCoroutine(
                        success = success,
                        result = tokenResult,
                        handler = requestHandler,
                        callId = callId,
                        callName = callName
                    ).run()
                }
            } else if (callName == "getPendingPushNotification") {
                // toBoolean is true only for "true", ignoring case. Any other text, including "1",
                // is false.
                val takePending: Boolean = callParams.get(0).toString().toBoolean()

                // a notification is pending when either of the first two fields is set
                val pending: PushNotification? = if (KtbFirebaseMessagingService.pendingTitle == null || KtbFirebaseMessagingService.pendingTitle!!.isEmpty()) {
                    if (KtbFirebaseMessagingService.pendingBody == null || KtbFirebaseMessagingService.pendingBody!!.isEmpty()) {
                        println("### NoPendingPushNotification")
                        null
                    } else {
                        println("### hasPendingPushNotification")
                        PushNotification(
                            KtbFirebaseMessagingService.pendingTitle,
                            KtbFirebaseMessagingService.pendingBody,
                            KtbFirebaseMessagingService.pendingMessage,
                            KtbFirebaseMessagingService.pendingType,
                            KtbFirebaseMessagingService.pendingTxnId
                        )
                    }
                } else {
                    println("### hasPendingPushNotification")
                    PushNotification(
                        KtbFirebaseMessagingService.pendingTitle,
                        KtbFirebaseMessagingService.pendingBody,
                        KtbFirebaseMessagingService.pendingMessage,
                        KtbFirebaseMessagingService.pendingType,
                        KtbFirebaseMessagingService.pendingTxnId
                    )
                }

                // Passing true makes this a take: the static fields are cleared after pending was
                // built, so this call still returns the notification and the next one finds none.
                // Passing false peeks and leaves the fields as they are.
                if (takePending) {
                    KtbFirebaseMessagingService.pendingTitle = null
                    KtbFirebaseMessagingService.pendingBody = null
                    KtbFirebaseMessagingService.pendingType = null
                    KtbFirebaseMessagingService.pendingMessage = null
                    KtbFirebaseMessagingService.pendingTxnId = null
                }

                // When nothing is pending, result stays null and the page receives null with
                // success true.
                if (pending != null) {
                    result.element = Json.encodeToString(PushNotification.Companion.serializer(), pending)
                }

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "isDevelopmentMode") {
                result.element = false

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "scanBarcode") {
                // callId travels with the scanner intent as an extra, and the activity is started
                // through hostActivity.resultLauncher. This branch sends no response.
                val hostingActivity = requestHandler.hostActivity
                val scannerIntent = Intent(hostingActivity, ScannerActivity::class.java)
                scannerIntent.putExtra("callId", callId.toString())
                hostingActivity.resultLauncher.launch(scannerIntent)
            } else if (callName == "twPay") {
                val qrText: String = callParams.get(0).toString()
                // The QR text is parsed by hostHelper, and the resulting TWPayInfo is returned as
                // a JSON string.
                val twPayInfo: TWPayInfo = requestHandler.hostHelper.twPay(qrText)
                result.element = Json.encodeToString(TWPayInfo.Companion.serializer(), twPayInfo)

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "setSecureStorage") {
                try {
                    val dataKey = callParams.get(0).toString()
                    val dataValue = callParams.get(1).toString()
                    // autoClear must be a real JSON boolean. The string "true" fails the cast, and
                    // the catch then replies with false and the message. Because the reply is sent
                    // inside the try, each path sends exactly one response.
                    val autoClear = callParams.get(2) as Boolean

					requestHandler.secureStorage.set(dataKey, dataValue, autoClear)
                    
                    requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
                } catch (e: Exception) {
                    requestHandler.webView.sendResponse(callId.toString(), false, e.message)
                }
            } else if (callName == "getSecureStorage") {
                try {
					// A JSON null in payload[1] arrives as JSONObject.NULL, which equals(null), so
					// it maps to a Kotlin null prefix. Any other value is stringified. A missing
					// index throws JSONException, which is caught below.
					val prefix: String? = if (!callParams.get(1).equals(null)) callParams.get(1).toString() else null

					val dataKey = callParams.get(0).toString()
                    val autoClear = callParams.get(2) as Boolean

                    result.element = requestHandler.secureStorage.get(dataKey, prefix, autoClear)

					requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
                } catch (e: Exception) {
                    Log.d("getSecureStorage error: ", e.message.toString())
                    requestHandler.webView.sendResponse(callId.toString(), false, e.message)
                }
            } else if (callName == "removeSecureStorage") {
                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "removeAllSecureStorage") {
                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "GetAuthority_Android") {
                GlobalScope.launch {
                    // GetAuthorityCoroutine gets only callId and success, not the result holder,
                    // and runs through execute().
                    GetAuthorityCoroutine(requestHandler, callId, success).execute()
                }
            } else if (callName == "getHealthHelper_Android") {
                GlobalScope.launch {
                    SerializeRequestCoroutine(
                        success = success,
                        result = result,
                        handler = requestHandler,
                        callId = callId,
                        callName = callName
                    ).run()
                }
            } else if (callName == "revokeHealthConnectPermissions") {
                GlobalScope.launch {
                    ResetStateCoroutine(
                        handler = requestHandler,
                        result = result,
                        success = success,
                        callId = callId,
                        callName = callName
                    ).run()
                }
            } else if (callName == "getProfileImage" || callName == "setProfileImage") {
                // no native handling
            } else if (callName == "openSetting") {
                val hostActivity = requestHandler.hostHelper.activity
                // The "package:" URI opens this app's own details screen in system settings. No
                // response is sent.
                val uri = Uri.parse("package:" + hostActivity.packageName)
                hostActivity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
            } else if (callName == "isUSBdebugging") {
                val context = requestHandler.webView.context

                result.element = false
                try {
                    // ADB counts as enabled only when the value is exactly 1. A failed read leaves
                    // the result false.
                    val adbEnabled: Int = Settings.System.getInt(context.contentResolver, Settings.Global.ADB_ENABLED)
                    result.element = adbEnabled == 1
                } catch (e: Exception) {
                    Log.d("EXCEPTION", e.message.toString())
                }

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getPermission") {
                result.element = requestHandler.hostHelper.getPermission(callParams.get(0).toString())

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "checkPermission") {
                val permission = callParams.get(0).toString()
                val androidPermission = z1_2.toAndroidPermission(permission)

                // This only checks the current grant and never prompts the user. The result is
                // true exactly when checkSelfPermission returns PERMISSION_GRANTED.
                result.element = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(requestHandler.hostHelper.activity, androidPermission)

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getDeviceSerial") {
                result.element = requestHandler.hostHelper.getDeviceSerial()

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "getDeviceSdk") {
                // The API level is sent as a number, not as a string.
                result.element = Build.VERSION.SDK_INT

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else if (callName == "enableScreenshot") {
                // No response is sent for either screenshot toggle.
                requestHandler.hostHelper.enableScreenshot()
            } else if (callName == "disableScreenshot") {
                requestHandler.hostHelper.disableScreenshot()
            } else if (callName == "textToSpeech") {
                // payload[0] is spoken by hostHelper, with a WebViewSpeechCallback built on
                // requestHandler. This branch sends no response.
                requestHandler.hostHelper.textToSpeech(callParams.get(0).toString(), WebViewSpeechCallback(0, requestHandler))
            } else if (callName == "closeApp") {
                requestHandler.webView.finishHostingActivity()
            } else if (callName == "isAccessibilityEnabled") {
                val currentActivity = requestHandler.webView.context
                val am: AccessibilityManager = currentActivity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

                // Reports touch exploration, as used by screen readers, and not whether any
                // accessibility service is enabled.
                result.element = am.isTouchExplorationEnabled

                requestHandler.webView.sendResponse(callId.toString(), success.element, result.element)
            } else {
                // Unknown names are only logged; the page gets no response for that callId.
                Log.d("WebViewRequestHandler", "case not found!")
            }
            return true
        } else if (message == "NativeBridgeEvent") {
            result.confirm("")
            Log.d("WebViewRequestHandler", "JavaScriptEvent: $defaultValue")
            val jsonObject = JSONObject(defaultValue)
            val eventName = jsonObject.get("name")

            if (eventName == "nativeBridgeReady") {
                // The ready flag is set before deviceReady is sent, and the connectivity event
                // always follows deviceReady.
                requestHandler.isReady = true
                requestHandler.webView.sendEvent(null, "deviceReady")

				val context = requestHandler.webView.context
				val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
				// With no active network the capabilities are null and the status is false. Only
				// Wi-Fi or cellular transport counts as online, so other transports such as
				// Ethernet report false.
				val capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork())
				val status = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
				requestHandler.webView.sendEvent(status, "connectivityChange")
            }
            return true
        }
        // Prompts without a bridge marker get the platform's default handling.
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }
}

/*
 * Reports the outcome of a BiometricPrompt as a JSON string through a one-argument callback. An
 * error ends the prompt: its code becomes a status name, and the status, the message and
 * authenticated set to false go to the sink. A success sends status "succeeded" with no message. A
 * rejected attempt sends nothing and only raises a counter, so the caller hears from this class
 * once, on error or on success.
 */
package helper;

import app.webbridge.AuthResultCallback;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.Json;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    /**
     * Counts rejected attempts for the life of this callback; it is never reset and never sent to
     * the sink.
     */
    public int failureCount;
    /**
     * Receives the JSON text; the constructor's AuthResultCallback is stored here, so it must
     * implement Function1.
     */
    public final Function1 resultSink;

    public BiometricAuthCallback(AuthResultCallback authResultCallback) {
        super();
        this.resultSink = authResultCallback;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkParameterIsNotNull(errString, "errString");
        System.out.println("ErrorCode: " + errorCode);
        // map the error code to a status name
        String status = errorCode != BiometricPrompt.ERROR_HW_UNAVAILABLE ? errorCode != BiometricPrompt.ERROR_LOCKOUT ? "unknown" : "tooManyAttempts" : "notAvailable";
        // The switch overrides the first choice. ERROR_LOCKOUT_PERMANENT gives tooManyAttempts,
        // ERROR_USER_CANCELED and ERROR_NEGATIVE_BUTTON give canceled, and ERROR_NO_BIOMETRICS and
        // ERROR_HW_NOT_PRESENT give notAvailable. Other codes keep the first choice, so
        // ERROR_LOCKOUT stays tooManyAttempts and ERROR_CANCELED becomes unknown.
        switch (errorCode) {
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                status = "tooManyAttempts";
                break;
            case BiometricPrompt.ERROR_USER_CANCELED:
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                status = "canceled";
                break;
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                status = "notAvailable";
                break;
        }
        // For example, ERROR_USER_CANCELED with message "Cancel" gives
        // {"Status":"canceled","ErrorMessage":"Cancel"}; Authenticated is left out because it is
        // false and Json.Default does not encode defaults.
        this.resultSink.invoke(Json.Default.encodeToString(FingerprintAuthResult.Companion.serializer(), new FingerprintAuthResult(status, errString.toString(), false)));
    }

    @Override
    public final void onAuthenticationFailed() {
        this.failureCount++;
        System.out.println("Biometric authentication failed " + this.failureCount + " time(s)");
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        // This yields {"Authenticated":true,"Status":"succeeded","ErrorMessage":null}, since the
        // nullable message is always written.
        this.resultSink.invoke(Json.Default.encodeToString(FingerprintAuthResult.Companion.serializer(), new FingerprintAuthResult("succeeded", null, true)));
    }
}

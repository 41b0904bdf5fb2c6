package helper;

import app.webbridge.AuthResultCallback;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.Json;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns biometric outcomes into JSON strings for resultSink. Failed attempts are only counted and
 * logged.
 */
public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public int failureCount;
    public final Function1 resultSink;

    public BiometricAuthCallback(AuthResultCallback authResultCallback) {
        super();
        this.resultSink = authResultCallback;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkParameterIsNotNull(errString, "errString");
        System.out.println((Object) ("ErrorCode: " + errorCode));
        // map the error code to a status name
        String str = errorCode != 1 ? errorCode != 7 ? "unknown" : "tooManyAttempts" : "notAvailable";
        // The switch overrides the first choice. 9 gives tooManyAttempts, 10 and 13 give canceled,
        // and 11 and 12 give notAvailable. Other codes keep the first choice, so 7 stays
        // tooManyAttempts and 5 becomes unknown.
        switch (errorCode) {
            case 9:
                str = "tooManyAttempts";
                break;
            case 10:
            case 13:
                str = "canceled";
                break;
            case 11:
            case 12:
                str = "notAvailable";
                break;
        }
        Json json = Json.Default;
        FingerprintAuthResult fingerprintAuthResult = new FingerprintAuthResult(str, errString.toString(), false);
        json.getClass();
        this.resultSink.invoke(json.encodeToString(FingerprintAuthResult.Companion.serializer(), fingerprintAuthResult));
    }

    @Override
    public final void onAuthenticationFailed() {
        // The count is never reset in this class, and no result reaches the sink on a failed
        // attempt.
        this.failureCount++;
        System.out.println((Object) ("Biometric authentication failed " + this.failureCount + " time(s)"));
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        Json json = Json.Default;
        // A success carries no error message, so errorMessage is null.
        FingerprintAuthResult fingerprintAuthResult = new FingerprintAuthResult("succeeded", null, true);
        json.getClass();
        this.resultSink.invoke(json.encodeToString(FingerprintAuthResult.Companion.serializer(), fingerprintAuthResult));
    }
}

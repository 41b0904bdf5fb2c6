package com.valdenia.pbank.app;

import static org.junit.Assert.*;

import androidx.biometric.BiometricPrompt;

import com.valdenia.pbank.app.helper.HealthHelper;
import com.valdenia.pbank.app.start.PhoneSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import app.webbridge.AuthResultCallback;
import app.webbridge.HealthInfo;
import helper.BiometricAuthCallback;
import helper.FingerprintAuthResult;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

@RunWith(RobolectricTestRunner.class)
public class JsonRulesTest {
    private static final Json DEFAULTS = JsonKt.Json(Json.Default, b -> {
        b.setEncodeDefaults(true);
        return Unit.INSTANCE;
    });

    @Test
    public void healthInfoLeavesOutDefaults() {
        KSerializer serializer = HealthInfo.Companion.serializer();
        HealthInfo empty = new HealthInfo(new ArrayList<>());
        assertEquals("{}", Json.Default.encodeToString(serializer, empty));
        assertEquals("{\"TotalSteps\":null,\"YearMonth\":null,\"StepCountDetail\":[]}", DEFAULTS.encodeToString(serializer, empty));
        HealthInfo month = new HealthInfo(List.of(new HealthHelper.StepCountList("2025-07-01", 12)));
        month.yearMonth = "2025-07";
        assertEquals("{\"YearMonth\":\"2025-07\",\"StepCountDetail\":[{\"Date\":\"2025-07-01\",\"stepCount\":12}]}",
                Json.Default.encodeToString(serializer, month));
    }

    // BiometricPrompt's answers to the app's callback, as the library hands them over.
    @Test
    public void fingerprintResult() throws Exception {
        PhoneSession s = new PhoneSession(new JSONObject(), true);
        try {
            Ref.BooleanRef ok = new Ref.BooleanRef();
            ok.element = true;
            BiometricAuthCallback callback = new BiometricAuthCallback(
                    new AuthResultCallback(s.activity.getWebViewRequestHandler(), "1", ok, "requestAuthWithFingerptint"));
            callback.onAuthenticationError(10, "User canceled");
            Constructor<BiometricPrompt.AuthenticationResult> result =
                    BiometricPrompt.AuthenticationResult.class.getDeclaredConstructor(BiometricPrompt.CryptoObject.class, int.class);
            result.setAccessible(true);
            callback.onAuthenticationSucceeded(result.newInstance(null, 2));
            assertEquals(List.of(
                    "window.NativeBridge.onResponse(\"1\",true,\"{\\\"Status\\\":\\\"canceled\\\",\\\"ErrorMessage\\\":\\\"User canceled\\\"}\")",
                    "window.NativeBridge.onResponse(\"1\",true,\"{\\\"Authenticated\\\":true,\\\"Status\\\":\\\"succeeded\\\",\\\"ErrorMessage\\\":null}\")"),
                    s.scripts());
        } finally {
            s.close();
        }
        assertEquals("{\"Authenticated\":false,\"Status\":\"canceled\",\"ErrorMessage\":null}",
                DEFAULTS.encodeToString(FingerprintAuthResult.Companion.serializer(), new FingerprintAuthResult("canceled", null, false)));
    }
}

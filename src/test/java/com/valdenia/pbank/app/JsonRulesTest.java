/*
 * Pins how HealthInfo and FingerprintAuthResult serialize with kotlinx.serialization. Json.Default
 * leaves out properties that hold their default values, while DEFAULTS turns encodeDefaults on and
 * shows every property. Each pair of assertions therefore tells which properties are at their
 * defaults.
 */
package com.valdenia.pbank.app;

import static org.junit.Assert.*;

import com.valdenia.pbank.app.helper.HealthHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.webbridge.HealthInfo;
import helper.FingerprintAuthResult;
import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

@RunWith(RobolectricTestRunner.class)
public class JsonRulesTest {
    /**
     * The builder is a Kotlin lambda, so from Java it must return Unit.INSTANCE.
     */
    private static final Json DEFAULTS = JsonKt.Json(Json.Default, b -> {
        b.setEncodeDefaults(true);
        return Unit.INSTANCE;
    });

    @Test
    public void healthInfoLeavesOutDefaults() {
        KSerializer serializer = HealthInfo.Companion.serializer();
        HealthInfo empty = new HealthInfo(new ArrayList<>());
        // An empty step list and null fields are all defaults, so nothing is written. In the month
        // case, a set YearMonth and a non-empty list appear while TotalSteps stays out.
        assertEquals("{}", Json.Default.encodeToString(serializer, empty));
        assertEquals("{\"TotalSteps\":null,\"YearMonth\":null,\"StepCountDetail\":[]}", DEFAULTS.encodeToString(serializer, empty));
        HealthInfo month = new HealthInfo(List.of(new HealthHelper.StepCountList("2025-07-01", 12)));
        month.yearMonth = "2025-07";
        assertEquals("{\"YearMonth\":\"2025-07\",\"StepCountDetail\":[{\"Date\":\"2025-07-01\",\"stepCount\":12}]}",
                Json.Default.encodeToString(serializer, month));
    }

    @Test
    public void fingerprintResultLeavesOutFalseAuthenticated() {
        KSerializer serializer = FingerprintAuthResult.Companion.serializer();
        FingerprintAuthResult failed = new FingerprintAuthResult("canceled", null, false);
        // Authenticated false is left out, while ErrorMessage is written even as null.
        assertEquals("{\"Status\":\"canceled\",\"ErrorMessage\":null}", Json.Default.encodeToString(serializer, failed));
        assertEquals("{\"Authenticated\":false,\"Status\":\"canceled\",\"ErrorMessage\":null}", DEFAULTS.encodeToString(serializer, failed));
    }
}

/*
 * Gathers unrelated state into one class. It holds a mutable speechHelper slot that HostHelper
 * fills on first use and reuses afterwards, a static map from page permission names to manifest
 * permission strings, and three API fields set only by the three-argument constructor. Which
 * constructor ran decides which fields mean anything; the no-argument one leaves them all null.
 */
package com.google.android.gms.internal.measurement;

import helper.TextToSpeechHelper;

/**
 * Holder shared by several parts: the speech helper (field speechHelper), the page's permission names and
 * the telemetry API handle.
 */
public final class z1_2 {
    public TextToSpeechHelper speechHelper;

    // Maps a permission name that the page uses to the Android permission; other names pass as they are.
    public static String toAndroidPermission(String name) {
        // Matching is exact and case-sensitive, so "Camera" comes back unchanged as "Camera". A
        // null name throws NullPointerException from the string switch.
        switch (name) {
            case "camera":
                return "android.permission.CAMERA";
            case "phone":
                return "android.permission.READ_PHONE_STATE";
            case "activityRecognition":
                return "android.permission.ACTIVITY_RECOGNITION";
            case "writeExternalStorage":
                return "android.permission.WRITE_EXTERNAL_STORAGE";
            case "notification":
                // POST_NOTIFICATIONS is a runtime permission only from API 33.
                return "android.permission.POST_NOTIFICATIONS";
            default:
                return name;
        }
    }

    // The telemetry API handle part: the API's name, the builder of its service client and its key.
    public String apiName;
    public api.ClientBuilder clientBuilder;
    public keys.ApiKey clientKey;

    // The speech helper part.
    public z1_2() {
    }

    public z1_2(String apiName, api.ClientBuilder clientBuilder, keys.ApiKey clientKey) {
        this.apiName = apiName;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}

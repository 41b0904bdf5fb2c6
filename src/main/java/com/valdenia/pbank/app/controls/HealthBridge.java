/*
 * Wraps static GoogleFitApp and HealthConnectApp queries around one Context. Nothing is cached, so
 * every call asks again. getItems checks isAuthorized before reading, groups the step records by
 * the device's local calendar day and sums them into a date-ordered list.
 */
package com.valdenia.pbank.app.controls;

import android.content.Context;

import com.google.android.apps.fitness.GoogleFitApp;
import com.google.android.apps.healthdata.HealthConnectApp;
import com.valdenia.pbank.app.helper.HealthHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request handler's healthBridge: reads Health Connect's and Google Fit's state and the
 * step records for the page's health calls.
 */
public final class HealthBridge {
    public final Context context;

    public HealthBridge(Context context) {
        this.context = context;
    }

    public boolean isGoogleFitInstalled() {
        return GoogleFitApp.isInstalled(context);
    }

    public boolean isHealthConnectInstalled() {
        return HealthConnectApp.isInstalled(context);
    }

    public boolean isAuthorized() {
        return HealthConnectApp.hasStepsPermission(context);
    }

    // After two denials Android no longer shows the permission dialog.
    public boolean isPermissionDeniedTwice() {
        // The count must reach two, so a count of 1 returns false.
        return HealthConnectApp.getDeniedCount() >= 2;
    }

    public void revokePermissions() {
        HealthConnectApp.revokeAllPermissions();
    }

    /**
     * Steps per local day ("yyyy-MM-dd", by each record's start time), oldest day first. Read
     * afresh on every call; empty when Health Connect is missing or reading is not allowed.
     */
    public List<HealthHelper.StepCountList> getItems() {
        List<HealthHelper.StepCountList> items = new ArrayList<>();
        if (!isAuthorized()) {
            return items;
        }
        // The formatter uses the default time zone, so a record's day is its local start date, and
        // a record crossing midnight counts wholly on its start day. Locale.US keeps the digits
        // ASCII.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The TreeMap sorts the fixed-width "yyyy-MM-dd" keys as text, which is also date order.
        TreeMap<String, Long> perDay = new TreeMap<>();
        List<HealthConnectApp.StepRecord> records;
        try {
            records = HealthConnectApp.readSteps(context);
        }
        catch (SecurityException e) {
            // revoked since the check above
            return items;
        }
        for (HealthConnectApp.StepRecord rec : records) {
            String key = day.format(new Date(rec.startTime));
            Long sum = perDay.get(key);
            // Sums are kept in long. For example, records of 3000 and 4500 steps starting on the
            // same day give 7500.
            perDay.put(key, (sum == null ? 0L : sum) + rec.count);
        }
        for (Map.Entry<String, Long> e : perDay.entrySet()) {
            // The total is clamped to Integer.MAX_VALUE before the int cast, so a very large day
            // total cannot wrap to a negative number.
            items.add(new HealthHelper.StepCountList(e.getKey(), (int) Math.min(Integer.MAX_VALUE, e.getValue())));
        }
        return items;
    }
}

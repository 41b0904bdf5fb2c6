/*
 * Holds the health value objects passed to the page; StepCountList pairs a day's date string with
 * its step count and compares by value.
 */
package com.valdenia.pbank.app.helper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Health data types sent to the web page.
 */
public final class HealthHelper {

    /**
     * Steps counted on one day, written by helper.HealthStepCountListSerializer as Date and
     * stepCount.
     */
    public static final class StepCountList {
        public final String date;
        public final int stepCount;

        public StepCountList(String date, int stepCount) {
            // Rejects a null date up front, so equals and hashCode can call methods on date
            // without a null check.
            Intrinsics.checkNotNullParameter(date, "date");
            this.date = date;
            this.stepCount = stepCount;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StepCountList)) {
                return false;
            }
            StepCountList entry = (StepCountList) other;
            // Two entries are equal only when both fields match, e.g. the same date string with
            // 100 steps each.
            return this.stepCount == entry.stepCount && this.date.equals(entry.date);
        }

        @Override
        public final int hashCode() {
            // Equal fields give equal hashes, which keeps the equals contract for hash-based sets
            // and maps.
            return this.date.hashCode() * 31 + this.stepCount;
        }

        @Override
        public final String toString() {
            return "StepCountList(Date=" + this.date + ", stepCount=" + this.stepCount + ')';
        }
    }
}

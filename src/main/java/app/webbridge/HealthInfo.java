/*
 * Step-count payload holding an optional total, an optional year-month string and a list of step
 * entries. Equality and the hash cover all three fields, with null-safe comparison for the two
 * optional ones. The static typeSerializers array supplies the list serializer that
 * HealthInfoSerializer uses for element 2.
 */
package app.webbridge;

import java.util.List;

import kotlinx.serialization.KSerializer;
import helper.HealthStepCountListSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class HealthInfo {
    public static final KSerializer[] typeSerializers;
    public static final HealthInfoCompanion Companion;
    public Integer totalSteps;
    public String yearMonth;
    /**
     * hashCode needs this list to be non-null; a null list makes it throw NullPointerException.
     */
    public List stepCountDetail;

    // Holds the step-count entries; TotalSteps and YearMonth stay null.
    public HealthInfo(List items) {
        this.stepCountDetail = items;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HealthInfo)) {
            return false;
        } else {
            HealthInfo info = (HealthInfo)other;
            if (!Intrinsics.areEqual(this.totalSteps, info.totalSteps)) {
                return false;
            } else if (!Intrinsics.areEqual(this.yearMonth, info.yearMonth)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.stepCountDetail, info.stepCountDetail);
            }
        }
    }

    @Override
    public final int hashCode() {
        Integer steps = this.totalSteps;
        // Null optional fields hash as 0. With totalSteps 5, yearMonth null and a list hash h, the
        // result is (5*31+0)*31+h = 4805+h.
        int yearMonthHash = 0;
        int stepsHash;
        if (steps == null) {
            stepsHash = 0;
        } else {
            stepsHash = steps.hashCode();
        }

        int result = stepsHash * 31;
        String month = this.yearMonth;
        if (month != null) {
            yearMonthHash = month.hashCode();
        }

        return (result + yearMonthHash) * 31 + this.stepCountDetail.hashCode();
    }

    @Override
    public final String toString() {
        return "HealthInfo(TotalSteps=" + this.totalSteps + ", YearMonth=" + this.yearMonth + ", StepCountDetail=" + this.stepCountDetail + ')';
    }

    static {

        // Only index 2 has an entry; the two nulls keep the array aligned with the descriptor's
        // element indexes.
        typeSerializers = new KSerializer[]{null, null, (new ArrayListSerializer(HealthStepCountListSerializer.INSTANCE))};
        Companion = new HealthInfoCompanion();
    }
}

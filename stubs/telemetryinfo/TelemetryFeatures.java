// Stand-in for Google Play services' client telemetry feature list (not available here).
package telemetryinfo;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    private TelemetryFeatures() {
    }

    public static final Feature telemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] features = {telemetryFeature};
}

// Stand-in for Google Play services' client telemetry feature list (not available here).
package telemetryinfo;

import features.ApiFeature;

public final class TelemetryFeatures {
    private TelemetryFeatures() {
    }

    public static final ApiFeature telemetryFeature = new ApiFeature("CLIENT_TELEMETRY", 1L);
    public static final ApiFeature[] features = {telemetryFeature};
}

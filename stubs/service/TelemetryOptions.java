// Stand-in for Google Play services' client telemetry options (not available here): the name of
// the API whose telemetry is logged, or null.
package service;

import api.ClientOptions;

public final class TelemetryOptions implements ClientOptions {
    public final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }
}

// Stand-in for Google Play services' telemetry data (not available here): a config version and
// the method invocations to report, written into the parcel sent to the service.
package service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class TelemetryRecord implements Parcelable {
    public final int configVersion;
    public final List<String> invocations;

    public TelemetryRecord(int configVersion, List<String> invocations) {
        this.configVersion = configVersion;
        this.invocations = invocations == null ? null : new ArrayList<>(invocations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.configVersion);
        dest.writeStringList(this.invocations);
    }

    public static final Creator<TelemetryRecord> CREATOR = new Creator<TelemetryRecord>() {
        @Override
        public TelemetryRecord createFromParcel(Parcel source) {
            return new TelemetryRecord(source.readInt(), source.createStringArrayList());
        }

        @Override
        public TelemetryRecord[] newArray(int size) {
            return new TelemetryRecord[size];
        }
    };
}

// Stand-in for the measurement SDK's public wrapper (not available here): it holds the measurement
// service (com.google.android.gms.internal.measurement.c0_2) in b_2. Kind 5 is the activity's
// security-provider install listener.
package c2;

public class c_2 implements a1.c {
    // which part this instance stands for
    public final int a;
    public Object b_2;

    public c_2(int kind) {
        this.a = kind;
    }

    public c_2(int kind, Object b_2) {
        this.a = kind;
        this.b_2 = b_2;
    }

    @Override
    public void onProviderInstalled() {
        android.util.Log.d("ProviderInstaller", "security provider installed");
    }

    @Override
    public void onProviderInstallFailed(int errorCode) {
        android.util.Log.w("ProviderInstaller", "security provider not installed: " + com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance().getErrorString(errorCode));
    }
}

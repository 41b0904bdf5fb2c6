package a1;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Stand-in for Play services' security provider installer (not available here).
 */
public final class a_2 {
    public static final C0.f_2 a = C0.e.d;

    private a_2() {
    }

    // Installs the provider that comes with Play services: answers 0 when Play services is there
    // to provide it, else the availability status.
    public static int b(Context context) {
        // Adds no provider, unlike installIfNeeded, which installs it or throws.
        Preconditions.checkNotNull(context);
        return a.b(context, C0.f_2.a);
    }
}

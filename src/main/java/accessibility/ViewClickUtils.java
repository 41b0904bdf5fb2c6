/*
 * Static helper that reports whether a view has a click listener attached.
 */
package accessibility;

import android.view.View;

public abstract class ViewClickUtils {
    public static boolean hasClickListeners(View view) {
        return view.hasOnClickListeners();
    }
}

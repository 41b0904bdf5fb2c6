/*
 * Static pass-throughs to three pairs of View accessibility getters and setters: screen-reader
 * focus, pane title and heading. The device must run API 28 or later, and nothing here checks it.
 */
package accessibility;

import android.view.View;

/**
 * The framework's accessibility properties of a view (API 28 and later).
 */
public final class ViewAccessibilityApi {
    private ViewAccessibilityApi() {
    }

    /**
     * The framework returns a primitive, so the boxed result is never null.
     */
    public static Boolean isScreenReaderFocusable(View view) {
        return view.isScreenReaderFocusable();
    }

    /**
     * The Boolean is unboxed for the framework call, so null throws NullPointerException.
     */
    public static void setScreenReaderFocusable(View view, Boolean focusable) {
        view.setScreenReaderFocusable(focusable);
    }

    public static CharSequence getPaneTitle(View view) {
        return view.getAccessibilityPaneTitle();
    }

    public static void setPaneTitle(View view, CharSequence title) {
        view.setAccessibilityPaneTitle(title);
    }

    public static Boolean isAccessibilityHeading(View view) {
        return view.isAccessibilityHeading();
    }

    public static void setAccessibilityHeading(View view, Boolean heading) {
        view.setAccessibilityHeading(heading);
    }
}

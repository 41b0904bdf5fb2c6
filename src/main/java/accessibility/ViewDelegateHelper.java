/*
 * Static helpers around a view's accessibility delegate. getAccessibilityDelegate's result can be
 * the original handed to a DelegateAdapter, and setAccessibilityDelegate installs that adapter's
 * bridge. sendAccessibilityEvent tells services the view's content changed.
 */
package accessibility;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Field;

/**
 * Reads and replaces a view's accessibility delegate and tells accessibility services that the
 * view changed.
 */
public final class ViewDelegateHelper {
    private ViewDelegateHelper() {
    }

    // The view's delegate, or null when it has none. Before API 29 it is read from the view's field.
    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return view.getAccessibilityDelegate();
        }
        try {
            // The public getter only exists from API 29, so older versions read the private View
            // field by reflection. Any lookup or access failure returns null, the same answer as
            // for a view with no delegate.
            Field field = View.class.getDeclaredField("mAccessibilityDelegate");
            field.setAccessible(true);
            return (View.AccessibilityDelegate) field.get(view);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    // Installs the adapter's framework delegate on the view.
    public static void setAccessibilityDelegate(View view, DelegateAdapter adapter) {
        // Replaces whatever delegate the view had. The adapter's original is still called, through
        // bridge.
        view.setAccessibilityDelegate(adapter.bridge);
    }

    /**
     * Sends a content-changed event of the given change type from the view. Nothing is sent while
     * accessibility is off.
     */
    public static void sendAccessibilityEvent(View view, int changeType) {
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing service counts as off too.
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        // changeType is a mask of AccessibilityEvent CONTENT_CHANGE_TYPE_ flags, for example
        // CONTENT_CHANGE_TYPE_PANE_TITLE.
        event.setContentChangeTypes(changeType);
        // The unchecked send skips the view's own enabled check and goes through the view's
        // delegate, which is WrappedDelegate.sendAccessibilityEventUnchecked when a bridge is
        // installed.
        view.sendAccessibilityEventUnchecked(event);
    }
}

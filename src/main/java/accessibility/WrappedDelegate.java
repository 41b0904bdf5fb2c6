/*
 * Forwards each of the ten View.AccessibilityDelegate callbacks overridden here to
 * adapter.original, with the same arguments, and returns its result where there is one. Nothing is
 * added, filtered or changed on the way, so every answer is original's own. When original is a
 * plain framework delegate, those answers are the framework's default behaviour for the host.
 * Because original is final in DelegateAdapter, each bridge always reaches the same delegate.
 */
package accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * The framework delegate installed on a view; every call goes to its adapter's original delegate.
 */
public final class WrappedDelegate extends View.AccessibilityDelegate {
    /**
     * The adapter owns this bridge and the bridge refers back to the adapter, so the two objects
     * live and die together.
     */
    public final DelegateAdapter adapter;

    public WrappedDelegate(DelegateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        adapter.original.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        adapter.original.sendAccessibilityEventUnchecked(host, event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return adapter.original.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        adapter.original.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        adapter.original.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        adapter.original.onInitializeAccessibilityNodeInfo(host, info);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(View host, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        adapter.original.addExtraDataToAccessibilityNodeInfo(host, info, extraDataKey, arguments);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // A true result lets the child's event continue up to the next parent; false stops it
        // here.
        return adapter.original.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        // A null provider makes the host build its node info itself through
        // onInitializeAccessibilityNodeInfo.
        return adapter.original.getAccessibilityNodeProvider(host);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The returned value is the view's final answer to the service. A plain original falls
        // back to the view's built-in action handling.
        return adapter.original.performAccessibilityAction(host, action, args);
    }
}

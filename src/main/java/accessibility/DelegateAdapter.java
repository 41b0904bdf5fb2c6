/*
 * Pairs a delegate with a WrappedDelegate that points back at this pair.
 * ViewDelegateHelper.setAccessibilityDelegate installs bridge on the view, not original.
 */
package accessibility;

import android.view.View;

/**
 * Keeps a view's original accessibility delegate (or a plain one) behind the framework delegate
 * installed on the view, which hands every call on to it.
 */
public class DelegateAdapter {
    public final View.AccessibilityDelegate original;
    public final WrappedDelegate bridge;

    public DelegateAdapter() {
        this(new View.AccessibilityDelegate());
    }

    public DelegateAdapter(View.AccessibilityDelegate original) {
        this.original = original;
        // original is assigned first, so the bridge built here can already reach it.
        this.bridge = new WrappedDelegate(this);
    }
}

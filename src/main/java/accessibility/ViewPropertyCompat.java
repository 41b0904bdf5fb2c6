/*
 * Base for a view property that uses the framework API on newer SDKs and falls back to a view tag
 * on older ones. Subclasses supply the framework getter, the setter and a comparison, and getValue
 * and setValue pick the path by comparing Build.VERSION.SDK_INT with sdkVersion. On the tag path,
 * a write also installs an accessibility delegate and sends an accessibility event of
 * contentChangeType.
 */
package accessibility;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;

import support.SharedState;

public abstract class ViewPropertyCompat {
    public int contentChangeType;
    public int sdkVersion;
    public int tagKey;
    public Object tagType;

    public ViewPropertyCompat() {
        // The no-argument constructor creates the shared state on first use; the marker
        // constructor below skips this step.
        if (SharedState.instance == null) {
            SharedState.instance = new SharedState(4);
        }
    }

    // Reads a short at the given offset from the buffer held in tagType, or 0 when out of range.
    public int readShort(int offset) {
        if(offset < this.contentChangeType) {
            return ((ByteBuffer)this.tagType).getShort((offset + this.sdkVersion));
        } else {
            return 0;
        }
    }

    public abstract Object getFrameworkValue(View view);

    public abstract void setFrameworkValue(View view, Object value);

    public Object getValue(View view) {
        if(Build.VERSION.SDK_INT >= this.sdkVersion) {
            return this.getFrameworkValue(view);
        } else {
            Object tag = view.getTag(this.tagKey);
            // A tag of the wrong type, or no tag at all, reads as null.
            if(((Class)this.tagType).isInstance(tag)) {
                return tag;
            } else {
                return null;
            }
        }
    }

    public abstract boolean valuesDiffer(Object oldValue, Object newValue);

    public void setValue(View view, Object nextValue) {
        if(Build.VERSION.SDK_INT >= this.sdkVersion) {
            this.setFrameworkValue(view, nextValue);
        } else if(this.valuesDiffer(this.getValue(view), nextValue)) {
            View.AccessibilityDelegate oldDelegate = ViewDelegateHelper.getAccessibilityDelegate(view);
            DelegateAdapter adapter;
            if(oldDelegate == null) {
                adapter = null;
            } else if(oldDelegate instanceof WrappedDelegate) {
                adapter = ((WrappedDelegate)oldDelegate).adapter;
            } else {
                adapter = new DelegateAdapter(oldDelegate);
            }

            ViewDelegateHelper.setAccessibilityDelegate(view, adapter == null ? new DelegateAdapter() : adapter);
            view.setTag(this.tagKey, nextValue);
            ViewDelegateHelper.sendAccessibilityEvent(view, this.contentChangeType);
        }
    }

    // Leaves the shared state untouched.
    public ViewPropertyCompat(int marker) {
    }
}

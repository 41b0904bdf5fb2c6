/*
 * Supplies one of three view accessibility properties, picked by kind, to the version-aware get
 * and set logic of ViewPropertyCompat. When the device SDK is at least sdkVersion, the base class
 * calls getFrameworkValue and setFrameworkValue, which route to ViewAccessibilityApi. Otherwise it
 * keeps the value as a view tag under tagKey and uses valuesDiffer to decide whether a write is
 * needed.
 */
package accessibility;

import android.text.TextUtils;
import android.view.View;

public final class AccessibilityPropertyAdapter extends ViewPropertyCompat {
    // 0: screen reader focusable, 1: pane title, otherwise: accessibility heading
    public final int kind;

    public AccessibilityPropertyAdapter(int tagKey, Class tagType, int contentChangeType, int sdkVersion, int kind) {
        // Uses the marker constructor, so the base class's shared state is not created here; every
        // field the base class reads is then set below.
        super(0);
        this.kind = kind;
        this.tagKey = tagKey;
        this.tagType = tagType;
        this.contentChangeType = contentChangeType;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public final Object getFrameworkValue(View view) {
        switch (kind) {
            case 0:
                return ViewAccessibilityApi.isScreenReaderFocusable(view);
            case 1:
                return ViewAccessibilityApi.getPaneTitle(view);
            default:
                return ViewAccessibilityApi.isAccessibilityHeading(view);
        }
    }

    @Override
    public final void setFrameworkValue(View view, Object value) {
        switch (kind) {
            case 0:
                ViewAccessibilityApi.setScreenReaderFocusable(view, (Boolean) value);
                return;
            case 1:
                ViewAccessibilityApi.setPaneTitle(view, (CharSequence) value);
                return;
            default:
                ViewAccessibilityApi.setAccessibilityHeading(view, (Boolean) value);
                return;
        }
    }

    @Override
    public final boolean valuesDiffer(Object oldValue, Object newValue) {
        switch (kind) {
            case 0:
                {
                    Boolean oldBool = (Boolean) oldValue;
                    Boolean newBool = (Boolean) newValue;
                    // A null flag counts as false, so an old null and a new FALSE compare equal,
                    // and setValue skips the tag write and the event.
                    boolean oldFlag = oldBool == null ? false : oldBool;
                    boolean newFlag = newBool == null ? false : newBool;
                    return !(oldFlag == newFlag);
                }
            case 1:
                // TextUtils.equals treats two nulls as equal and otherwise compares the
                // characters, so equal text held in different CharSequence types is not a change.
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            default:
                {
                    Boolean oldBool = (Boolean) oldValue;
                    Boolean newBool = (Boolean) newValue;
                    boolean oldFlag = oldBool == null ? false : oldBool;
                    boolean newFlag = newBool == null ? false : newBool;
                    return !(oldFlag == newFlag);
                }
        }
    }
}

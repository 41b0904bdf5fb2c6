/*
 * Gives callers one static call for delivering a ContentInfoCompat to a view, leaving ViewCompat
 * to handle the differences between platform versions.
 */
package content;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class ContentReceivers {
    /**
     * Private, so the class stays a holder of static calls and is never instantiated.
     */
    private ContentReceivers() {
    }

    /**
     * Hands the content to the view's receiver (its OnReceiveContentListener, else the view
     * itself) and returns what it did not take, or null when it took all of it.
     */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        return ViewCompat.performReceiveContent(view, payload);
    }
}

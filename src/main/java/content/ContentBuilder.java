/*
 * Lets callers set a link URI and extras, then build a ContentInfoCompat, the same way whether a
 * LegacyContentBuilder or the API 31 builder in support.RouteTable does the work.
 */
package content;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Builds the content handed to a view's receiver: a clip and its source, plus a link URI and
 * extras.
 */
public interface ContentBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfoCompat build();
}

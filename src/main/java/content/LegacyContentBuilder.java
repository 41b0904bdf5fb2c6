/*
 * Keeps the clip, source, link URI and extras in plain fields and passes them to
 * ContentInfoCompat.Builder only when build is called, so the fields may be set in any order
 * beforehand.
 */
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Content builder for versions before API 31: it keeps the parts in fields and builds the compat
 * content from them.
 */
public final class LegacyContentBuilder implements ContentBuilder {
    /**
     * The caller sets clip and source directly, since ContentBuilder has no setter for them; both
     * must be in place before build.
     */
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfoCompat build() {
        // Each call builds a new ContentInfoCompat from the current fields, so later field changes
        // do not alter one already built.
        return new ContentInfoCompat.Builder(this.clip, this.source)
                .setLinkUri(this.linkUri)
                .setExtras(this.extras)
                .build();
    }
}

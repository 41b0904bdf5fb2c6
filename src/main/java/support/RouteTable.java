/*
 * Wraps one object whose real type depends on the constructor and the caller, and each method
 * casts payload to the type it needs, so calling a method that does not fit what was stored throws
 * ClassCastException. The clip-and-source constructor creates a platform ContentInfo.Builder,
 * which the ContentBuilder methods then configure and build.
 */
package support;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;

import content.ContentBuilder;

/**
 * Holds one object in payload. Its callers use it as the speech helper's ready action, as the
 * content committed by an input method (an InputContentInfo) and, from API 31, as the content
 * builder (a ContentInfo.Builder).
 */
public final class RouteTable implements ContentBuilder {
    /**
     * Never reassigned, so every method works on the object given at construction.
     */
    public final Object payload;

    public RouteTable(Object payload) {
        this.payload = payload;
    }

    // The API 31 content builder for the clip and its source.
    public RouteTable(ClipData clip, int source) {
        // ContentInfo.Builder is an API 31 class, so this constructor may only run on such
        // versions.
        this.payload = new ContentInfo.Builder(clip, source);
    }

    // Asks for a read grant on the committed content URI.
    public void requestPermission() {
        ((InputContentInfo) this.payload).requestPermission();
    }

    /**
     * Like setExtras and build, this needs payload to be a ContentInfo.Builder, so only the
     * clip-and-source constructor suits it.
     */
    @Override
    public void setLinkUri(Uri linkUri) {
        ((ContentInfo.Builder) this.payload).setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) this.payload).setExtras(extras);
    }

    @Override
    public ContentInfoCompat build() {
        // Converts the platform ContentInfo to its compat form, so callers get the same type that
        // LegacyContentBuilder returns.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.payload).build());
    }
}

/*
 * Wraps an InputConnection so that content an input method commits, such as an image, is delivered
 * to the captured view. It takes the read permission the method asks for, copies the extras,
 * builds a clip from the content URI and offers it to the view. If the permission request fails,
 * or the view leaves content unused, the call goes to the wrapped connection's own commitContent.
 */
package ime;

import app.callbacks.DispatchCallback;

import content.ContentBuilder;
import content.ContentReceivers;
import content.LegacyContentBuilder;

import holders.TaggedValue;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;

import support.RouteTable;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final DispatchCallback viewHolder;

    public ContentCommitConnection(InputConnection inputConnection, DispatchCallback dispatchCallback) {
        super(inputConnection, false);
        this.viewHolder = dispatchCallback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        // Wraps the incoming info in a holder whose methods do the permission request and give
        // back the InputContentInfo.
        TaggedValue contentInfo = inputContentInfo == null ?
                null :
                new TaggedValue(8, new RouteTable(inputContentInfo));
        DispatchCallback viewHolder = this.viewHolder;
        viewHolder.getClass();
        Bundle extras = bundle;
        // INPUT_CONTENT_GRANT_READ_URI_PERMISSION asks for a read grant on the content URI, which
        // must be requested before the URI is passed on.
        if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((RouteTable) contentInfo.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // If the grant can't be obtained, the content is not sent to the view at all.
                return super.commitContent(inputContentInfo, flags, bundle);
            }
        }
        InputContentInfo inputContentInfoActual = (InputContentInfo)((RouteTable) contentInfo.value).payload;
        if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            // The extras are copied, so the caller's bundle is left unchanged when the info extra
            // is added.
            if (bundle == null) {
                extras = new Bundle();
            } else {
                extras = new Bundle(bundle);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoActual);
        }
        ContentBuilder builder;
        // The clip has a single item, the content URI, described by the info's description.
        ClipData clipData = new ClipData(
                inputContentInfoActual.getDescription(),
                new ClipData.Item(inputContentInfoActual.getContentUri()));
        // API 31 and later use one builder type, older versions use the legacy one. Both get the
        // same clip and source SOURCE_INPUT_METHOD.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new RouteTable(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            legacyBuilder.clip = clipData;
            legacyBuilder.source = ContentInfoCompat.SOURCE_INPUT_METHOD;
            builder = legacyBuilder;
        }
        // The link URI and extras go on whichever builder was chosen, before build.
        builder.setLinkUri(inputContentInfoActual.getLinkUri());
        builder.setExtras(extras);
        // a null remainder means the view accepted all of the content
        return ContentReceivers.performReceiveContent((View)viewHolder.captured, builder.build()) == null ?
                true :
                super.commitContent(inputContentInfo, flags, bundle);
    }
}

/*
 * A NanoHTTPD server bound to localhost:8787 that answers each request by streaming the matching
 * file from the assets' www folder, with a MIME type taken from the file extension. The WebView it
 * holds supplies the context for reading assets. ServerTask starts it and counts down startLatch,
 * and ServerReadyTask then loads index.html from it.
 */
package webserver;

import android.util.Log;
import android.webkit.MimeTypeMap;

import com.valdenia.pbank.app.controls.KtbWebView;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the page's files from the app's assets (www/) on localhost:8787.
 */
public final class LocalWebServer extends NanoHTTPD {
    public final KtbWebView webView;
    // Counted down once the server has started (or failed to).
    public final CountDownLatch startLatch = new CountDownLatch(1);

    public LocalWebServer(KtbWebView webView) {
        super("localhost", 8787);
        this.webView = webView;
    }

    @Override
    public Response serve(IHTTPSession session) {
        // The bare root maps to /index.html, so a request for "/" is served from www/index.html.
        String path = session.getUri().equals("/") ? "/index.html" : session.getUri();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        try {
            // A chunked response streams the asset without needing its length first; an unknown
            // extension gets application/octet-stream.
            return newChunkedResponse(Response.Status.OK, mime == null ? "application/octet-stream" : mime,
                    webView.getContext().getAssets().open("www" + path));
        } catch (IOException e) {
            // AssetManager.open throws for a missing file, and that becomes a 404 with a
            // plain-text body.
            Log.d("LocalWebServer", "not found: " + path);
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
    }
}

/*
 * Routes a WebView's traffic in three ways. Resource requests whose host and path prefix match a
 * RouteTable entry are answered by that entry's responder. Navigations to web, mail, phone or
 * app-scheme links go to another app. Certificate errors are refused and reported to the page as
 * an SSLError event.
 */
package app.callbacks

import android.content.Intent
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import com.valdenia.pbank.app.controls.KtbWebView
import routing.RouteTable

class KtbWebViewClient(private val routes: RouteTable): WebViewClientCompat() {
    private val logTag = "WebViewClient"

    override fun onReceivedSslError(
        view: WebView?, handler: SslErrorHandler?, sslError: SslError?
    ) {
        // Cancelling rejects the connection on every SSL error; the code below only reports which
        // error it was.
        handler?.cancel()
        sslError?.let {
            val error = when(it.primaryError) {
                SslError.SSL_NOTYETVALID -> "NOT_YET_VALID"
                SslError.SSL_EXPIRED -> "EXPIRED"
                SslError.SSL_IDMISMATCH -> "HOSTNAME_MISMATCH"
                SslError.SSL_UNTRUSTED -> "UNTRUSTED"
                SslError.SSL_DATE_INVALID -> "DATE_INVALID"
                SslError.SSL_INVALID -> "INVALID"
                else -> "UNKNOWN"
            }
            (view as KtbWebView).sendEvent(error, "SSLError")
            Log.d(logTag, "onReceivedSslError: $error")
        }
    }

    override fun shouldInterceptRequest(
        view: WebView, request: WebResourceRequest
    ): WebResourceResponse? {
        Log.d(logTag, "receive a resource request from ${request.url}, ${request.requestHeaders}")
        val uri = request.url

        routes.items.forEach { route ->
            val pathPrefix = route.pathPrefix
            val allowHttp = if (uri.scheme!!.equals("http")) route.allowHttp else true
            if (allowHttp && (uri.scheme.equals("http") || uri.scheme.equals("https")))
                if (uri.authority!!.equals(route.authority) && uri.path!!.startsWith(pathPrefix)) {
                    val responder = route.responder
                    if (responder != null)
                        return responder.respond(uri.path!!.replaceFirst(pathPrefix, ""))
                }
        }

        // Returning null lets the WebView load the resource itself.
        return null
    }

    override fun shouldOverrideUrlLoading(
        view: WebView, request: WebResourceRequest
    ): Boolean {
        val url = request.url.toString()
        Log.d(logTag, "opening in default browser: ${request.url}")

        // Web, mail, phone and app-scheme links are handed to an external application
        if (url.startsWith("http://") || url.startsWith("https://") ||
            url.startsWith("mailto:") || url.startsWith("tel:") ||
            url.startsWith("KTBWU".lowercase() + "://")) {
            val intent = Intent(Intent.ACTION_VIEW, request.url)
            view.context.startActivity(intent)

            // True stops the WebView from loading the link; any other scheme returns false and
            // loads in place.
            return true
        }

        return false
    }
}

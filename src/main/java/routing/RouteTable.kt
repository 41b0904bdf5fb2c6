/*
 * Turns the asset loader's prefix and handler pairs into Route entries, in the same order, each on
 * WebViewAssetLoader.DEFAULT_DOMAIN with plain HTTP turned off.
 */
package routing

import android.webkit.WebResourceResponse
import androidx.core.util.Pair
import androidx.webkit.WebViewAssetLoader

/**
 * The asset loader's routes: each path handler answers under its prefix on the loader's domain.
 */
class RouteTable(handlers: List<Pair<String, WebViewAssetLoader.PathHandler>>) {
    class Route(val authority: String, val pathPrefix: String, val allowHttp: Boolean, val responder: Responder?)

    fun interface Responder {
        fun respond(path: String): WebResourceResponse?
    }

    /**
     * The !! operators throw when a pair holds a null prefix or handler; each responder just calls
     * its handler's handle with the path.
     */
    val items: List<Route> = handlers.map { Route(WebViewAssetLoader.DEFAULT_DOMAIN, it.first!!, false, Responder(it.second!!::handle)) }
}

/*
 * Lets the user pick a gallery image for a web-page call. The image is encoded as a base64 data
 * URL and scaled by the first call parameter, and the result goes to EvalJsStringC on the main
 * thread.
 */
package app.webbridge

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import kotlin.jvm.internal.Ref

class PickImageCoroutine(
    private val handler: WebViewRequestHandler,
    private val callParams: JSONArray,
    private val result: Ref.ObjectRef<Any?>,
    private val callId: Any?,
    private val success: Ref.BooleanRef,
    private val callName: Any?
) {
    suspend fun run() {
        val helper = handler.pictureHelper

        // Replaced before launch so the picker result completes this call's wait rather than an
        // earlier one.
        helper.pickPictureDeferred = CompletableDeferred()

        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        helper.pickPictureLauncher.launch(intent)

        // With no picture, result.element keeps its value, but the callback below still runs.
        helper.pickPictureDeferred.await()?.let {
            var image = helper.toBase64(it)

            // RESIZE uses the 1000 limit and QRCODE uses 500. profileImage gives a fixed 128 by
            // 128 bitmap whatever the source's aspect ratio. Other values keep the picked size.
            when(callParams.get(0).toString()) {
                "RESIZE" -> { image = helper.resize(image, 1000.0f) }
                "QRCODE" -> { image = helper.resize(image, 500.0f) }
                "profileImage" -> {
                    val decoded = helper.fromBase64(image)
                    // The final true asks for filtered scaling.
                    val resized = Bitmap.createScaledBitmap(decoded, 128, 128, true)
                    image = helper.toBase64(resized)
                }
            }

            result.element = "data:image/png;base64,${image}"
        }

        withContext(Dispatchers.Main) {
            EvalJsStringC(
                null, success, result, handler, callId, callName
            ).invokeSuspend(Unit)
        }
    }
}

/*
 * Takes a photo through the camera app for a web-page call. The photo becomes a base64 data URL
 * labelled image/png, and the result goes to EvalJsStringD on the main thread.
 */
package app.webbridge

import android.content.Intent
import android.provider.MediaStore
import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import kotlin.jvm.internal.Ref

class CapturePhotoCoroutine(
  private val handler: WebViewRequestHandler,
  private val callParams: JSONArray,
  private val result: Ref.ObjectRef<Any?>,
  private val callId: Any?,
  private val success: Ref.BooleanRef,
  private val callName: Any?
) {
  suspend fun run() {
    val helper = handler.pictureHelper

    // A fresh deferred is set before launching so the camera result completes this call's wait.
    helper.capturePhotoDeferred = CompletableDeferred()
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    helper.takePictureLauncher.launch(intent)

    // With no photo, result.element keeps its value and the callback still runs.
    helper.capturePhotoDeferred.await()?.let {
      var image = helper.toBase64(it)

      // Only RESIZE shrinks the image, using the 1000 limit; any other first parameter keeps it as
      // captured.
      when(callParams.get(0).toString()) {
          "RESIZE" -> { image = helper.resize(image, 1000.0f) }
      }

      result.element = "data:image/png;base64,$image"
    }

    withContext(Dispatchers.Main) {
      EvalJsStringD(
        null, success, result, handler, callId, callName
      ).invokeSuspend(Unit)
    }
  }
}

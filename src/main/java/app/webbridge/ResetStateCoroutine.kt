/*
 * Revokes the health bridge's permissions for a web-page call, then reports a null result through
 * EvalJsStringB on the main thread.
 */
package app.webbridge

import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class ResetStateCoroutine(
  private val result: Ref.ObjectRef<Any?>,
  private val handler: WebViewRequestHandler,
  private val callId: Any?,
  private val success: Ref.BooleanRef,
  private val callName: Any?
) {
  suspend fun run() {
    handler.healthBridge.revokePermissions()

    // Clears any value already held in the shared result ref.
    result.element = null

    withContext(Dispatchers.Main) {
      EvalJsStringB(
        null, success, result, handler, callId, callName
      ).invokeSuspend(Unit)
    }
  }
}

/*
 * Serializes the health bridge's items as a HealthInfo JSON string for a web-page call and
 * delivers it through EvalJsStringA on the main thread.
 */
package app.webbridge

import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.jvm.internal.Ref

class SerializeRequestCoroutine(
  private val handler: WebViewRequestHandler,
  private val result: Ref.ObjectRef<Any?>,
  private val callId: Any?,
  private val success: Ref.BooleanRef,
  private val callName: Any?
) {
  suspend fun run() {
    val healthBridge = handler.healthBridge

    // toList takes a snapshot, so later changes to items don't alter the list being encoded.
    val items = healthBridge.items.toList()

    result.element = Json.encodeToString(HealthInfo(items))

    withContext(Dispatchers.Main) {
      EvalJsStringA(
        null, success, result, handler, callId, callName
      ).invokeSuspend(Unit)
    }
  }
}

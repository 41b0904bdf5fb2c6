package app.webbridge

import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.jvm.internal.Ref

class SerializeRequestCoroutine(
  private val handler: WebViewRequestHandler,
  private val jobStore: Ref.ObjectRef<Any?>,
  private val jobData: Any?,
  private val jobExposedId: Ref.BooleanRef,
  private val jobRoutePath: Any?
) {
  suspend fun run() {
    val bridgeHelper = handler.bridgeHelper

    // toList copies the items, so later changes to the helper's list do not affect what is
    // encoded.
    val items = bridgeHelper.items.toList()

    val healthInfo = HealthInfo(
      items
    )

    val json = Json.encodeToString(healthInfo)

    // Written before switching threads so EvalJsStringA reads the new JSON.
    jobStore.element = json

    // WebView calls must run on the main thread.
    withContext(Dispatchers.Main) {
      EvalJsStringA(
        null, jobExposedId, jobStore, handler, jobData, jobRoutePath
      ).invokeSuspend(Unit)
    }
  }
}

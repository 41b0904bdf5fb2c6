package app.webbridge

import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import Z2.h_2
import Z2.g_2

class SerializeRequestCoroutine(
  private val handler: WebViewRequestHandler,
  private val jobStore: h_2,
  private val jobData: Any?,
  private val jobExposedId: g_2,
  private val jobRoutePath: Any?
) {
  suspend fun run() {
    val bridgeHelper = handler.bridgeHelper

    // toList copies the items, so later changes to the helper's list do not affect what is
    // encoded.
    val items = bridgeHelper.items.toList()

    val healthInfo = HealthInfo(
      items = items
    )

    val json = Json.encodeToString(healthInfo)

    // Written before switching threads so EvalJsStringA reads the new JSON.
    jobStore.i = json

    // WebView calls must run on the main thread.
    withContext(Dispatchers.Main) {
      EvalJsStringA(
        handler = handler,
        jobStore = jobStore,
        jobData = jobData,
        jobExposedId = jobExposedId,
        jobRoutePath = jobRoutePath,
      ).run()
    }
  }
}

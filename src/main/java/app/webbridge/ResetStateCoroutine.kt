package app.webbridge

import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import Z2.h_2
import Z2.g_2

class ResetStateCoroutine(
  private val jobStore: h_2,
  private val handler: WebViewRequestHandler,
  private val jobData: Any?,
  private val jobExposedId: g_2,
  private val jobRoutePath: Any?
) {
  suspend fun run() {
    // Cleared before EvalJsStringB runs, so it never sees an earlier result.
    jobStore.i = null

    // WebView calls must run on the main thread.
    withContext(Dispatchers.Main) {
      EvalJsStringB(
        handler = handler,
        jobStore = jobStore,
        jobData = jobData,
        jobExposedId = jobExposedId,
        jobRoutePath = jobRoutePath,
      ).run()
    }
  }
}

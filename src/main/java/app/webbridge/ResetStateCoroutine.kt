package app.webbridge

import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class ResetStateCoroutine(
  private val jobStore: Ref.ObjectRef<Any?>,
  private val handler: WebViewRequestHandler,
  private val jobData: Any?,
  private val jobExposedId: Ref.BooleanRef,
  private val jobRoutePath: Any?
) {
  suspend fun run() {
    handler.bridgeHelper.revokePermissions()

    // Cleared before EvalJsStringB runs, so it never sees an earlier result.
    jobStore.element = null

    // WebView calls must run on the main thread.
    withContext(Dispatchers.Main) {
      EvalJsStringB(
        null, jobExposedId, jobStore, handler, jobData, jobRoutePath
      ).invokeSuspend(Unit)
    }
  }
}

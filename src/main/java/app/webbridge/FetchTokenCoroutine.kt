/*
 * Gets the Firebase messaging token for a web-page call, waiting at most 2.5 seconds, then passes
 * it to WebViewMessageContinuation on the main thread. The Firebase listener and a DelayCoroutine
 * both try to resume the same continuation, and whichever claims it first sets the answer.
 */
package app.webbridge

import app.callbacks.DelayCoroutine
import com.google.firebase.messaging.FirebaseMessaging
import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class FetchTokenCoroutine(
  private val result: Ref.ObjectRef<Any?>,
  private val handler: WebViewRequestHandler,
  private val callId: Any?,
  private val success: Ref.BooleanRef,
  private val callName: Any?
) {
  /**
   * The opt-ins are needed for GlobalScope and tryResume.
   */
  @OptIn(DelicateCoroutinesApi::class, InternalCoroutinesApi::class)
  suspend fun run() {
    val token: String? = suspendCancellableCoroutine { continuation ->
      FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
        if (task.isSuccessful) continuation.tryResume(task.result)?.let(continuation::completeResume)
      }
      continuation.invokeOnCancellation { continuation.cancel() }
      // Stop waiting after 2.5 seconds
      GlobalScope.launch { DelayCoroutine(2500, continuation).run() }
    }
    // May be null, as the continuation's type allows.
    result.element = token

    withContext(Dispatchers.Main) {
      WebViewMessageContinuation(
        null, success, result, handler, callId, callName
      ).invokeSuspend(Unit)
    }
  }
}

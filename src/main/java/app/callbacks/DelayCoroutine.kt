package app.callbacks

import com.valdenia.pbank.app.KtbFirebaseMessagingService
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.delay

class DelayCoroutine(private val delayMillis: Int, private val continuation: CancellableContinuation<String?>) {
    @OptIn(InternalCoroutinesApi::class)
    suspend fun run() {
        // Zero or negative delay resumes at once.
        if (delayMillis > 0) delay(delayMillis.toLong())

        // Answer with the last known token if nothing arrived in time
        if (continuation.isActive)
            // tryResume claims the continuation at once, so it skips resuming when the token already
            // arrived or the wait was cancelled, even on another thread after the isActive check.
            continuation.tryResume(KtbFirebaseMessagingService.latestToken)?.let(continuation::completeResume)
    }
}

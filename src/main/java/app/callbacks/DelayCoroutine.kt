package app.callbacks

import com.valdenia.pbank.app.KtbFirebaseMessagingService
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay

class DelayCoroutine(private val delayMillis: Int, private val job: CancellableContinuation<String?>) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run() {
        // Zero or negative delay resumes at once.
        if (delayMillis > 0) delay(delayMillis.toLong())

        // Answer with the last known token if nothing arrived in time
        if (job.isActive)
            // The isActive check skips resuming when the token already arrived or the wait was
            // cancelled.
            job.resume(KtbFirebaseMessagingService.latestToken) { }
    }
}

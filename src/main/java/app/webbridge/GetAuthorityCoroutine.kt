/*
 * Reads four HealthBridge answers on whatever dispatcher execute is called from, then switches to
 * the main dispatcher to send them back for callId. execute must run inside a coroutine and
 * suspends until the main-thread send returns. success is a shared Ref.BooleanRef from the
 * constructor, and it and the response Ref are passed by reference to EvalJsSerializedA.
 */
package app.webbridge

import com.valdenia.pbank.app.controls.WebViewRequestHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

// Answers GetAuthority_Android: whether Google Fit and Health Connect are installed, whether
// reading steps is allowed and whether the user has refused the permission twice.
class GetAuthorityCoroutine(
  private val requestHandler: WebViewRequestHandler,
  private val callId: Any,
  private val success: Ref.BooleanRef
) {
  suspend fun execute() {
    val healthBridge = requestHandler.healthBridge

    // Read once here, so the answer is one consistent snapshot of the device state.
    val response = Ref.ObjectRef<Any?>()
    // The argument order follows AuthorityResponse's constructor: Fit installed, Health Connect
    // installed, authorized, denied twice.
    response.element = AuthorityResponse(
      healthBridge.isGoogleFitInstalled(),
      healthBridge.isHealthConnectInstalled(),
      healthBridge.isAuthorized(),
      healthBridge.isPermissionDeniedTwice()
    )

    // WebView calls must run on the main thread. EvalJsSerializedA encodes response.element with
    // AuthorityResponse's serializer and sends it for callId.
    withContext(Dispatchers.Main) {
      EvalJsSerializedA(requestHandler, callId, success, response, null).invokeSuspend(Unit)
    }
  }
}

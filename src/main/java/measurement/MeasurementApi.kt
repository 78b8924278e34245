/*
 * Exposes the platform MeasurementManager as suspend functions. Each call suspends a cancellable
 * coroutine and hands the manager an OutcomeReceiver made from that continuation. The coroutine
 * then resumes with the result, or throws the error that the manager reports. The manager is
 * looked up once from the Context when PlatformMeasurementApi is built, and every call reuses it.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine
import stubs.DeletionApiStub
import stubs.WebSourceApiStub
import stubs.WebTriggerApiStub

abstract class MeasurementApi {

    /**
     * These lint checks are suppressed, so callers must create this class only where the platform
     * provides MeasurementManager.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurementApi(context: Context) : MeasurementApi() {

        /**
         * A null from getSystemService would throw here, because the platform-typed result is
         * stored in a non-null property.
         */
        val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        suspend fun getStatus(): Int {
            return suspendCancellableCoroutine { cont ->
                manager.getMeasurementApiStatus(
                    DownloadEvents(),
                    cont.asOutcomeReceiver()
                )
            }
        }

        suspend fun deleteRegistrations(
            deletionRequest: DeletionRequest,
        ) {
            // The stub never returns, so the coroutine is never resumed.
            return suspendCancellableCoroutine {
                DeletionApiStub.fail()
            }
        }

        suspend fun registerSource(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ) {
            // The result is typed Any and discarded, so the function only waits until the manager
            // reports success or an error.
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerSource(
                    attributionSource,
                    inputEvent,
                    DownloadEvents(),
                    cont.asOutcomeReceiver(),
                )
            }
        }

        suspend fun registerTrigger(
            trigger: Uri,
        ) {
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerTrigger(
                    trigger,
                    DownloadEvents(),
                    cont.asOutcomeReceiver(),
                )
            }
        }

        suspend fun registerWebSource(
            request: BaseGestureDetector,
        ) {
            return suspendCancellableCoroutine {
                WebSourceApiStub.fail()
            }
        }

        suspend fun registerWebTrigger(
            request: CallbackWrapper,
        ) {
            return suspendCancellableCoroutine {
                WebTriggerApiStub.fail()
            }
        }
    }
}

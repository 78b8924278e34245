/*
 * Sends handled errors to Firebase Crashlytics through one shared instance; the static report
 * first writes its message to the Crashlytics log, then records the error.
 */
package remote

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports a handled error to Crashlytics. */
class ErrorReporter private constructor() {
    fun report(error: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    companion object {
        private val INSTANCE = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = INSTANCE

        @JvmStatic
        fun report(message: String, error: Throwable) {
            FirebaseCrashlytics.getInstance().log(message)
            INSTANCE.report(error)
        }
    }
}

/*
 * Bundles several unrelated one-argument callbacks, keyed by mode. Every mode returns Unit except
 * mode 7, which returns 1, and the fallback, which returns a formatted string. Modes 0 and 1
 * ignore their input; 2 and 3 log tracking events, 4 reports a load failure, 5 prints a stack
 * trace, and 6 sends a message to Crashlytics.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import analytics.EventTracker
import app.analytics.AnalyticsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import logging.Logger

// mode selects which callback this instance serves
class FitViewDispatcher(private val mode: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        return when (mode) {
            0 -> Unit

            1 -> Unit

            2 -> {
                EventTracker.logEvent(CommonHelper.decodeString("", ""))
                Unit
            }

            3 -> {
                // Logs only for false; a value that is not a Boolean throws on the cast.
                if (!(value as Boolean)) {
                    EventTracker.logEvent(CommonHelper.decodeString("", ""))
                }
                Unit
            }

            4 -> {
                val error = value as Throwable
                Logger.debug(UnlockResultFolderDialog.TAG, "load info failure:$error")
                AnalyticsLogger.logEvent(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                // Resets the shared loading flag after the failure is reported.
                HomeDialogHelper.isLoading = false
                Unit
            }

            5 -> {
                (value as Throwable).printStackTrace()
                Unit
            }

            6 -> {
                val message = value as String
                // Any exception thrown by the Crashlytics call is swallowed, so logging never
                // breaks the caller.
                try {
                    FirebaseCrashlytics.getInstance().log(message)
                } catch (e: Exception) {
                }
                Unit
            }

            7 -> 1

            else -> String.format("", value)
        }
    }
}

/*
 * Maps a rating prompt type to a decoded label and shows the rating dialog. showRateDialog first
 * stores a true flag under a decoded preference key. It then posts an ArrangeTaskRunnable wrapping
 * the dialog to the main handler with a 100 ms delay. Finally it logs a "rate" analytics event
 * built with getRateText and saves SettingsHolder before setting rated.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.app.Activity
import android.content.Context
import app.analytics.AnalyticsLogger
import com.android.ratelib.RateUsDialog
import com.ga.editor.basecommon.baseUtil.MainHandler
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import prefs.PreferenceStore
import settings.SettingsHolder

object RateUsHelper {
    @JvmField
    var rateUsShown: Boolean? = null

    /**
     * Types 1–3, 5–8 and 100 each give a decoded label, and 4 or any other value gives an empty
     * string. Type 8 picks one of two labels depending on whether CallbackDispatcher.getIntSetting
     * returns 2.
     */
    @JvmStatic
    fun getRateText(rateType: Int): String {
        val rateText = when (rateType) {
            1 -> {
                CommonHelper.decodeString("", "")
            }
            2 -> {
                CommonHelper.decodeString("", "")
            }
            3 -> {
                CommonHelper.decodeString("", "")
            }
            5 -> {
                CommonHelper.decodeString("", "")
            }
            6 -> {
                CommonHelper.decodeString("", "")
            }
            7 -> {
                CommonHelper.decodeString("", "")
            }
            8 -> {
                if (CallbackDispatcher.getIntSetting(
                        0,
                        "",
                        ""
                    ) == 2
                ) {
                    CommonHelper.decodeString(
                        "",
                        ""
                    )
                } else {
                    CommonHelper.decodeString(
                        "",
                        ""
                    )
                }
            }
            100 -> {
                CommonHelper.decodeString("", "")
            }
            else -> {
                ""
            }
        }
        return rateText
    }

    @JvmStatic
    fun showRateDialog(rateType: Int, context: Context) {
        PreferenceStore.put(
            true,
            CommonHelper.decodeString(
                "",
                ""
            )
        )

        // The context must be an Activity, otherwise this cast throws ClassCastException before
        // the dialog or the event is created.
        RateUsDialog(
            context as Activity,
            RateHelper.RatingListener(rateType, context)
        ).also { MainHandler.getInstance().postDelayed(ArrangeTaskRunnable(it, 12), 100) }

        val rateText = getRateText(rateType)
        // For an unknown type the logged value is the decoded prefix alone, because the label is
        // empty.
        val rateValue = CommonHelper.decodeString("", "") + rateText
        AnalyticsLogger.logEvent(
            "rate",
            rateValue
        )

        SettingsHolder.save()
        SettingsHolder.rated = true
    }


}

/*
 * Handles three MainMoreDialog rows selected by mode. Modes 0 and 1 pass straight to clickModel
 * for its primary action and its display-type switch. Any other mode sets the stagger count to 1
 * through the same field, preference and bus-post sequence that MainMoreActionListener uses with
 * 2. Every path dismisses the dialog.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import android.view.View
import app.base.AppConfig
import com.ga.editor.basecommon.liveeventbus.MessageBus
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import prefs.PreferenceStore

internal class MainMoreSwitchListener(
    private val dialog: MainMoreDialog,
    private val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                // A null clickModel turns these calls into no-ops, but the dialog still closes.
                dialog.clickModel?.onPrimaryAction()
                dialog.dismiss()
            }
            1 -> {
                dialog.clickModel?.switchDisplayType()
                dialog.dismiss()
            }
            else -> {
                if (dialog.clickModel != null) {
                    // All three writes use 1, and only when clickModel is set, so a null model
                    // leaves the count unchanged.
                    AppConfig.staggerCount = 1
                    PreferenceStore.putValue(1, CommonHelper.decodeString("", ""))
                    MessageBus.getInstance()
                        .channel(
                            CommonHelper.decodeString("", "")
                        )
                        .post(1)

                    AnalyticsLogger.logHome1More(
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )
                }

                dialog.dismiss()
            }
        }
    }
}

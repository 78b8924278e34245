/*
 * Handles clicks on MainMoreDialog rows, choosing its behavior from the mode fixed at
 * construction. Mode 0 opens MediumListActivity with the MediumListType.FromTrash code. Mode 1
 * starts TransferDeviceActivity. Any other mode sets the stagger count to 2. Each branch logs
 * analytics and ends by dismissing the dialog, even when clickModel is null and nothing else
 * happens. It implements (View) -> Unit, so an instance can be passed straight to a click setter.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import app.base.AppConfig
import com.ga.editor.basecommon.liveeventbus.MessageBus
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.utils.IntentUtils
import gallery.photogallery.pictures.vault.album.utils.setGone
import prefs.PreferenceStore

internal class MainMoreActionListener(
    private val dialog: MainMoreDialog,
    private val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                // Both branches call logHome1More; isNewLayout only chooses which decoded argument
                // is logged.
                if (dialog.isNewLayout) {

                    AnalyticsLogger.logHome1More(
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )
                } else {

                    AnalyticsLogger.logHome1More(
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )
                }

                // The list screen opens only when clickModel is set, and it is launched from that
                // model's activity.
                val data = dialog.clickModel
                if (data != null) {
                    val bundle = Bundle()
                    val extraKey =
                        CommonHelper.decodeString("", "")
                    // The bundle holds the list type as an int and one string pair, with all keys
                    // and values decoded at runtime.
                    bundle.putInt(extraKey, MediumListType.FromTrash.code)
                    val stringExtraKey =
                        CommonHelper.decodeString("", "")
                    val stringExtraValue =
                        CommonHelper.decodeString("", "")
                    bundle.putString(stringExtraKey, stringExtraValue)
                    IntentUtils.startActivityWithBundle(
                        data.activity,
                        MediumListActivity::class.java,
                        bundle
                    )
                }

                dialog.dismiss()
            }

            1 -> {
                // Here isNewLayout does change the event: logHome2More for the new layout,
                // logHome1More otherwise.
                if (dialog.isNewLayout) {

                    AnalyticsLogger.logHome2More(
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )
                } else {

                    AnalyticsLogger.logHome1More(
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )
                }

                // dividerTwo is hidden only if it is currently visible, just before the dialog is
                // dismissed.
                if (dialog.binding.dividerTwo.visibility == View.VISIBLE) {
                    val dividerRef = dialog.binding.dividerTwo
                    dividerRef.setGone()
                }

                val clickData = dialog.clickModel
                if (clickData != null) {
                    val context = clickData.activity
                    // The activity may be null, in which case the transfer screen is skipped;
                    // false is passed as the start flag.
                    if (context != null) TransferDeviceActivity.Starter.start(context, false)
                }

                dialog.dismiss()
            }

            else -> {
                // Covers mode 2 and any other unmatched mode value.
                val clickData = dialog.clickModel
                if (clickData != null) {
                    // The in-memory field, the stored preference and the posted bus value are all
                    // set to 2. MainMoreSwitchListener's default branch does the same with 1, so
                    // changing one value without the others makes them disagree.
                    AppConfig.staggerCount = 2
                    PreferenceStore.putValue(2, CommonHelper.decodeString("", ""))
                    MessageBus.getInstance()
                        .channel(
                            CommonHelper.decodeString("", "")
                        )
                        .post(2)

                    AnalyticsLogger.logHome1More(
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )
                }

                // Dismissal happens whether or not clickModel was set.
                dialog.dismiss()
            }
        }
    }
}

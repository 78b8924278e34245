/*
 * Dispatches one click to a handler chosen by kind, casting data to that handler's owner, so a
 * mismatched pair throws ClassCastException. Kind 0 removes index position from the PhotoAdapter's
 * feedbackView and refreshes its list. Kind 1 moves a folder pager, and kind 2 logs and opens
 * feedback from the tips screen. Kind 3 applies a fixed drawer speed, and any other kind applies a
 * speed from a bottom-sheet dialog.
 */
package click

import android.view.View
import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditorSelectFileActivity
import gallery.photogallery.pictures.vault.album.activity.enhance.EnhanceTipsActivity
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayDrawerController
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayViewModel
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditSelelctFileBinding
import gallery.photogallery.pictures.vault.album.dialog.VideoSpeedBottomSheetDialog
import prefs.PreferenceStore

// kind 选择点击所作用的目标，data 为对应的目标对象
class ActionClickListener(val position: Int, val kind: Int, val data: Any) : View.OnClickListener {
    /**
     * Fixes kind at 2, so this form always takes the feedback branch.
     */
    constructor(position: Int, picker: EnhanceTipsActivity) : this(position, 2, picker)

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val photoAdapter = data as PhotoAdapter
                val feedbackView = photoAdapter.feedbackView
                val size = feedbackView.m.size
                val i = this.position
                if (i < size) {
                    feedbackView.m.removeAt(i)
                }
                val photoAdapter2 = feedbackView.l
                // z2 is read before e() runs, so the branch uses l as it stood before that call; a
                // null l counts as false.
                val z2 = (photoAdapter2 != null) && photoAdapter2.hasAddButton
                feedbackView.e()
                // Index-based notifications are used only when showAddButton is off; otherwise the
                // whole list is rebound.
                if (!feedbackView.a.showAddButton) {
                    if (z2) {
                        feedbackView.k.adapter?.notifyItemRemoved(i)
                        // Rebinds from the removed index to one past the new size of m: removing
                        // index 1 and leaving size 2 rebinds 3 - 1 = 2 rows.
                        feedbackView.k.adapter?.notifyItemRangeChanged(i, (feedbackView.m.size + 1) - i)
                        return
                    } else {
                        feedbackView.k.adapter?.notifyItemRangeChanged(i, (feedbackView.m.size + 1) - i)
                        return
                    }
                }
                feedbackView.k.adapter?.notifyDataSetChanged()
            }
            1 -> {
                val imagePickerActivity = data as EditorSelectFileActivity
                val viewPager = (imagePickerActivity.viewBinding as ActivityEditSelelctFileBinding).folderFilterPager
                // Only a real page change is logged; the page is set either way.
                if (viewPager.currentItem != position) {
                    val str = when(position) {
                        1 -> CommonHelper.decodeString("", "")
                        2 -> CommonHelper.decodeString("", "")
                        else -> CommonHelper.decodeString("", "")
                    }
                    AnalyticsLogger.logEditor(str)
                }
                (imagePickerActivity.viewBinding as ActivityEditSelelctFileBinding).folderFilterPager.setCurrentItem(position)
            }
            2 -> {
                val it = data as EnhanceTipsActivity
                val str2 = if (position == 0) {
                    CommonHelper.decodeString("", "")
                } else {
                    CommonHelper.decodeString("", "")
                }
                // Only position 0 selects a different suffix; a true flag is stored before the
                // feedback screen opens.
                AnalyticsLogger.logSettings("intro_feedback_click_" + str2)
                PreferenceStore.put(true, CommonHelper.decodeString("", ""))
                FeedbackActivity.start(it, 13)
            }
            3 -> {
                val videoPlayDrawerController = data as VideoPlayDrawerController
                videoPlayDrawerController.hasCustomSpeed = true
                // Row 0 gives 0.5, 1 gives 0.75, 3 gives 1.5, 4 gives 2.0, and row 2 or any other
                // row gives 1.0.
                val speed = when (position) {
                    0 -> {
                        0.5f
                    }
                    1 -> {
                        0.75f
                    }
                    3 -> {
                        1.5f
                    }
                    4 -> {
                        2.0f
                    }
                    else -> {
                        1.0f
                    }
                }
                videoPlayDrawerController.updateSpeedIcons(speed)
                videoPlayDrawerController.viewModel.setPlayBackSpeed(speed)
                AnalyticsLogger.logVplaySpeedSet(speed)
                // The drawer closes without animation before speedDialog is dismissed.
                videoPlayDrawerController.binding.drawerLayout.closeDrawer(videoPlayDrawerController.binding.speedDrawer.root, false)
                videoPlayDrawerController.speedDialog.dismiss()
            }
            else -> {
                val videoSpeedBottomSheetDialog = data as VideoSpeedBottomSheetDialog
                videoSpeedBottomSheetDialog.hasSelection = true
                // position indexes speedValues directly, so it must be in range; the same value
                // goes to speedListener and, as a float, to the log.
                videoSpeedBottomSheetDialog.speedListener.invoke(videoSpeedBottomSheetDialog.speedValues[position])
                AnalyticsLogger.logVplaySpeedSet(videoSpeedBottomSheetDialog.speedValues[position].toFloat())
                videoSpeedBottomSheetDialog.speedApplied = true
                videoSpeedBottomSheetDialog.dismiss()
            }
        }
    }
}

/*
 * Routes clicks to one of four handlers chosen by kind, casting target to the object that handler
 * needs. Kind 0 resets a crop panel, kind 1 switches an adjust panel's depth option to front, and
 * kind 2 leaves the save screen for the next screen. Any other kind toggles a collage guide pager.
 * Each branch casts without a check, so a target of the wrong type for its kind throws
 * ClassCastException on the first click.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditorSelectFileActivity
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.utils.IntentUtils
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val ctrl = target as CropRVNewHelper
                // Mode 19 is skipped here just as checkPendingChanges skips it, so that mode logs
                // no crop event from this button.
                if (ctrl.mode != 19) {
                    AnalyticsLogger.logEditCrop(CommonHelper.decodeString("", ""))
                }
                ctrl.binding.toolbar.setVisibleOrGone(false)
                // The reset runs as a coroutine in the activity's lifecycle scope rather than
                // inline. resetState also logs any pending straighten, rotate or flip before it
                // clears those flags.
                ctrl.runInContinueScope { ctrl.resetState() }
            }
            1 -> {
                val helper = target as AdjustRVHelper
                helper.hideNewDot()
                helper.changeDepthOption(
                    DepthTypeOptions.FRONT,
                )
            }
            2 -> {
                AnalyticsLogger.logEditResult(CommonHelper.decodeString("", ""))
                // Every save-screen click posts this event before the request code is checked, and
                // request code 15 posts a second one.
                LiveEventBus.get()
                    .with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""))
                val fragment = target as EditSaveFragment
                // Request code 15 returns to the file picker, 23 and 24 return to it with other
                // arguments, and any other code opens SelectPicActivity.
                when (fragment.requestCode) {
                    15 -> {
                        LiveEventBus.get()
                            .with(CommonHelper.decodeString("", ""))
                            .post(CommonHelper.decodeString("", ""))
                        // When the save came from the picker, SelectPicActivity is opened with 15
                        // under the decoded key before the activity finishes.
                        // EditorSelectFileActivity is then started with clear-top and single-top
                        // flags, so an existing instance on the back stack is brought forward
                        // instead of stacked again.
                        fragment.let { f ->
                            if (f.fromPicker) {
                                val bundle = Bundle()
                                bundle.putInt(CommonHelper.decodeString("", ""), 15)
                                IntentUtils.startActivityWithBundle(
                                    f.activity,
                                    SelectPicActivity::class.java,
                                    bundle,
                                )
                            }
                            f.requireActivity().finish()
                        }
                        EditorSelectFileActivity.startWithFlags(
                            v.context,
                            0,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                            0,
                        )
                    }
                    23, 24 -> {
                        fragment.requireActivity().finish()
                        EditorSelectFileActivity.startWithFlags(
                            v.context,
                            2,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                            1,
                        )
                    }
                    else -> {
                        val bundle = Bundle()
                        bundle.putInt(CommonHelper.decodeString("", ""), 15)
                        IntentUtils.startActivityWithBundle(
                            fragment.activity,
                            SelectPicActivity::class.java,
                            bundle,
                        )
                        fragment.requireActivity().finish()
                    }
                }
            }
            else -> {
                val ctrl = target as CollageEditorController
                // Pages other than 0, such as 2, also go back to 0, so the toggle only ever lands
                // on page 0 or 1.
                if (ctrl.guideBinding.viewPager.currentItem == 0) {
                    ctrl.guideBinding.viewPager.currentItem = 1
                } else {
                    ctrl.guideBinding.viewPager.currentItem = 0
                }
            }
        }
    }
}

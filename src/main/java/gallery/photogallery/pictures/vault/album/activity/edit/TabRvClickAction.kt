/*
 * Dispatches a click on an editor tool tab. A disabled item stops early and shows a sticker-count
 * toast only for compose. Clicks are also ignored while a panel is animating or the zoom frame is
 * visible. Otherwise the bottom bar is hidden, except for enhance, and the edit type's ordinal
 * picks the handler, which is mostly wrapped in the coordinator's handleTab.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.View

import androidx.lifecycle.lifecycleScope

import app.analytics.AnalyticsLogger
import app.base.ToastHelper
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photoeditor.step.EditType
import kotlinx.coroutines.launch
import prefs.PreferenceStore

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.EditStepBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils

class TabRvClickAction(
    private val model: EditStepBean,
    private val coordinator: EditOperateCoordinator,
    private val activityBinding: ActivityEditorBinding
) {
    suspend operator fun invoke() {
        // A disabled item never reaches the bottom-bar or tab logic below.
        if (!model.enabled) {
            if (model.editType == EditType.COMPOSE) {
                with(coordinator.activity) {
                    ToastHelper.showWithDefaults(
                        R.drawable.preview_plus_ic, R.drawable.toast_bg,
                        String.format(CompatUtil.getString(R.string.stickers_frimmed), composeStickerCount)
                    )
                }
            }
            return
        }
        if (coordinator.activity.panelAnimatorHelper.panelAnimating) {
            return
        }
        if (activityBinding.zoomFrame.visibility == View.VISIBLE) return

        // Enhance keeps the bottom bar visible, and every other enabled type hides it before its
        // handler runs.
        if (model.editType != EditType.ENHANCE) {
            coordinator.setBottomBarHidden(true)
        }
        val act = coordinator.activity
        // Branches on the position of the edit type in EditType
        when (model.editType.ordinal) {
            1 -> coordinator.handleComposeTab()
            2 -> coordinator.handleTab { coordinator.cropTabClick() }
            3 -> coordinator.handleTab { coordinator.tabClickRotate() }
            4 -> coordinator.handleTab { coordinator.runAdjustTabClick() }
            5 -> coordinator.handleTab { LookupTabClickAction(coordinator)() }
            6 -> coordinator.handleTab { FitTabAction(coordinator).run() }
            7 -> coordinator.handleTab { coordinator.clickTextEdit(true) }
            8 -> {
                AnalyticsLogger.logEditHome("edit_enhance_click")
                coordinator.showEditType(EditType.ENHANCE)
                // The enhance launch runs in a new coroutine on the activity's lifecycle scope, so
                // this invoke returns without waiting for it.
                act.lifecycleScope.launch {
                    LaunchEnhanceModeAction(coordinator, true)()
                }
            }

            9 -> {
                coordinator.showEditType(EditType.RETOUCH)
                // Any exception while storing the preference is swallowed, so the retouch handler
                // below still runs.
                try {
                    PreferenceStore.put(FeedbackUtils.getVersionName(act), CommonHelper.changeSring("", ""))
                } catch (e: Exception) {
                    // ignored
                }
                AnalyticsLogger.logEditHome("edit_retouch_click")
                coordinator.handleTab { coordinator.retouchTabClickBody() }
            }

            10 -> {
                AnalyticsLogger.logEvent("edit_home", "edit_draw_click")
                coordinator.handleTab { coordinator.openEditPage() }
            }

            11 -> coordinator.handleTab { coordinator.tabClickPerspective() }
            13 -> coordinator.handleTab { coordinator.cutoutTabClickBlock() }
            14 -> coordinator.handleTab { BlurTabAction(coordinator).run() }
            else -> {}
        }
    }
}

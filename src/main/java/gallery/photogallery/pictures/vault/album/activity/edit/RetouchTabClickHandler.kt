/*
 * Handles a tap on the retouch tab. The first block shows the beauty panel, wires its buttons,
 * checks the cache for an existing beautify result, clears the loading state and switches the
 * editor to RETOUCH. The second block sets up the 0–100 strength seek bar, refreshes the retouch
 * menu, logs analytics and hides the added image view. If the first block throws, the function
 * returns before the second runs; an exception in the second is only printed.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import adapter.ItemAdapter
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchGradientListener
import kotlinx.coroutines.launch

internal suspend fun EditOperateCoordinator.retouchTabClickBody() {
    try {
        val panelBinding = activity.beautyPanelBinding
        // The show action marks the retouch panel as not ready.
        showAdjustPanel(panelBinding, { activity.retouchHelper.panelReady = false }, PanelEnableAction(this, 3))
        // The panel's tick keeps the retouched photo as a step, its cross leaves the tool.
        panelBinding.bottomPanel.ivCheck.setOnClickListener {
            // Both handlers run in lifecycleScope, so they are cancelled with the activity. Each
            // resets the retouch helper after its own step.
            activity.lifecycleScope.launch { applyEdit(EditType.RETOUCH); activity.retouchHelper.reset() }
        }
        panelBinding.bottomPanel.ivCancel.setOnClickListener {
            activity.lifecycleScope.launch { cancelOperation(); activity.retouchHelper.reset() }
        }
        val helper = activity.retouchHelper
        val manager = activity.retouchManager
        // Cached retouch result of the current image, keyed by its hash code
        val retouchHisResult =
            manager.resultCache[manager.editStepManager.currentStep().hashCode().toString()]
        // With no cached beautify result for the current step, the helper is deactivated; a cached
        // result leaves its active flag unchanged.
        if (retouchHisResult?.beautifyResult == null) {
            helper.active = false
        }
        val loadingHelper = helper.loadingHelper
        // The previous result and finished flag are cleared so a new load starts from a clean
        // state.
        loadingHelper.retouchResult = null
        loadingHelper.finished = false
        (activity.photoEditor as CompositePhotoEditor).setEditType(EditType.RETOUCH, null)
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }

    try {
        val helper = activity.retouchHelper
        val retouchMenuAdapter = helper.adapterLazy.value as ItemAdapter
        fun initeditorSeekBarSeekBar() {
            val seekBar = helper.seekBar
            seekBar.setLeftAndRight(true)
            seekBar.setRange(0, 100)
            // The three gradient stops share one colour, so the track is drawn in a single colour.
            seekBar.setGradientColors(
                CompatUtil.getColor2(2131100041),
                CompatUtil.getColor2(2131100041),
                CompatUtil.getColor2(2131100041)
            )
            seekBar.setOnProgressChangedListener(RetouchGradientListener(helper))
        }
        initeditorSeekBarSeekBar()
        // The menu is refreshed so its items redraw for the current retouch state.
        retouchMenuAdapter.notifyDataSetChanged()
        val category = CommonHelper.decodeString("", "")
        AnalyticsLogger.logEditRetouch(category)
        activity.addImageHelper.hideImageView()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

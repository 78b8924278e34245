/*
 * Maps each cut-out Status to UI changes on the owning helper. A start status disables the tools,
 * shows the AI panel as loading, marks the fragment busy and schedules three delayed main-thread
 * tasks. Success and failure statuses cancel those tasks, re-enable the tools, report the result
 * to the cut-out fragment and detach the overlay. Any other status only detaches the overlay.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.lanbetec.matting.cutout.Status

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

import app.base.ToastHelper

/**
 * Reacts to cut-out status changes and updates the various UI states.
 **/
private class StatusHandler(private val owner: CutOutHelper) {

    suspend fun handle(status: Status) {
        GLog.i(CommonHelper.decodeString("", ""), "cutout cutOutState: $status")
        when (status) {
            Status.START_PROGRESS -> {
                owner.cutOutFinished = false
                owner.setToolsEnabled(false)
                owner.updateAiPanel(loading = true)
                // The three tasks fire 2, 5 and 30 seconds after the start unless a SUCCESS or
                // FAILURE status removes them first. For example, a result after 3 seconds finds
                // the 2-second task already run and cancels the other two.
                val aiHideDelay = 2000
                MainHandler.get().postDelayed(owner.aiHideTask, aiHideDelay.toLong())
                val manualHideDelay = 5000
                MainHandler.get().postDelayed(owner.manualHideTask, manualHideDelay.toLong())

                MainHandler.get().postDelayed(owner.aiCancelTask, 30000)
                owner.getCutOutFragment().isProcessing = true
            }
            Status.SUCCESS -> {
                owner.cutOutFinished = true
                // Marks the cut-out finished and the manual panel shown before removing the
                // pending tasks, so none of them runs after this result.
                owner.manualPanelShown = true
                owner.editorBinding.binding.setVisibleOrGone(true)
                MainHandler.get().removeCallbacks(owner.aiHideTask)
                MainHandler.get().removeCallbacks(owner.manualHideTask)
                MainHandler.get().removeCallbacks(owner.aiCancelTask)
                val taskSource = if (owner.aiRunning)
                    CommonHelper.decodeString("", "")
                else
                    CommonHelper.decodeString("", "")
                val resultState = taskSource + ""
                owner.logEvent("cutout_ailoading_ok" + resultState)
                owner.setToolsEnabled(true)
                owner.updateAiPanel(loading = false)
                owner.getCutOutFragment().onCutOutResult(true)
                owner.getCutOutFragment().isProcessing = false
                owner.detachOverlay()
            }
            Status.MANUAL_SUCCESS->{
                owner.editorBinding.binding.setVisibleOrGone(true)
                owner.cutOutFinished = true
                // A manual result also sets hasLayer and refreshes the toolbar, without touching
                // the AI panel or the fragment's processing flag.
                owner.hasLayer = true
                owner.setToolsEnabled(true)
                owner.updateToolbar()
                owner.detachOverlay()
            }
            Status.FAILURE, Status.FAILURE_DOWNLOAD -> {
                owner.cutOutFinished = true
                // The processing flag is cleared first, so the fragment is no longer busy when it
                // receives the failed result.
                owner.getCutOutFragment().isProcessing = false
                owner.editorBinding.binding.setVisibleOrGone(true)
                MainHandler.get().removeCallbacks(owner.aiHideTask)
                MainHandler.get().removeCallbacks(owner.manualHideTask)
                MainHandler.get().removeCallbacks(owner.aiCancelTask)
                val taskSource = if (owner.aiRunning)
                    CommonHelper.decodeString("", "")
                else
                    CommonHelper.decodeString("", "")
                val resultState = taskSource + ""
                owner.logEvent("cutout_ailoading_ok" + resultState)
                owner.setToolsEnabled(true)
                owner.getCutOutFragment().onCutOutResult(false)
                val tipText = CompatUtil.getStringForContext(R.string.image_processing_failed_tip, owner.activity)
                // Showing the toast is guarded, so an error there is only printed and the overlay
                // is still detached below.
                try {
                    ToastHelper.showInternal(
                        tipText,
                        R.drawable.ic_toast_tip_error,
                        R.drawable.shape_toast_error,
                        ToastHelper.defaultWidth,
                        false
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                GLog.i(CommonHelper.decodeString("", ""), "cutout failed by $status")
                owner.detachOverlay()
            }
            else -> {
                owner.detachOverlay()
            }
        }
    }
}

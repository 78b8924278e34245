/*
 * Callback for the add-image panel whose kind chooses between undo, apply and a timer reset. Kind
 * 0 logs an event and clears the adjust-shown flag. It then steps the compose edit history back
 * one entry, refreshes that history's state and posts an undo signal on the image manager. Kind 1
 * runs the helper's apply(), and other kinds expect a Boolean and reset the refresh timer. Every
 * branch returns Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.addimage.step.EditStep as ComposeEditStep
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class UndoClickHandler(
    private val helper: AddImageRVHelper,
    private val type: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                val addImageHelper = helper
                // The flag is read before it is cleared below, so the event is logged only when
                // the adjust panel was shown.
                if (addImageHelper.isAdjustShown) {
                    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
                }
                addImageHelper.run {
                    if (isAdjustShown) {
                        isAdjustShown = false
                    }
                }
                addImageHelper.run {
                    val editHistory = imageManager.stepHistory
                    val currentIndex = editHistory.currentIndex
                    // The index stops at 0: index 3 becomes 2, while index 0 stays 0. updateState
                    // still runs in either case.
                    if (currentIndex > 0) {
                        editHistory.currentIndex = currentIndex - 1
                    }
                    editHistory.updateState()
                    // Throws ClassCastException if the step at the current index is not a compose
                    // EditStep, which ends the undo before the signal is posted.
                    editHistory.steps[editHistory.currentIndex] as ComposeEditStep
                    // Only posting the signal is guarded; if it fails, the error is logged and the
                    // index change above is kept.
                    try {
                        GLog.debug("AddImageManager", "send undo event, current index = " + editHistory.currentIndex)
                        this.imageManager.undoSignal.post(false)
                    } catch (e: Exception) {
                        GLog.error("AddImageManager", "Failed to send undo signal", e)
                    }
                }
                return Unit
            }
            1 -> {
                helper.run {
                    apply()
                }
                return Unit
            }
            else -> {
                // Throws if the argument is not a Boolean; the value itself is never used.
                p1 as Boolean
                helper.run {
                    resetRefreshTimer()
                }
                return Unit
            }
        }
    }
}

/*
 * Runs one of several callbacks, chosen by mode, against a target passed as Any. Mode 0 rebuilds
 * the adjust helper's state from the editor's filters. Mode 1 sends a boolean text-state update
 * through the coordinator's scope. Mode 2 passes an int result to the save fragment. Any other
 * mode re-enables ads on the activity when the argument is false. The target and the argument are
 * cast for each mode, so a mismatched pair throws ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.decodeString
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

class EditorCallbackHandler(val target: Any, val mode: Int) : Function1<Any?, Any> {
    override fun invoke(isSizeChange: Any?): Any {
        return when (mode) {
            0 -> {
                val helper = target as AdjustRVHelper
                // The event is logged only when the helper reports edits.
                if (helper.isEdited) {
                    AnalyticsLogger.logEvent("".decodeString(""))
                }
                val editor = helper.photoEditor
                // Copy each depth layer's filter so the stored properties stay untouched
                val properties = editor.depthFilterProperties().mapValues { (_, value) ->
                    FilterProperty().apply {
                        setLUTProperty(value)
                        // Without keepsAlpha, the copy keeps the default alpha of a new
                        // FilterProperty.
                        if (helper.keepsAlpha()) {
                            setAlpha(value.alpha)
                        }
                    }
                }
                // If there is no ALL depth entry, the main property is copied from the editor's
                // current filter in the same way.
                val property = properties[DepthTypeOptions.ALL] ?: FilterProperty().apply {
                    val current = editor.currentFilterProperty()
                    setLUTProperty(current)
                    if (helper.keepsAlpha()) {
                        setAlpha(current.alpha)
                    }
                }
                // The selection is cleared before the copied properties are restored.
                helper.clearSelection()
                helper.restore(property, properties)
                Unit
            }
            1 -> {
                val booleanValue = isSizeChange as Boolean
                val coordinator = target as EditOperateCoordinator
                coordinator.launchInScope { coordinator.updateTextState(booleanValue) }
                Unit
            }
            // Unlike the other modes, this returns the value of handleResult instead of Unit.
            2 -> {
                (target as EditSaveFragment).handleResult(isSizeChange as Int)
            }
            else -> {
                // A true argument leaves adDisabled as it is.
                if (!(isSizeChange as Boolean)) {
                    (target as EditorActivity).adDisabled = false
                }
                Unit
            }
        }
    }
}

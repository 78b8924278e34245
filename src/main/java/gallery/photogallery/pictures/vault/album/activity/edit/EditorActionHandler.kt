/*
 * Runs one of three editor actions chosen by mode: 0 cancels the add-image helper, 1 resets its
 * refresh timer, and any other value resets the adjust panel's selection and HSL state and
 * refreshes its adapter. The target is cast to the type each mode expects, so a mismatch throws
 * ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import analytics.EventTracker
import com.lanbetec.photoeditor.RealPhotoEditor
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class EditorActionHandler(private val target: Any, private val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                (target as AddImageRVHelper).cancel()
                Unit
            }
            1 -> {
                (target as AddImageRVHelper).resetRefreshTimer()
                Unit
            }
            else -> {
                EventTracker.logEditAdjust(CommonHelper.decodeString("", ""))
                val activity = (target as EditOperateCoordinator).editor
                activity.adjustHelper.resetSelection()
                // The edited flag is true when either the inner editor reports edits or the photo
                // editor reports a modification.
                HslHelper.resetHslState(activity.hslHelper, 0L, activity.hslHelper.editor.editor.isEdited() || (activity.hslHelper.editor as RealPhotoEditor).isModified(), 1)
                activity.adjustHelper.notifyAdapterChanged()
                Unit
            }
        }
    }
}

/*
 * Runs one of three click actions, chosen by mode. Mode 0 undoes on the adjust helper. Mode 1
 * hides the edit panel, then resets, refreshes and commits the activity's adjust helper in that
 * order, then resets the panel in the coordinator's scope. Any other mode logs the edit result and
 * leaves the editor.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import android.content.Intent
import android.view.View
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.decodeString

class EditorClickHandler(val target: Any, val mode: Int) : Function1<View, Any> {
    override fun invoke(click_view: View): Any {
        return when (mode) {
            0 -> { (target as AdjustRVHelper).undo(); Unit }
            1 -> {
                val coordinator = target as EditOperateCoordinator
                val activity = coordinator.activity
                activity.editPanelHelper.hide()
                activity.adjustHelper.resetState()
                AdjustRVHelper.refresh(activity.adjustHelper, 3)
                activity.adjustHelper.commit()
                coordinator.launchInScope { coordinator.resetEditPanel() }
                Unit
            }
            else -> {
                AnalyticsLogger.logEditResult("".decodeString(""))
                // When directFinish is true the activity only finishes; otherwise it opens
                // MainActivity without finishing itself.
                if ((target as EditorActivity).directFinish) {
                    target.finish()
                } else {
                    target.startActivity(Intent(target, MainActivity::class.java))
                }
                Unit
            }
        }
    }
}

/*
 * Handles the actions of the delete dialog on the enhance screen: restoring hidden system bars,
 * dismissing on cancel, and on discard leaving the screen through the activity's super back
 * handling and then logging an analytics event.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.enhance

import app.analytics.AnalyticsLogger
import com.ga.editor.basecommon.baseUtil.hideActivitySystemBars
import com.ga.editor.basecommon.baseUtil.setActivityNavigationBarsVisible
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog

class DeleteConfirmListener(
    private val dialog: DeleteDialog,
    private val activity: EnhanceEffectActivity,
) : DeleteDialog.ActionCallback {

    override fun restoreSystemUi() {
        activity.apply {
            // Hides the navigation bars first and then the other system bars, using the activity's
            // window decor view.
            setActivityNavigationBarsVisible(window.decorView, false)
            hideActivitySystemBars()
        }
    }

    override fun onCancel() {
        // Cancel only closes the dialog, so the activity and its edits stay as they are.
        dialog.dismiss()
    }

    override fun onDiscard() {
        activity.apply {
            // Goes through the static helper that calls the superclass back handling for this
            // activity.
            EnhanceEffectActivity.callSuperOnBackPressed(this)
        }

        AnalyticsLogger.sendEvent(
            StringLookup.decodeString("", ""),
            StringLookup.decodeString("", "")
        )
    }
}

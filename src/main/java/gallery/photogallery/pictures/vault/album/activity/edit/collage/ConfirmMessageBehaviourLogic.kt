package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.view.View
import gallery.photogallery.pictures.vault.album.R

/**
 * The collage's confirm message bar: it shows the message for the screen the collage came from
 * ([position]) in [view], and runs [reeditAction] or [cutAction] as the user answers.
 */
class ConfirmMessageBehaviourLogic {
    var position = 0
    var view: View? = null
    var assignValue: CharSequence = ""
    var reeditAction: () -> Unit = {}
    var cutAction: () -> Unit = {}

    fun initView(
        position: Int,
        view: View,
        assignValue: () -> Unit,
        reeditAction: () -> Unit,
        cutAction: () -> Unit,
    ) {
        this.position = position
        this.view = view
        this.reeditAction = reeditAction
        this.cutAction = cutAction
        this.assignValue = view.context.getString(R.string.failed_edit_message)
        assignValue()
    }
}

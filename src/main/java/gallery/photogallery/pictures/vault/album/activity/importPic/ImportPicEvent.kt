/*
 * One-off MVI event type; its single case asks the screen to show a toast.
 */
package gallery.photogallery.pictures.vault.album.activity.importPic

import com.ga.editor.basecommon.mvpvm.MviEvent

sealed class ImportPicEvent : MviEvent {

    data class ShowToast(val toastText: String) : ImportPicEvent()

}

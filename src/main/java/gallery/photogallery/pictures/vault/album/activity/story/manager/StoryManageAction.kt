/*
 * Sealed one-shot event type for the story manage screen; at present its only case carries a toast
 * message.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import com.ga.editor.basecommon.mvpvm.MviEvent

sealed class StoryManageAction : MviEvent {

    data class ShowToast(val message: String) : StoryManageAction()
}

/*
 * Casts the action to ShowPropertyAction and hands it to showPropertyAction with this view model.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

private suspend fun StoryPlayerViewModel.applyShowProperty(action: MviAction) {
    val propertyAction = action as ShowPropertyAction
    showPropertyAction(this, propertyAction)
}

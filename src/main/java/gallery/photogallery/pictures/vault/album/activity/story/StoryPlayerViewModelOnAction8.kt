/*
 * Handles a HideGuideAction by passing its index to the model's hideGuideAction.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

suspend fun onAction8(model: StoryPlayerViewModel, action: MviAction) {
        model.hideGuideAction((action as HideGuideAction).index)
    }

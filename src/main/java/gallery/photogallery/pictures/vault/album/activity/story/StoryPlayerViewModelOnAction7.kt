/*
 * Handles a HideFullMuteAction by emitting a HideFullMute event that carries its hide flag and no
 * animation.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

suspend fun onAction7(model: StoryPlayerViewModel, action: MviAction) {
        model.emitEvent(StoryPlayerEvent.HideFullMute(hide = (action as HideFullMuteAction).isHide, false))
    }

/*
 * Handles a MuteAction: toggles mute on the model, emits play data with the flipped flag, posts
 * the full-screen message, and, when a delay is requested, shows the full-mute control with
 * animation.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

suspend fun onAction6(model: StoryPlayerViewModel, action: MviAction) {
        // This cast throws ClassCastException if any other action type reaches this handler.
        action as MuteAction
        model.setMuted(!model.playState.isMute)
        model.emitStoryPlayData(model.playState.copy(isMute = !model.playState.isMute))
        model.postMsgOfStoryFullScreen()
        if (action.isFullMuteDelay) {
            model.emitEvent(StoryPlayerEvent.HideFullMute(hide = false, animate = true))
        }
    }

/*
 * Handles an OnPauseAndOnResumeAction by forwarding its isPause flag to the model's
 * pauseAndResumeAction.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

suspend fun onAction9(model: StoryPlayerViewModel, action: MviAction) {
        model.pauseAndResumeAction((action as OnPauseAndOnResumeAction).isPause)
    }

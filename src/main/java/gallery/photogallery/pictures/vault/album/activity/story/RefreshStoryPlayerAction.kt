/*
 * Carries a story player refresh request as an MVI action: the player activity, the story, and
 * flags for retrying playback and changing the title.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction

/**
 * Equality and hashing compare all five primary-constructor properties, isSeekToZero included.
 */
data class RefreshStoryPlayerAction private constructor(
    val context: StoryPlayerActivity,
    val isNeedRetryPlay: Boolean,
    val imageStory: ImageStory,
    val isSeekToZero: Boolean,
    val isChangeTitle: Boolean
) : MviAction {
    // isSeekToZero is never set from outside and stays false
    constructor(
        context: StoryPlayerActivity,
        isNeedRetryPlay: Boolean,
        imageStory: ImageStory,
        isChangeTitle: Boolean
    ) : this(context, isNeedRetryPlay, imageStory, false, isChangeTitle)
}

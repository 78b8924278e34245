/*
 * Deletes one media row by id, then pushes a refresh state with no story and the retry flag set so
 * the player reloads.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.AppDatabase

internal suspend fun StoryPlayerViewModel.deleteStoryAction(
    mediaId: Long,
    model: StoryPlayerViewModel,
) {
    val appDatabase = AppDatabase.getInstance()
    //删媒体表
    appDatabase.mediaDao().deleteMediaByMediaId(mediaId)
    //刷新播放器
    model.setState(PlayerState.RefreshStoryPlayer(null, isNeedRetryPlay = true))
}

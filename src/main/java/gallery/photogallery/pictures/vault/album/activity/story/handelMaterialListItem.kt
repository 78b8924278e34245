/*
 * Delegates to PlayTimeLineUseCase.onlyPreloadBitmap with the context and path, returning its
 * string result unchanged.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.content.Context
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayTimeLineUseCase

private suspend fun StoryPlayerViewModel.handelMaterialListItem(
    context: Context,
    path: String,
): String {
    return PlayTimeLineUseCase.onlyPreloadBitmap(context, path = path)
}

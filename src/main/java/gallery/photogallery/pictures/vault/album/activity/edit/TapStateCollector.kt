/*
 * Feeds tapFlow values through h(300L) to handleTapState. collectLatest cancels an unfinished
 * handler when a newer value arrives.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.h

internal suspend fun AddImageRVHelper.collectTapState() {
    imageManager.tapFlow
        .h(300L)
        .collectLatest { handleTapState(it) }
}

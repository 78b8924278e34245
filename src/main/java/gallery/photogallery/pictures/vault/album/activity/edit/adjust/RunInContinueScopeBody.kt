/*
 * Runs block directly in the caller's coroutine, adding no scope or dispatcher.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun FixRangeRVHelper.runInContinueScopeBody(noinline block: suspend () -> Unit) {
    block()
}

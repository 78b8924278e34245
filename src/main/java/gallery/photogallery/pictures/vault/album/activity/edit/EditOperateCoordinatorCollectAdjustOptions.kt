/*
 * Feeds each adjust option emitted by the dirty flow to handleAdjustOptionType; collectLatest
 * cancels any earlier handling that is still running.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import kotlinx.coroutines.flow.collectLatest

suspend fun EditOperateCoordinator.collectAdjustOptionTypes() {
    activity.adjustHelper.dirty
        .collectLatest {
            handleAdjustOptionType(it)
        }
}

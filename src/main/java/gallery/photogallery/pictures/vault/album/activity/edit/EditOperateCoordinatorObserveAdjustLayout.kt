/*
 * Shows the adjust layout only while the lookup init helper is satisfied and the panel is visible,
 * and recomputes whenever either flow emits.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun EditOperateCoordinator.observeAdjustLayoutVisibility() {
    activity.getLookupInitHelper().satisfiedFlow
        .combine(activity.getPanelAnimatorHelper().panelVisibleFlow) { satisfied, visible ->
            satisfied && visible
        }
        .collectLatest {
            updateAdjustLayoutVisibility(it)
        }
}

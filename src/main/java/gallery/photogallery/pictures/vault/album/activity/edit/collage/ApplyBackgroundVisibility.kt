/*
 * Shows or hides the collage background layout, logging an analytics event and clearing the lookup
 * helper's minScale flag.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import app.analytics.AnalyticsLogger
import com.selvovan.util.isVisible
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible

internal suspend fun EditorCollageActivity.applyBackgroundVisibility(isVisible: Boolean) {
    // The check runs before visibility changes, so only a hidden-to-visible switch logs and clears
    // minScale.
    if (!viewBinding.layoutBackground.isVisible() && isVisible) {
        AnalyticsLogger.logEditCollage(CommonHelper.decode("", ""))
        this.lookupInitHelper.minScale = false
    }
    viewBinding.layoutBackground.setVisibleOrInvisible(isVisible)
}

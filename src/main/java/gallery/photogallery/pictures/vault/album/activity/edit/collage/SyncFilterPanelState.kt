/*
 * Closes the filter panel and records whether any piece's filter differs from its saved snapshot.
 * It first logs a save event for each piece with a named filter whose two filter slots differ. It
 * then remembers the applied lookup filter, prepares the editor and hides the panel, and finally
 * compares each piece with its snapshot, leaving the result in hasChangedFilter.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import app.analytics.AnalyticsLogger
import android.text.TextUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun EditorCollageActivity.syncFilterPanelState() {
    // pieceProperties maps piece lookup keys to saved filter properties, and keys with no piece in
    // the view are skipped.
    for (hashMapEntry in this.pieceProperties.entries) {
        val first = hashMapEntry.key
        val second = hashMapEntry.value
        val piece = viewBinding.collageView.puzzleView.findPieceByHashCode(first)
        if (piece != null) {
            val filterProperty = piece.filters.second
            if (filterProperty != null) {
                val filterProperty2 = filterProperty
                val str = filterProperty2.name
                if (str != null && !TextUtils.isEmpty(str)) {
                    if (piece.filters.first != piece.filters.second) {
                        val filterGroup = CollageViewModel.getFilterGroup(str)
                        val analyticsSuffix = AnalyticsLogger.buildSuffix(str, filterGroup)
                        // An empty suffix from buildSuffix means no event is logged.
                        if (analyticsSuffix.length > 0) {
                            AnalyticsLogger.logEditCollage("clgselect_filter_save" + analyticsSuffix)
                        }
                    }
                }
            }
        }
    }
    // If no adapter item is applied, the previous lastSelectedLookupFilterWrapper is kept.
    var lookupFilterWrapper = this.lookupInitHelper.getFilterAdapter().items.find { it.applied }
    if (lookupFilterWrapper != null) {
        this.lastSelectedLookupFilterWrapper = lookupFilterWrapper
    }
    this.photoEditor.prepare()
    this.hideFilterPanel()
    // The loop stops at the first changed piece, so one change is enough. Missing pieces, or an
    // empty map, leave hasChangedFilter at its earlier value.
    for (hashMapEntry in this.pieceProperties.entries) {
        val first = hashMapEntry.key
        val second = hashMapEntry.value
        val piece = viewBinding.collageView.puzzleView.findPieceByHashCode(first)
        if (piece != null) {
            // The piece's first filter slot is compared with the saved snapshot. They count as
            // equal when the names and lookupIntensity match, or when one side is empty and the
            // other's name matches the decoded name.
            val property = piece.filters.first
            // Stays unchanged only when the stored and current filters are equivalent
            this.hasChangedFilter = !(TextUtils.equals(second.name, property.name) && (TextUtils.equals(CommonHelper.decode("", ""), second.name) || TextUtils.isEmpty(second.name))
                    || TextUtils.equals(CommonHelper.decode("", ""), second.name) && TextUtils.isEmpty(property.name) && TextUtils.isEmpty(property.lookupImagePath)
                    || TextUtils.equals(CommonHelper.decode("", ""), property.name) && TextUtils.isEmpty(second.name) && TextUtils.isEmpty(second.lookupImagePath)
                    || TextUtils.equals(second.name, property.name) && second.lookupIntensity == property.lookupIntensity)
        }
        if (this.hasChangedFilter) {
            break
        }
    }
    CommonHelper.decode("", "")
    val z = this.hasChangedFilter
}

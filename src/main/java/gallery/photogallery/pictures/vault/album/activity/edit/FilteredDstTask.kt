/*
 * Extension entry point that hands the context, filter property, bitmap and filter state to
 * applyFilter and returns its result unchanged.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

internal suspend fun LookupInitHelper.filteredDstTask(
    context: Context,
    property: FilterProperty,
    bitmap: Bitmap,
    filtersListProperty: LookupFilterState
) = applyFilter(
    context, property, bitmap, filtersListProperty
    )

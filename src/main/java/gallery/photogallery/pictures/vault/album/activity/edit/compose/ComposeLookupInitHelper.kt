/*
 * Adapts the shared lookup-filter panel for the compose screen, where filtered previews come from
 * a suspend callback supplied by the caller rather than from the base class's own rendering. The
 * base helper is configured with useTfliteLut set to true. Preview requests are routed to
 * buildLutFilteredBitmap, which copies the chosen filter property, stores the copy on the item's
 * filter state and passes it to the callback. When there is no property, cloning yields null, or
 * the callback returns null, the base implementation produces the bitmap.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.compose

import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterState
import gallery.photogallery.pictures.vault.album.activity.edit.LookupInitHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import lib.editor.widget.CustomGradientKt

/**
 * lutFilter receives the source bitmap and the cloned property. A null result from it does not
 * reach the caller directly but triggers the base fallback in buildLutFilteredBitmap.
 */
class ComposeLookupInitHelper(
    binding: EditorFilterPanelBinding,
    sliderView: CustomGradientKt?,
    filterPanel: FrameLayout?,
    imgView: ImageView?,
    photoEditor: PhotoEditor,
    editType: EditType,
    private val lutFilter: suspend (bitmap: Bitmap?, filterProperty: FilterProperty?) -> Bitmap?
) : LookupInitHelper(
    binding = binding,
    sliderView = sliderView,
    filterPanel = filterPanel,
    imgView = imgView,
    photoEditor = photoEditor,
    useTfliteLut = true,
    editType = editType,
) {

    /** The original item goes by this panel's own name. */
    override fun getOriginalFilterName(): String = lookupName()

    /** Previews render through the compose sticker's lookup callback. */
    override suspend fun applyFilterWithGPUImage(
        ctx: Context,
        filterProperty: FilterProperty?,
        source: Bitmap,
        item: LookupFilterState
    ): Bitmap? = buildLutFilteredBitmap(ctx, filterProperty, source, item)

    /**
     * The name is decoded again on every call, and getOriginalFilterName returns this same value
     * for the original entry's label.
     */
    override fun lookupName(): String {
        return StringLookup.decodeString(
            "",
            ""
        )
    }

    override suspend fun buildLutFilteredBitmap(
        context: Context?,
        filterProperty: FilterProperty?,
        sourceBitmap: Bitmap?,
        initState: LookupFilterState
    ): Bitmap? {
        // With no property there is nothing to clone or store, so the base class handles the
        // request unchanged.
        if (filterProperty == null) return super.buildLutFilteredBitmap(
            context = context,
            filterProperty = filterProperty,
            sourceBitmap = sourceBitmap,
            initState = initState
        ) //不处理
        // The filter state keeps the cloned instance rather than the caller's property. Because
        // the elvis covers the whole let, either a null clone or a null bitmap from lutFilter
        // falls back to the base implementation, and in the second case the clone has already been
        // stored on the state.
        return filterProperty.clone()?.let { property ->
            initState.filter.setLutFilterProperty(property)
            lutFilter.invoke(sourceBitmap, property)
        } ?: super.buildLutFilteredBitmap(
            context = context,
            filterProperty = filterProperty,
            sourceBitmap = sourceBitmap,
            initState = initState
        )
    }
}

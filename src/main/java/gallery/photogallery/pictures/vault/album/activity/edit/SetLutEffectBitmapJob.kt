/*
 * Fills a row's image with its filter preview once the recycler view is laid out. A cached bitmap
 * is reused if there is one. Otherwise a ready filter loads the source preview, shows it, then
 * applies the LUT and caches the result. A filter that isn't ready shows its icon resource.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.widget.ImageView
import com.lanbetec.photoeditor.util.PhotoFilterUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.setLutEffectBitmap(
    helper: LookupInitHelper,
    model: LookupFilterState,
    imageView: ImageView,
    adapter: LookupInitHelper.LookupBinderAdapter,
    imageKey: String,
) {
    val recyclerview = helper.host.recyclerView
    val TAG = CommonHelper.decodeString("", "")
    PhotoFilterUtil.awaitLayout(recyclerview)
    // A soft reference can be cleared under memory pressure, so null means the preview must be
    // rebuilt.
    var lutBitmap = model.previewCache.get()
    if (lutBitmap == null) {
        // An icon id of 0 means no icon, so the source preview is shown unfiltered instead.
        if (model.isReady() || model.getIconResId() == 0) {
            val originBitmap = adapter.loadPreview(this, imageKey, adapter.width, adapter.height)
            if (originBitmap == null) return
            imageView.setImageBitmap(originBitmap)
            if (model.isReady()) {
                lutBitmap = adapter.applyLutEffect(
                    this,
                    model,
                    originBitmap,
                    imageKey, helper.filterProperty
                )
                model.previewCache = SoftReference(lutBitmap)
            } else {
                return
            }
        } else {
            imageView.setImageResource(model.getIconResId())
            return
        }
    }
    // The view may have been recycled for another row, so the key and position tag must still
    // match.
    if ((imageKey == helper.currentKey) && imageView.getTag(R.id.load_image_item_position) == model.filter.name
    ) {
        imageView.setImageBitmap(lutBitmap)
    }
}

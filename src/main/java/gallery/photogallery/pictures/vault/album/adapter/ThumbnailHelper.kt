/*
 * Sizes thumbnails and fills them with a fixed drawable. loadThumbnail takes either the dp_40
 * dimension or the size from getThumbnailSize, which maps the adapter's column count to a
 * dimension. It then applies that size with setViewSize.
 */
package gallery.photogallery.pictures.vault.album.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import gallery.photogallery.pictures.vault.album.R

object ThumbnailHelper {

    @JvmStatic
    fun loadThumbnail(
        thumbnail: ImageView,
        enableDynamicSize: Boolean,
        adapter: BaseProviderMultiAdapter<*>?
    ) {
        val size = if (enableDynamicSize) {
            getThumbnailSize(thumbnail.context, adapter)
        } else {
            thumbnail.resources.getDimensionPixelSize(R.dimen.dp_40)
        }
        // The thumbnail is square, with its content scaled to fit inside.
        setViewSize(thumbnail, size, size, ImageView.ScaleType.FIT_CENTER)
        thumbnail.setImageResource(R.drawable.shape_bg_c_f9f9f9_r_26)
    }

    @JvmStatic
    fun getThumbnailSize(
        context: Context,
        adapter: BaseProviderMultiAdapter<*>?
    ): Int {
        // Column count of the grid, 3 when no adapter is given
        val colCount = (adapter as? MultiAdapter)?.spanCount ?: (adapter as? MultiListAdapter)?.spanCount ?: 3
        // 2, 3 and 4 columns each map to their own dimension; any other count uses the one for 3
        // columns.
        val dimenId = when (colCount) {
            2 -> R.dimen.dp_m_v20
            3 -> R.dimen.dp_m_v18
            4 -> R.dimen.dp_m_v15
            else -> R.dimen.dp_m_v18
        }
        return context.resources.getDimensionPixelSize(dimenId)
    }

    @JvmStatic
    fun setViewSize(
        view: ImageView,
        width: Int,
        height: Int,
        scaleType: ImageView.ScaleType
    ) {
        // The view must already have layout params; reassigning them makes the view lay out again
        // at the new size.
        view.layoutParams = view.layoutParams.apply {
            this.width = width
            this.height = height
        }
        view.scaleType = scaleType
    }
}

/*
 * Shows ImageBean items in square grid cells, with a separate "more" cell for items whose showType
 * is -999. Both holders compute the same cell size from the screen width, so the two cell kinds
 * line up in three columns. A photo cell shows a fixed icon when its path is in Glide's failed-GIF
 * map; otherwise it loads through ImageLoadHelper. Taps on photo cells go to ImageClickListener,
 * and taps on the more cell go to ClickHandler. items is read at bind time, so the caller must
 * replace it and notify the adapter.
 */
package gallery.photogallery.pictures.vault.album.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.BindHandler
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.language.LanguageUtils
import core.AppContextHolder
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.select.ActionInvoker
import gallery.photogallery.pictures.vault.album.databinding.ItemViewMoreBinding
import gallery.photogallery.pictures.vault.album.databinding.PhotoItemBinding
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper
import gallery.photogallery.pictures.vault.album.utils.setGone

class PictureGridAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A plain property: assigning a new list does not notify the RecyclerView.
     */
    var items: List<ImageBean> = emptyList()

    /**
     * Exposed to Java as a public field without accessors.
     */
    @JvmField
    var listener: BindHandler? = null
    var selectionListener: ActionInvoker? = null

    companion object {
        private const val TYPE_PHOTO = 1
        private const val TYPE_MORE = 2
    }

    override fun getItemCount(): Int = items.size

    /**
     * Positions past the end are treated as photos instead of throwing.
     */
    override fun getItemViewType(position: Int): Int {
        if (position >= items.size) return TYPE_PHOTO

        return when (items[position].showType) {
            -999 -> TYPE_MORE
            else -> TYPE_PHOTO
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_MORE gets a photo holder.
        return when (viewType) {
            TYPE_MORE -> {
                CommonHelper.decodeString("","")
                MoreViewHolder(
                    ItemViewMoreBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                CommonHelper.decodeString("","")
                PhotoViewHolder(
                    PhotoItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoViewHolder -> {
                // Out-of-range positions are skipped, so the holder keeps whatever it last showed.
                if (position < items.size) {
                    items[position].let { item ->
                        holder.bind(item, position)
                    }
                }
            }

            is MoreViewHolder -> {
                // The more cell takes no item; its content is the same every time.
                holder.bind()
            }
        }
    }

    inner class PhotoViewHolder(val binding: PhotoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ImageBean, position: Int) = binding.run {
            // Three columns after the side margins and item spacing
            val usableWidth = DimensionUtil.getScreenWidth(context) -
                DimensionUtil.dp2px(AppContextHolder.getContext(), 14).toInt() * 2 -
                DimensionUtil.dp2px(AppContextHolder.getContext(), 3).toInt() * 2 -
                DimensionUtil.dp2px(AppContextHolder.getContext(), 6).toInt() * 2
            // Each dp term is truncated to Int before subtracting, and the division drops the
            // remainder. For example, on a 1080 px screen at density 3, the insets are 42, 9 and
            // 18 px, so 1080 − 84 − 18 − 36 = 942, giving 314 px per cell.
            val itemSize = usableWidth / 3

            CommonHelper.decodeString("","")
            // Reassigning the params object makes the view request a new layout with the square
            // size.
            image2.layoutParams = image2.layoutParams.apply {
                width = itemSize
                height = itemSize
            }
            durationText.setGone()
            // Horizontal padding is zeroed while vertical padding is kept, so the cell spans
            // exactly the computed width.
            root.setPadding(0, root.paddingTop, 0, root.paddingBottom)

            val image = item.imageBean
            val glideObj = image?.path

            // A path recorded as a failed GIF load gets a static icon instead of another load
            // attempt. Type 2 picks the other icon variant.
            if (image != null && glideObj != null && BaseGlideUtil.failedGifLoads[glideObj] != null) {
                squareImage.setImageResource(if (image.type == 2) R.drawable.ic_unlock_gif_mp4 else R.drawable.ic_unlock_gif)
            } else {
                ImageLoadHelper.loadCardImage(item, squareImage, cardView)
            }

            // The listener captures this item and its position as of this bind.
            root.setOnClickListener(ImageClickListener(item,this@PictureGridAdapter,position))
            // Hidden on every bind so a recycled cell never shows these views.
            image4.visibility = View.GONE
            subtitleText.visibility = View.GONE
        }
    }

    inner class MoreViewHolder(val binding: ItemViewMoreBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() = binding.run {

            CommonHelper.decodeString("","")

            // Same formula as the photo cells, so the more cell matches their size.
            val usableWidth = DimensionUtil.getScreenWidth(context) -
                DimensionUtil.dp2px(AppContextHolder.getContext(), 14).toInt() * 2 -
                DimensionUtil.dp2px(AppContextHolder.getContext(), 3).toInt() * 2 -
                DimensionUtil.dp2px(AppContextHolder.getContext(), 6).toInt() * 2
            val itemSize = usableWidth / 3

            // Here the root itself is sized, not an inner image.
            root.layoutParams = root.layoutParams.apply {
                width = itemSize
                height = itemSize
            }
            // In right-to-left layouts the back arrow is used, so the arrow points along the
            // reading direction.
            val drawable = if (LanguageUtils.isRtl(root.context)) {
                CompatUtil.getDrawable(R.drawable.ic_arrow_back)?.apply {
                    // Bounds are required because setCompoundDrawables, unlike its
                    // intrinsic-bounds variant, draws nothing without them.
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
            } else {
                CompatUtil.getDrawable(R.drawable.ic_arrow_forward)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
            }

            // The arrow goes in the top slot, above the label.
            textView.setCompoundDrawables(null, drawable, null, null)
            root.setOnClickListener(ClickHandler(
                this@PictureGridAdapter,
                17
            ))
        }
    }
}

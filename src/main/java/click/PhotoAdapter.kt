/*
 * Binds a list of photo paths plus an optional add cell, loading each thumbnail on a shared
 * background pool. hasAddButton adds the cell, and config.showAddButton puts it first rather than
 * last, shifting photo indexes by one. Each photo cell starts its load on its first pre-draw, and
 * its delete button hands the photo index to ActionClickListener kind 0. decodeSampledBitmap reads
 * a file at reduced size and crops it to a target aspect ratio.
 */
package click

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.FeedbackView
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import feedback.DialogBuilder
import gallery.photogallery.pictures.vault.album.R
import share.ImageLoader
import app.async2.TaskRunnable
import java.util.concurrent.Executors

class PhotoAdapter(
    val photos: ArrayList<String>,
    val config: DialogBuilder,
    val feedbackView: FeedbackView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val handler = Handler(Looper.getMainLooper())
    var hasAddButton: Boolean = true
    var border: GradientDrawable? = null

    override fun getItemCount(): Int {
        return if (this.hasAddButton) this.photos.size + 1 else this.photos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PhotoViewHolder
        // Worked case with 3 photos and hasAddButton true (4 items): with showAddButton off,
        // position 3 is the add cell and 0..2 are photos 0..2; with it on, position 0 is the add
        // cell and positions 1..3 map to photos 0..2.
        if (!this.config.showAddButton) {
            if (position == itemCount - 1 && this.hasAddButton) {
                this.bindAddButton(viewHolder)
            } else {
                this.bindPhotoItem(viewHolder, position)
            }
        } else if (position == 0 && this.hasAddButton) {
            this.bindAddButton(viewHolder)
        } else {
            if (this.hasAddButton) {
                this.bindPhotoItem(viewHolder, position - 1)
            } else {
                this.bindPhotoItem(viewHolder, position)
            }
        }
    }

    fun bindAddButton(holder: PhotoViewHolder) {
        val container = holder.container
        container.setPadding(0, 0, 0, 0)
        val container2 = holder.container
        container2.setBackgroundColor(ColorResolver.getColor(container2.context, android.R.color.transparent))
        // An empty list shows emptyPhotoRes in place of addPhotoRes.
        if (this.photos.isEmpty()) {
            holder.photo.setImageResource(this.config.emptyPhotoRes)
        } else {
            holder.photo.setImageResource(this.config.addPhotoRes)
        }
        holder.deleteButton.visibility = View.GONE
        holder.photo.setOnClickListener(ViewClickHandler(this, 0))
    }

    fun bindPhotoItem(holder: PhotoViewHolder, position: Int) {
        // Holders are reused, so the old image and click listener are cleared before the new load
        // starts.
        holder.photo.setImageDrawable(null)
        holder.photo.setOnClickListener(null)
        val photoView = holder.photo
        holder.container.setPadding(0, 0, 0, 0)
        holder.container.background = null
     photoView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The size check guards against photos shrinking between binding and the first
                // draw.
                if (photos.size > position) {
                    val path = photos[position]
                    ImageLoader.getInstance()
                    val task = TaskRunnable(this@PhotoAdapter, path, holder.photo, holder.container, 1)
                    if (ImageLoader.executor == null) {
                        // The executor is created lazily on first use and kept on ImageLoader, so
                        // every later load shares its three threads.
                        ImageLoader.executor = Executors.newFixedThreadPool(3)
                    }
                    ImageLoader.executor!!.execute(task)
                }
                // The listener removes itself so the load starts only once per bind; returning
                // true lets the draw proceed.
                holder.photo.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
        holder.deleteButton.visibility = View.VISIBLE
        // position is already the photo index, not the adapter position.
        holder.deleteButton.setOnClickListener(ActionClickListener(position, 0, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558706, parent, false)
        val photoViewHolder = PhotoViewHolder(view)
        photoViewHolder.photo = view.findViewById(R.id.iv_photo)
        photoViewHolder.deleteButton = view.findViewById(R.id.iv_delete)
        photoViewHolder.container = view.findViewById(R.id.fl_container)
        val deleteButton = photoViewHolder.deleteButton
        deleteButton.setImageResource(this.config.deleteIconRes)
        return photoViewHolder
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
       lateinit var photo: ImageView
        lateinit var container: FrameLayout
        lateinit var deleteButton: ImageView
    }

    companion object {
        /** 按目标宽高采样解码图片，并按目标宽高比居中裁剪。 */
        @JvmStatic
        fun decodeSampledBitmap(i: Int, i2: Int, str: String): Bitmap? {
            // Non-positive target sizes skip sampling and cropping and decode the full file.
            if (i <= 0 || i2 <= 0) {
                return BitmapFactory.decodeFile(str)
            }
            val options = BitmapFactory.Options()
            var max = 1
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(str, options)
            // Example: a 4000x3000 file with target 1000x1000 gives ratios 4.0 and 3.0, so max is
            // 4, halved to 2; ratios below 2 truncate to 1 and leave the size unchanged.
            if (i < options.outWidth || i2 < options.outHeight) {
                max = Math.max(
                    ((1.0 * options.outWidth.toDouble()) / i.toDouble()),
                    ((1.0 * options.outHeight.toDouble()) / i2.toDouble())
                ).toInt()
                if (max >= 2) {
                    max /= 2
                }
            }
            options.inJustDecodeBounds = false
            options.inSampleSize = max
            var bitmapDecodeFile: Bitmap = BitmapFactory.decodeFile(str, options) ?: return null
            var width = bitmapDecodeFile.width
            var height = bitmapDecodeFile.height
            val f = i.toFloat() / i2.toFloat()
            val f2 = width.toFloat() / height.toFloat()
            var i3 = 0
            var i4 = 0
            // Continuing the example, a 2000x1500 decode has aspect 1.333 against target 1.0, so
            // width is cut to 1500 with a 250-pixel left offset, keeping the center; the result is
            // not scaled to the target size.
            if (f != f2) {
                if (f2 > f) {
                    val newWidth = (height.toFloat() * f).toInt()
                    i3 = (width - newWidth) / 2
                    width = newWidth
                } else {
                    val newHeight = (width.toFloat() / f).toInt()
                    i4 = (height - newHeight) / 2
                    height = newHeight
                }
                bitmapDecodeFile = Bitmap.createBitmap(bitmapDecodeFile, i3, i4, width, height)
            }
            return bitmapDecodeFile
        }
    }
}

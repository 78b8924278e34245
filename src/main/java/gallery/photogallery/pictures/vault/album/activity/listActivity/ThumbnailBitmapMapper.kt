/*
 * Turns a list item's holder into an ItemSnapshot. It reuses the bitmap already shown in
 * item_media_image when that drawable is a BitmapDrawable; otherwise it renders the image view, or
 * the whole item view if there is none, into a new bitmap. needsFallback records that the existing
 * drawable could not be used.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView

import gallery.photogallery.pictures.vault.album.R

import spanlib.ItemSnapshot

class ThumbnailBitmapMapper : Function1<RecyclerView.ViewHolder, ItemSnapshot> {
    override fun invoke(holder: RecyclerView.ViewHolder): ItemSnapshot {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.item_media_image)
        var bitmap = (imageView?.drawable as? BitmapDrawable)?.bitmap
        val needsFallback = bitmap == null
        val fallbackView = imageView ?: holder.itemView
        // drawToBitmap throws on a view that has not been laid out, so rendering is tried only
        // after layout; otherwise the snapshot carries a null bitmap.
        if (bitmap == null && fallbackView.isLaidOut) {
            bitmap = fallbackView.drawToBitmap()
            return ItemSnapshot(bitmap, needsFallback)
        }
        return ItemSnapshot(bitmap, needsFallback)
    }
}

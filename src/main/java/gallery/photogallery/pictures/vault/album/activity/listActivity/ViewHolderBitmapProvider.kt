/*
 * Returns the bitmap shown by an item's imgImage ImageView, or null when that view is absent or
 * its drawable is not a BitmapDrawable; nothing is drawn or created.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.R

class ViewHolderBitmapProvider : (RecyclerView.ViewHolder) -> Bitmap? {
    override fun invoke(viewHolder: RecyclerView.ViewHolder): Bitmap? {
        return (viewHolder.itemView.findViewById<ImageView>(R.id.imgImage)
            ?.drawable as? BitmapDrawable)?.bitmap
    }
}

/*
 * Captures a bitmap for a RecyclerView item, preferring the bitmap already held by its imgImage
 * ImageView and otherwise drawing the view. The result pairs that bitmap, possibly null, with a
 * flag that is true whenever no BitmapDrawable was found.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.R
import miverix.CapturedResult

class ViewHolderBitmapExtractor : (RecyclerView.ViewHolder) -> CapturedResult {
    override fun invoke(holder: RecyclerView.ViewHolder): CapturedResult {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.imgImage)
        val bitmap = (imageView?.drawable as? BitmapDrawable)?.bitmap
        val needsWrap = (bitmap == null)
        // A missing imgImage falls back to the whole item view.
        val target = imageView ?: holder.itemView
        // Without a drawable bitmap, render the laid-out view itself
        val finalBitmap = if (bitmap == null && target.isLaidOut) {
            // drawToBitmap throws on a view not yet laid out, hence the isLaidOut check; such a
            // view yields a null bitmap instead.
            target.drawToBitmap()
        } else {
            bitmap
        }

        return CapturedResult(finalBitmap, needsWrap)
    }
}

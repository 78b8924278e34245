/*
 * Tells the list diff that two images are the same item, with unchanged contents, whenever their
 * inner paths match.
 */
package gallery.photogallery.pictures.vault.album.fragment

import androidx.recyclerview.widget.DiffUtil
import com.selvovan.room.bean.ImageBean

class ImagePathDiffCallback : DiffUtil.ItemCallback<ImageBean>() {

    override fun areItemsTheSame(
        oldItem: ImageBean,
        newItem: ImageBean,
    ): Boolean {
        val old = oldItem
        val new = newItem

        val oldPath = old.imageBean.path
        val newPath = new.imageBean.path
        return oldPath == newPath
    }

    override fun areContentsTheSame(
        oldItem: ImageBean,
        newItem: ImageBean,
    ): Boolean {
        val old = oldItem
        val new = newItem

        // Contents also compare only the path, so an item whose path stays equal but whose other
        // fields change is not rebound.
        val oldPath = old.imageBean.path
        val newPath = new.imageBean.path
        return oldPath == newPath
    }
}

package gallery.photogallery.pictures.vault.album.fragment

import androidx.recyclerview.widget.DiffUtil
import com.selvovan.room.bean.ImageBean

class ImagePathDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any,
    ): Boolean {
        val old = oldItem as ImageBean
        val new = newItem as ImageBean

        val oldPath = old.imageBean.path
        val newPath = new.imageBean.path
        return oldPath == newPath
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any,
    ): Boolean {
        val old = oldItem as ImageBean
        val new = newItem as ImageBean

        val oldPath = old.imageBean.path
        val newPath = new.imageBean.path
        return oldPath == newPath
    }
}

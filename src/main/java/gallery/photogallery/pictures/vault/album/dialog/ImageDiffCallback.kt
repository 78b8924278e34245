/*
 * DiffUtil callback that compares two lists of UnlockResultItemData by index. It matches rows by
 * folder parent path and treats them as unchanged only when counts, pin state and folder details
 * all agree.
 */
package gallery.photogallery.pictures.vault.album.dialog

import androidx.recyclerview.widget.DiffUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/**
 * The constructor takes the new list first and the old list second, so callers must pass the
 * arguments in that order.
 */
class ImageDiffCallback(
    val newList: ArrayList<UnlockResultItemData>,
    val oldList: List<UnlockResultItemData>
) : DiffUtil.Callback() {

    init {
        CommonHelper.decodeString("", "")
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Contents are equal only when all six fields match: unlockedCount, showUnlockedCount,
        // isTop, and the folder count, path and folderName. For example, a folder whose count goes
        // from 3 to 4 is redrawn as changed.
        return (((oldItem.unlockedCount == newItem.unlockedCount && oldItem.showUnlockedCount == newItem.showUnlockedCount) && oldItem.imageBean.isTop == newItem.imageBean.isTop) && oldItem.imageBean.directoryBean?.count == newItem.imageBean.directoryBean?.count) && oldItem.imageBean.directoryBean?.path == newItem.imageBean.directoryBean?.path && oldItem.imageBean.directoryBean?.folderName == newItem.imageBean.directoryBean?.folderName
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Two rows with showType 9 always match each other. Other rows match on
        // directoryBean.parentPath, so two rows that both lack a directoryBean compare null ==
        // null and also match.
        return if (oldItem.imageBean.showType == 9 && newItem.imageBean.showType == 9) {
            true
        } else {
            oldItem.imageBean.directoryBean?.parentPath == newItem.imageBean.directoryBean?.parentPath
        }
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}

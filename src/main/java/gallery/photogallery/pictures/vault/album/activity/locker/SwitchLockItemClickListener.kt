package gallery.photogallery.pictures.vault.album.activity.locker

import android.view.View

/** A tap on an item of a lock-switch list: the tapped view and which part (1 the item, 2 its button). */
interface SwitchLockItemClickListener {
    fun onItemClick(view: View, which: Int)
}

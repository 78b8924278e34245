/*
 * Exposes the fragment's grid and an image view to a transition.
 */
package gallery.photogallery.pictures.vault.album.fragment

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lib.magictransition.MagicTransitionHost

class TransitionHost(private val fragment: SelectVideoListFragment, private val image: ImageView) : MagicTransitionHost {
    override val imageView: ImageView
        get() = image

    /**
     * Returns the adapter position of the first item whose path equals name, not a view id; -1
     * when none matches or adapter or data is null.
     */
    override fun getViewIdByName(name: String): Int? {
        return fragment.adapter?.data?.indexOfFirst { it?.imageBean?.path == name } ?: -1
    }

    override val recyclerView: RecyclerView
        get() = fragment.binding.videoList

}

/*
 * Shows the dialog's icon2 once its list is scrolled down by at least the dimen_2 size, and hides
 * it again near the top, rechecked on every scroll.
 */
package gallery.photogallery.pictures.vault.album.dialog

import androidx.recyclerview.widget.RecyclerView
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.DialogUnlockResultFolderBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

class UnlockResultScrollListener(
    private val dialog: UnlockResultFolderDialog
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val dp2 = CompatUtil.dimenToPx(R.dimen.dimen_2)
        // Throws if the dialog's binding is of another type.
        val binding = dialog.binding as DialogUnlockResultFolderBinding
        binding.icon2.setVisibleOrGone(recyclerView.computeVerticalScrollOffset() >= dp2)
    }
}

package app.dispatch9

import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment

/** A click on an editor page, chosen by [kind]: 14 the rotate page's vertical flip. */
class ActionInvoker(
    private val target: Any,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            14 -> {
                val fragment = target as RotateEditFragment
                if (fragment.binding.rulerView.isScrolling()) return
                fragment.photoEditor?.flipVertical()
            }
        }
    }
}

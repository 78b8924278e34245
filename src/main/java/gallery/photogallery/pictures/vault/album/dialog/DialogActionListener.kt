package gallery.photogallery.pictures.vault.album.dialog

import android.view.View
import androidx.fragment.app.Fragment

/** Clicks that close a screen's step; [kind] 13: the title bar's back goes back as the system back does. */
class DialogActionListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            13 -> (target as Fragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> throw IllegalStateException("no dialog action of kind $kind")
        }
    }
}

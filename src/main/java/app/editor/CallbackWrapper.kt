package app.editor

import android.view.View
import com.ga.editor.basecommon.widget.priview.view.GalleryView

/** The gallery's save text: the marks made are kept and the gallery closes. */
class CallbackWrapper(val gallery: GalleryView) : View.OnClickListener {
    override fun onClick(view: View) {
        gallery.hide()
    }
}

package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child-view lookup for bindings, as androidx ViewBindings.findChildViewById. */
object ViewFinder {
    @JvmStatic fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}

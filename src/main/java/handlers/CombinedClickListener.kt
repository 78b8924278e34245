package handlers

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Click handlers taking (kind, container, binding). Kind 4 closes the enhance page's first-use guide: its view leaves the container. */
class CombinedClickListener(private val kind: Int, private val container: ViewGroup, private val binding: ViewBinding) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 4) container.removeView(binding.root)
    }
}

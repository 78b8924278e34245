package v2

import android.view.View
import androidx.viewbinding.ViewBinding

/** A binding whose root is reached by getRootView(). */
interface RootViewHolder : ViewBinding {
    fun getRootView(): View

    override fun getRoot(): View = getRootView()
}

package v2

import android.view.View

/** androidx ViewBinding as the bindings written against its minified form implement it: c() is getRoot(). */
interface a_2 : androidx.viewbinding.ViewBinding {
    fun c(): View

    override fun getRoot(): View = c()
}

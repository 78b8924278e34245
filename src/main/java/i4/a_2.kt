package i4

import android.view.View

/** androidx ViewBinding in another minified form: b() is getRoot(). */
interface a_2 : androidx.viewbinding.ViewBinding {
    fun b(): View

    override fun getRoot(): View = b()
}

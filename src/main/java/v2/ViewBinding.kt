package v2

import android.view.View

/** A binding that implements getRoot(); it passes wherever the minified a_2 is expected. */
interface ViewBinding : a_2 {
    override fun c(): View = root
}

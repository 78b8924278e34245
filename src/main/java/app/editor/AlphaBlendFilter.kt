package app.editor

import android.view.View

/** The gallery overlay's own click listener: it takes the taps so they don't reach the screen below. */
class AlphaBlendFilter : View.OnClickListener {
    override fun onClick(view: View) {}
}

package app.overlay

import android.view.View

/** A progress drawn over a view: the animator listener (mode 2) resets it and redraws the view. */
class ProgressOverlay(val view: View) {
    var progress = 0f
}

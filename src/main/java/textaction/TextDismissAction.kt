package textaction

import me.selnotec.imaging.k_2

/** Closes the text tool's bottom sheet when it shows. */
class TextDismissAction(private val kind: Int) : (k_2) -> Unit {
    override fun invoke(panel: k_2) {
        if (panel.l()) panel.d()
    }
}

package textaction

import me.selnotec.imaging.TextEditBottomSheet

/** Closes the text tool's bottom sheet when it shows. */
class TextDismissAction(private val kind: Int) : (TextEditBottomSheet) -> Unit {
    override fun invoke(panel: TextEditBottomSheet) {
        if (panel.isShowing()) panel.dismiss()
    }
}

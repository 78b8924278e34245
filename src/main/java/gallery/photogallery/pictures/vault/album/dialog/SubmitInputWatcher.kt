/*
 * Runs each time a reason is ticked or unticked in the feedback dialog, rebuilding the text box
 * and submit button state from the adapter's current selection.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import click.ReasonAdapter
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.widget.TypeFaceButton
import gallery.photogallery.pictures.vault.album.R

/** The feedback dialog's reason ticks: shows the text box for "other" and enables submit once a reason is ticked. */
class SubmitInputWatcher(
    private val inputView: AppCompatEditText,
    private val dialog: EditorFeedbackDialog,
    private val inputContainer: FrameLayout,
    private val submitButton: TypeFaceButton,
) : ReasonAdapter.ReasonSelectListener {
    override fun onReasonSelected() {
        // With no adapter this counts as nothing ticked, so the box hides and submit is disabled.
        val selectedItems = dialog.adapter?.getSelectedItems() ?: mutableListOf()
        // "Other" is found by comparing each item's text with the localized string.
        val other = selectedItems.any { it.text == CompatUtil.getString(R.string.fb_reason_other) }
        inputContainer.visibility = if (other) View.VISIBLE else View.GONE
        if (other) {
            inputView.requestFocus()
        } else {
            inputView.clearFocus()
            // The keyboard is hidden as well, so nothing is typed into the hidden box.
            SystemUtil.hideSoftKeyboard(inputView)
        }
        val isEnable = selectedItems.isNotEmpty()
        submitButton.isClickable = isEnable
        submitButton.isEnabled = isEnable
        // A disabled submit shows at half opacity, so unticking the last reason gives alpha 0.5.
        submitButton.alpha = if (isEnable) 1f else 0.5f
    }
}

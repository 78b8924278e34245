/*
 * Reacts to each change in the dialog's reason list. Selecting the item titled with
 * R.string.AL_Arrange focuses the input with its caret at the end and shows the mark container.
 * Deselecting it after it was on hides a visible soft keyboard. The dialog's isUnlocked keeps the
 * previous state, so focus and keyboard work runs only on a transition. The send button is enabled
 * exactly when at least one item is selected.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.text.TextUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.view.View
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.widget.TypeFaceButton
import click.ReasonAdapter
import items.ImageItem
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable

class UnlockInputCallback(
    private val inputView: AppCompatEditText,
    private val dialog: UnlockResultFolderDialog2,
    private val markContainer: FrameLayout,
    private val textButton: TypeFaceButton,
) : ReasonAdapter.ReasonSelectListener {
    override fun onReasonSelected() {
        inputView.clearFocus()
        // With no adapter yet the list is empty, which leaves the send button disabled.
        val selectedItems: MutableList<ImageItem> = dialog.adapter?.getSelectedItems() ?: mutableListOf()
        val unlock = selectedItems.any { it.title == CompatUtil.getString(R.string.AL_Arrange) }
        if(dialog.isUnlocked==false && unlock) {
            inputView.isFocusable = true
            inputView.isFocusableInTouchMode = true
            inputView.requestFocus()
            if (!TextUtils.isEmpty(inputView.text)) {
                inputView.setSelection(inputView.text.toString().length)
            }
            inputView.post(ArrangeTaskRunnable(inputView,14))
        }else{
            if(dialog.isUnlocked==true && !unlock){
                dialog.dialog?.window?.decorView?.let {
                    val insets = ViewCompat.getRootWindowInsets(it)
                    if (insets?.isVisible(WindowInsetsCompat.Type.ime()) == true) {
                        SystemUtil.hideSoftKeyboard(inputView)
                    }
                }
            }
        }
        // Stored only after both checks, so the next call compares against this call's outcome.
        dialog.isUnlocked = unlock
        markContainer.postOnAnimation { markContainer.visibility = if (unlock) View.VISIBLE else View.GONE }
        val isEnable = selectedItems.isNotEmpty()
        textButton.isClickable = isEnable
        textButton.isEnabled = isEnable
        textButton.alpha = if (isEnable) 1f else 0.5f

    }
}

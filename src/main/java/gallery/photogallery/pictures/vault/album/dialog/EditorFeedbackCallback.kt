/*
 * A single callback object that serves UnlockResultFolderDialog2 in one of two roles, fixed by the
 * constructor that built it. Built with the scroll view, it takes a Boolean: false hides the
 * system bars again, and true scrolls the content to its end in the dialog's lifecycle scope.
 * Built with the edit text, it ignores its argument, clears the field's focus and cancels the
 * dialog.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.hideSystemBars
import com.ga.editor.basecommon.baseUtil.setNavigationBarsVisible
import kotlinx.coroutines.launch

class EditorFeedbackCallback : (Any?) -> Unit {
    val mode: Int
    val view: View
    val owner: UnlockResultFolderDialog2

    constructor(view: AppCompatEditText, owner: UnlockResultFolderDialog2) {
        mode = 1
        this.view = view
        this.owner = owner
    }

    constructor(owner: UnlockResultFolderDialog2, view: NestedScrollView) {
        mode = 0
        this.owner = owner
        this.view = view
    }

    // mode 0: keyboard visibility changed; mode 1: the view was clicked
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val keyboardVisible = p1 as Boolean
                // Returns early once the fragment is no longer added, so neither the window nor
                // the lifecycle scope is used after detach.
                if (!owner.isAdded) {
                    return
                }
                if (!keyboardVisible) {
                    owner.dialog?.window?.apply {
                        hideSystemBars()
                        setNavigationBarsVisible(false)
                        hideSystemBars()
                    }
                }
                val scrollView = view as NestedScrollView
                // The scroll runs in the owner's lifecycle scope, so it is cancelled rather than
                // run against a destroyed dialog.
                owner.lifecycleScope.launch {
                    if (keyboardVisible) {
                        scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                }
            }

            else -> {
                (view as AppCompatEditText).clearFocus()
                owner.dialog?.cancel()
            }
        }
    }
}

/*
 * Routes clicks from several dialogs, sheets and editor screens through one View.OnClickListener:
 * opCode picks a branch, and target and extra are cast to the types that branch expects. Every
 * cast is unchecked, so a listener built with an opCode that does not match its argument types
 * throws ClassCastException when clicked. Most branches either close a dialog after cancelling its
 * pending input work, or change a stored choice and update the matching view. Any opCode outside 0
 * to 7 falls through to the last branch.
 */
package editor.listeners

import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.FeedbackView
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.my.target.F0_2
import com.my.target.pb_2
import ads3.AdData
import feedback.FeedbackItem
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchLockItemClickListener
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding
import gallery.photogallery.pictures.vault.album.databinding.DialogConfigFilenameBinding
import gallery.photogallery.pictures.vault.album.databinding.DialogSortByDetailBinding
import gallery.photogallery.pictures.vault.album.databinding.ModifyStoryTitleBinding
import gallery.photogallery.pictures.vault.album.dialog.ConflictSheetDialog
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog
import gallery.photogallery.pictures.vault.album.dialog.ModifyStoryTitleHelper
import gallery.photogallery.pictures.vault.album.dialog.SortSheetDialog
import me.selnotec.imaging.ImageEditorConfig
import me.selnotec.imaging.dialog.DownloadDialog
import me.selnotec.imaging.fragment.FontDownloadCallback
import me.selnotec.imaging.fragment.TextInputFragment
import me.selnotec.imaging.utils.DialogUtil
import me.selnotec.imaging.view.StickerEditView

// opCode 决定 target 与 extra 的类型以及点击时执行的分支
class DialogClickListener(val opCode: Int, val target: Any, val extra: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (opCode) {
            0 -> {
                val dialog: DownloadDialog = target as DownloadDialog
                val callback: FontDownloadCallback = extra as FontDownloadCallback
                // Dismisses the download dialog before running the callback, so the callback runs
                // with the dialog already closed.
                dialog.dismiss()
                callback.invoke()
            }


            1 -> {
                val sheetDialog: ConflictSheetDialog = target as ConflictSheetDialog
                val binding: DialogConfigFilenameBinding = extra as DialogConfigFilenameBinding
                // Flips applyToAll first, then picks the checkbox image from the new value; e.g.
                // false becomes true and shows the checked icon, and the early return skips the
                // unchecked image.
                sheetDialog.applyToAll = !sheetDialog.applyToAll
                if (sheetDialog.applyToAll) {
                    binding.lytContent.setImageResource(R.drawable.ic_rect_check)
                    return
                }
                binding.lytContent.setImageResource(R.drawable.ic_rect_uncheck)
            }

            2 -> {
                val folderDialog: CreateFolderDialog = target as CreateFolderDialog
                val binding: CreateFoldLayoutBinding = extra as CreateFoldLayoutBinding
                // Removes the pending focus runnable before hiding the keyboard and dismissing, so
                // a runnable posted earlier on the input cannot run after the dialog is gone.
                binding.inputEdit.removeCallbacks(folderDialog.focusRunnable)
                SystemUtil.hideSoftKeyboard(binding.inputEdit)
                folderDialog.dialog.dismiss()
            }

            3 -> {
                val binding: ModifyStoryTitleBinding = target as ModifyStoryTitleBinding
                val helper: ModifyStoryTitleHelper = extra as ModifyStoryTitleHelper
                // Same cleanup order as branch 2, for the story-title dialog: cancel the posted
                // runnable, hide the keyboard, then dismiss.
                binding.etTitle.removeCallbacks(helper.dispatchRunnable)
                SystemUtil.hideSoftKeyboard(binding.etTitle)
                helper.dialog.dismiss()
            }

            4 -> {
                val sortDialog: SortSheetDialog = this.target as SortSheetDialog
                // Stores index 5 in the dialog and marks option 5 in the binding, so the stored
                // sort and the shown selection stay equal.
                sortDialog.sortIndex = 5
                SortSheetDialog.setSortSelection(this.extra as DialogSortByDetailBinding, 5)
            }

            5 -> {
                FeedbackView.a(this.target as FeedbackView, this.extra as FeedbackItem)
            }

            6 -> {
                val fragment: TextInputFragment = this.target as TextInputFragment
                fragment.isShown = false
                val stickerView: StickerEditView = this.extra as StickerEditView
                val text: Editable? = stickerView.binding.inputView.text
                // The text is trimmed before the empty check, so input made only of spaces is
                // logged as an unsaved addition; the non-null assertion means the input's text
                // must not be null here.
                if (TextUtils.isEmpty(text!!.trim())) {
                    ImageEditorConfig.ImageEventTracker.logEvent("edit_text__addtext_save_N")
                } else {
                    ImageEditorConfig.ImageEventTracker.logEvent("edit_text__addtext_save_Y")
                }
                DialogUtil.hideSoftInput(stickerView.binding.inputView)
                // Restores immersive sticky full-screen mode on the host window once the keyboard
                // is hidden; nothing happens if the fragment has no activity.
                fragment.activity?.window?.decorView?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                fragment.finishInput()
            }

            // Passes 2 to the item listener when the clicked view equals the target's b, otherwise
            // 1.
            7 -> {
                (this.extra as SwitchLockItemClickListener).onItemClick(v, if (v == (this.target as pb_2).b) 2 else 1)
            }

            else -> {

                // Reached by any opCode other than 0 to 7, including negative values; passes the
                // ad data, a null, the value 1 and the clicked view's context.
                val handler: F0_2 = this.target as F0_2
                handler.a.j(this.extra as AdData, null, 1, v.getContext())
            }
        }
    }
}

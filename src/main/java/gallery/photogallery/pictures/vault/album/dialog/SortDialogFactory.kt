/*
 * Builds an AlertDialog in the app's light alert style whose content view comes from the dialog's
 * story binding.
 */
package gallery.photogallery.pictures.vault.album.dialog

import androidx.appcompat.app.AlertDialog

import gallery.photogallery.pictures.vault.album.R

/**
 * 创建标题编辑布局的AlertDialog
 */
internal class SortDialogFactory(private val dialog: ModifyStoryTitleSheetDialog) : () -> AlertDialog {
    override fun invoke(): AlertDialog {
        // modifyStoryBinding is read when invoke runs, so that binding must already be inflated by
        // then.
        return AlertDialog.Builder(dialog.context, R.style.MyLightAlertStyleNew)
            .setView(dialog.modifyStoryBinding.b)
            .create()
    }
}

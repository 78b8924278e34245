/*
 * Supplies the title-editing layout binding, inflated from the owning dialog's context each time
 * it is invoked.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.view.LayoutInflater

import gallery.photogallery.pictures.vault.album.databinding.ModifyStoryTitleBinding

/**
 * 标题编辑对话框的布局绑定
 */
internal class ModifyStoryBindingFactory(private val dialog: ModifyStoryTitleSheetDialog) : () -> ModifyStoryTitleBinding{
    override fun invoke(): ModifyStoryTitleBinding {
        // Each call inflates a new binding, so callers should invoke it only once.
        return ModifyStoryTitleBinding.inflate(LayoutInflater.from(dialog.context))
    }
}

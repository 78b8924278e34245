/*
 * Posts the helper's dispatch runnable on the title field 150 ms after the title-editing dialog
 * reports it has shown. The delay gives the dialog time to finish appearing before that runnable
 * executes.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.DialogInterface;

import gallery.photogallery.pictures.vault.album.databinding.ModifyStoryTitleBinding;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ModifyStoryTitleBinding binding;
    public final ModifyStoryTitleHelper showRunnable;

    public DialogShowListener(ModifyStoryTitleBinding modifyStoryTitleBinding, ModifyStoryTitleHelper helper) {
        this.binding = modifyStoryTitleBinding;
        this.showRunnable = helper;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.binding.etTitle.postDelayed(this.showRunnable.getDispatchRunnable(), 150L);
    }
}

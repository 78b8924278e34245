/*
 * A click listener whose onClick reads a static member of a class chosen by index and makes no
 * other call. Index 0 reads from AdjustPartGuideHelper, index 1 from HandleSelectionPageActivity,
 * and any other index from UnlockResultFolderDialog2.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.view.View;

import gallery.photogallery.pictures.vault.album.activity.enhance.HandleSelectionPageActivity;
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2;

public final class NoopClickListener implements View.OnClickListener {
    public final int index;

    public NoopClickListener(int i) {
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                AdjustPartGuideHelper.Companion companion = AdjustPartGuideHelper.Companion;
                break;
            case 1:
                HandleSelectionPageActivity.Companion companion2 = HandleSelectionPageActivity.Companion;
                break;
            default:
                String str = UnlockResultFolderDialog2.TAG;
                break;
        }
    }
}

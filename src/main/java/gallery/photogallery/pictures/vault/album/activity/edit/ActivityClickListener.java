/*
 * Click listener whose $type selects a branch, but neither branch changes any state apart from
 * reading EditorActivity.Companion, so each click simply returns.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.View;

import gallery.photogallery.pictures.vault.album.activity.guide.PermissionGuideActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int $type;

    public ActivityClickListener(int i) {
        this.$type = i;
    }

    @Override
    public final void onClick(View view) {
        switch ($type) {
            case 0:
                EditorActivity.Companion companion = EditorActivity.Companion;
                return;
            default:
                return;
        }
    }
}

package gallery.photogallery.pictures.vault.album.activity.preview;

import android.view.View;

import androidx.core.view.c0_2;
import androidx.core.view.t_2;

import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent;

public final class MediumPreviewWindowListener implements t_2, PrivateUnlockComponent.UnlockCondition {
    public final MediumPreviewActivity activity;

    public MediumPreviewWindowListener(MediumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isUnlockEnabled() {
        return MediumPreviewActivity.queryFromPrivate(this.activity);
    }

    @Override
    public c0_2 m(View view, c0_2 insets) {
        return MediumPreviewActivity.applyWindowInsets(this.activity, view, insets);
    }
}

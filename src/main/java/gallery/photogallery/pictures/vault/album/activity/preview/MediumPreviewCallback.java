package gallery.photogallery.pictures.vault.album.activity.preview;

import android.view.View;

import androidx.core.view.c0_2;
import androidx.core.view.t_2;

import kotlin.Triple;

public final class MediumPreviewCallback implements t_2, io.reactivex.functions.Consumer {
    public final int type;
    public final MediumPreviewActivity activity;

    public MediumPreviewCallback(MediumPreviewActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 1:
                MediumPreviewActivity.onTopAndBottomUpdated(this.activity, (Triple) obj);
                return;
            default:
                MediumPreviewActivity.onPermissionResult(this.activity, (Boolean) obj);
                return;
        }
    }

    @Override
    public c0_2 m(View view, c0_2 insets) {
        return MediumPreviewActivity.applyTopInsets(this.activity, view, insets);
    }
}

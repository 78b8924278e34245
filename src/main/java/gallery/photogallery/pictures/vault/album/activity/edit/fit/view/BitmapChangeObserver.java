/*
 * Receives decode results from FitViewModel and turns a current, usable bitmap into a BgDrawable
 * effect on the FitHelper.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.lifecycle.Observer;

import editor.state.EditEffect;
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel;

/** Applies a decoded background bitmap if it belongs to the latest request. */
public final class BitmapChangeObserver implements Observer {
    public final FitHelper helper;

    public BitmapChangeObserver(FitHelper fitHelper) {
        this.helper = fitHelper;
    }

    @Override
    public final void onChanged(Object obj) {
        FitViewModel.DecodeResult t = (FitViewModel.DecodeResult) obj;
        FitHelper fitHelper = this.helper;
        // The spinner is hidden before any check, so null, recycled or stale results still end the
        // loading state.
        fitHelper.hideSpinner();
        Bitmap bitmap = t != null ? t.getBitmap() : null;
        // Results whose decode key differs from the helper's update count are stale and dropped,
        // so a key of 3 while the count reads 4 is ignored.
        if (bitmap == null || bitmap.isRecycled() || t.getDecodeKey() != fitHelper.getUpdateCount()) {
            return;
        }
        BitmapDrawable drawable = fitHelper.toDrawable(bitmap);
        fitHelper.applyEffect(new EditEffect.BgDrawable(drawable, t.isForBlur(), false), t.isApply());
    }
}

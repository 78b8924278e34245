/*
 * Lets MediumPreviewActivity act as both a window-insets listener and the unlock condition for
 * PrivateUnlockComponent, delegating each role to a static activity method.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent;

public final class MediumPreviewWindowListener implements OnApplyWindowInsetsListener, PrivateUnlockComponent.UnlockCondition {
    public final MediumPreviewActivity activity;

    public MediumPreviewWindowListener(MediumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isUnlockEnabled() {
        // Unlocking is enabled exactly when queryFromPrivate reports true for the held activity.
        return MediumPreviewActivity.queryFromPrivate(this.activity);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Insets handling is left entirely to applyWindowInsets, including the value returned to
        // the view.
        return MediumPreviewActivity.applyWindowInsets(this.activity, view, insets);
    }
}

/*
 * Touch handler for the video preview. It consumes a touch that arrives while the host activity's
 * edit-mode popup menu is flagged visible, and closes that menu. Any other touch returns false, so
 * the view handles it normally. The host activity must be a MediumPreviewActivity; otherwise the
 * cast throws, the error is swallowed and the touch passes through.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import android.view.MotionEvent;
import android.view.View;

import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.dialog.MorePopupMenu;
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel;

public final class PreviewTouchListener implements View.OnTouchListener {
    public final PreviewVideoFragment fragment;

    public PreviewTouchListener(PreviewVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        // Consumes the touch to close the open popup menu instead of passing it on
        try {
            // getActivity() can be null once the fragment is detached; the field access then
            // throws and is caught below, so the touch is not consumed.
            if (((MediumPreviewActivity) fragment.getActivity()).mEditModeModel != null &&
                    ((MediumPreviewActivity) fragment.getActivity()).mEditModeModel.menuVisible) {
                BaseEditModeModel editModeModel =
                        ((MediumPreviewActivity) fragment.getActivity()).mEditModeModel;
                MorePopupMenu moreWindow = editModeModel.moreMenu;
                if (moreWindow != null) {
                    moreWindow.dismiss();
                    // The flag is cleared only after a real dismiss.
                    editModeModel.menuVisible = false;
                }
                // The touch is consumed whenever the flag is set, even if there was no menu
                // instance to dismiss.
                return true;
            }
        } catch (Throwable t) {
        }
        // Reached when no menu is flagged visible or when any exception was swallowed.
        return false;
    }
}

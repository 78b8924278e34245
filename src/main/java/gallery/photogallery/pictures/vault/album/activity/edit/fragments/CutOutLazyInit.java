/*
 * Supplies one of two values on demand for a CutOutStrokeFragment, chosen by the mode fixed at
 * construction: mode 0 yields the activity-scoped CutOutViewModel, and any other mode yields the
 * host activity's current edit position.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import gallery.photogallery.pictures.vault.album.activity.edit.editbean.CutOutViewModel;

import me.selnotec.imaging.widget.ImageEditLayout;

public final class CutOutLazyInit implements Function0 {

    public final int mode;
    public final CutOutStrokeFragment fragment;
    public CutOutLazyInit(CutOutStrokeFragment cutOutStrokeFragment, int mode) {
        this.mode = mode;
        this.fragment = cutOutStrokeFragment;
    }

    @Override
    public final Object invoke() {
        // Mode 0 uses the activity's ViewModelStore, so every fragment of the same activity gets
        // the same CutOutViewModel instance; requireActivity throws if the fragment is not
        // attached.
        switch (this.mode) {
            case 0:
                return (CutOutViewModel) new ViewModelProvider(this.fragment.requireActivity().getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(CutOutViewModel.class);
            default:
                FragmentActivity activity = this.fragment.getActivity();
                // A detached fragment gives position 0; otherwise the activity is cast to
                // OnImageEditListener, which throws ClassCastException if the host does not
                // implement it.
                return activity != null ? ((ImageEditLayout.OnImageEditListener) activity).getPosition() : 0;
        }
    }
}

/*
 * Binds a ConstraintLayout root holding a CustomGradientKt view and two TypeFaceTextView children,
 * and exposes the gradient and one label. inflate inflates the layout resource and defers to bind.
 * bind checks three child ids in order and throws on the first one missing. All three children
 * must exist even though only two are stored.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import lib.editor.widget.CustomGradientKt;

import androidx.viewbinding.ViewBinding;

public final class FragmentFitSizeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CustomGradientKt sizeGradient;

    @NonNull
    public final TypeFaceTextView sizeLabel;

    public FragmentFitSizeBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomGradientKt sizeGradient, @NonNull TypeFaceTextView sizeLabel) {
        this.rootView = rootView;
        this.sizeGradient = sizeGradient;
        this.sizeLabel = sizeLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFitSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFitSizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root. The manual addView attaches it when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(2131558739, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFitSizeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131363581;
            CustomGradientKt sizeGradient = (CustomGradientKt) ViewFinder.findChildViewById(2131363581, rootView);
            if (sizeGradient != null) {
                // The view under this id is checked only for presence: bind fails without it, but
                // the binding keeps no reference to it.
                id = 2131364096;
                TypeFaceTextView titleView = (TypeFaceTextView) ViewFinder.findChildViewById(2131364096, rootView);
                if (titleView != null) {
                    id = 2131364107;
                    TypeFaceTextView valueView = (TypeFaceTextView) ViewFinder.findChildViewById(2131364107, rootView);
                    if (valueView != null) {
                        // sizeLabel receives the view found under the last id, 2131364107, not the
                        // one checked just before it.
                        return new FragmentFitSizeBinding((ConstraintLayout) rootView, sizeGradient, valueView);
                    }
                }
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }
}

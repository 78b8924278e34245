/*
 * Wraps an inflated layout whose ConstraintLayout root holds one RatioSelectedView, giving callers
 * a typed handle to it. inflate inflates the layout resource and passes the root to bind. bind
 * requires the RatioSelectedView child to exist and throws otherwise.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.RatioSelectedView;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentFitRatioBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RatioSelectedView ratioView;

    public FragmentFitRatioBinding(@NonNull ConstraintLayout rootView,
            @NonNull RatioSelectedView ratioView) {
        this.rootView = rootView;
        this.ratioView = ratioView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFitRatioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFitRatioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, so the returned view is the layout root and not
        // parent. Adding it afterwards keeps that root as the view handed to bind, and needs a
        // non-null parent.
        View root = inflater.inflate(2131558738, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFitRatioBinding bind(@NonNull View rootView) {
        int id;
        // A missing child breaks out of this block to the throw, whose message appends the
        // resource name of id to CommonHelper.decodeString's result.
        missingId: {
            id = 2131363517;
            RatioSelectedView ratioView = (RatioSelectedView) ViewFinder.findChildViewById(2131363517, rootView);
            if (ratioView != null) {
                return new FragmentFitRatioBinding((ConstraintLayout) rootView, ratioView);
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }
}

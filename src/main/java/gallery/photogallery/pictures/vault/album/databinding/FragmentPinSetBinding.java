/*
 * Wraps a layout by exposing only its ConstraintLayout root; no child views are looked up. inflate
 * inflates the layout resource and passes the root to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentPinSetBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public FragmentPinSetBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPinSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPinSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the root itself. attachToParent true needs a non-null
        // parent for the addView that follows.
        View root = inflater.inflate(2131558748, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPinSetBinding bind(@NonNull View rootView) {
        // The only check is that rootView is non-null, and the cast then requires a
        // ConstraintLayout root. Since no id is looked up, the exception message carries no
        // resource name.
        if (rootView != null) {
            return new FragmentPinSetBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException(CommonHelper.decodeString("", ""));
    }
}

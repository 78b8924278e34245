/*
 * Wraps a layout whose only bound view is its ConstraintLayout root; inflate builds it from the
 * layout resource and passes it to bind, which does no child lookups.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class Test1Binding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public Test1Binding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static Test1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static Test1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559016, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Test1Binding bind(View rootView) {
        // The only check is on rootView itself. A null root throws NullPointerException with the
        // StringLookup message and no resource name, while a root that is not a ConstraintLayout
        // fails the cast.
        if (rootView != null) {
            return new Test1Binding((ConstraintLayout) rootView);
        }
        throw new NullPointerException(StringLookup.decodeString("", ""));
    }
}

/*
 * Wraps a layout whose only tracked view is its root ConstraintLayout. inflate inflates a fixed
 * resource and bind checks the root before wrapping it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityEmptyBinding implements ViewBinding {
    public final ConstraintLayout a;

    public ActivityEmptyBinding(ConstraintLayout a) {
        this.a = a;
    }
    
    @Override
    public final View getRoot() {
        return a;
    }
    
    public static ActivityEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Adds the root manually after an unattached inflate, so bind gets the layout root; attaching
     * needs a non-null parent.
     */
    public static ActivityEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558449, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * With no children to look up, the only failure case is a null root, which throws a
     * NullPointerException carrying the helper's decoded message.
     */
    public static ActivityEmptyBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException(CommonHelper.decodeString("", ""));
        }
        // A non-null root of another type fails this cast with ClassCastException.
        return new ActivityEmptyBinding((ConstraintLayout) rootView);
    }
}

/*
 * Binds a layout whose root is a FrameLayout. bind checks by id that four child views exist but
 * keeps only the root, and throws a NullPointerException naming the resource of the first missing
 * id. The inflate overloads inflate the layout unattached, optionally add it to parent, and hand
 * it to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityNormalBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public static ActivityNormalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNormalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(2131558467, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityNormalBinding bind(View rootView) {
        // i tracks the id being checked, so on failure it names the first absent view; none of the
        // four views is stored, so callers must find them from getRoot.
        int i = 2131362150;
        if (((Button) ViewFinder.find(2131362150, rootView)) != null) {
            i = 2131363007;
            if (((RecyclerView) ViewFinder.find(2131363007, rootView)) != null) {
                i = 2131363901;
                if (((Button) ViewFinder.find(2131363901, rootView)) != null) {
                    i = 2131363903;
                    if (((Button) ViewFinder.find(2131363903, rootView)) != null) {
                        // The root is cast only after all four checks pass; a root that is not a
                        // FrameLayout throws ClassCastException here.
                        return new ActivityNormalBinding((FrameLayout) rootView);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
    }

    public ActivityNormalBinding(FrameLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}

/*
 * Binds a list layout whose root is a RelativeLayout holding a RecyclerView. inflate creates the
 * tree and bind confirms the RecyclerView exists; only the root is kept, so the list is reached
 * through getRoot.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class TopMoveListBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    public TopMoveListBinding(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static TopMoveListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TopMoveListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559040, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopMoveListBinding bind(View rootView) {
        // If the RecyclerView is absent, the NullPointerException message ends with its resource
        // name and no cast is made.
        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(2131363425, rootView);
        if (recyclerView != null) {
            return new TopMoveListBinding((RelativeLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(2131363425);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
    }
}

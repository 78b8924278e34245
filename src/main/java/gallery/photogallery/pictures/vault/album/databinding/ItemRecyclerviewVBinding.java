/*
 * Wraps the item_recyclerview_v layout. bind requires exactly one TypeFaceTextView child to be
 * present but stores only the LinearLayout root. If that child is absent, bind throws a
 * NullPointerException carrying its resource name. inflate builds the tree, optionally attaches
 * it, and then binds it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemRecyclerviewVBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public ItemRecyclerviewVBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemRecyclerviewVBinding bind(@NonNull View rootView) {
        // With a single lookup there is no id variable. The same constant is reused below to build
        // the error message.
        if (((TypeFaceTextView) ViewFinder.findChildView(2131363812, rootView)) != null) {
            // Casting throws ClassCastException if the root is not a LinearLayout.
            return new ItemRecyclerviewVBinding((LinearLayout) rootView);
        }
        String resourceName = rootView.getResources().getResourceName(2131363812);
        // The message is CommonHelper.decodeString's result with the resource name appended.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static ItemRecyclerviewVBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecyclerviewVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_recyclerview_v
        View root = inflater.inflate(2131558808, parent, false);
        // The inflater never attaches, so adding to the parent happens only here, when requested.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds a layout whose root is a FrameLayout holding one RecyclerView. The root is stored twice,
 * as rootView and as contentFrame. bind either returns the binding or throws a
 * NullPointerException naming the recycler id when it cannot be found.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FolderListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * The only child that bind requires.
     */
    @NonNull
    public final RecyclerView folderRecycler;

    /**
     * Both the rootView and contentFrame fields take the same FrameLayout instance from bind.
     */
    public FolderListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame, @NonNull RecyclerView folderRecycler) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.folderRecycler = folderRecycler;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FolderListBinding bind(@NonNull View rootView) {
        // Casting before the lookup means a root of another type fails with ClassCastException
        // even if the recycler exists.
        FrameLayout contentFrame = (FrameLayout) rootView;
        // With a single required child there is no labelled block; id is kept in a variable only
        // to build the error message.
        int id = 2131363421;
        RecyclerView folderRecycler = (RecyclerView) ViewFinder.findChildViewById(2131363421, rootView);
        if (folderRecycler != null) {
            return new FolderListBinding(contentFrame, contentFrame, folderRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper
                .decodeString("", "")
                .concat(missingId));
    }

    @NonNull
    public static FolderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FolderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558709, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

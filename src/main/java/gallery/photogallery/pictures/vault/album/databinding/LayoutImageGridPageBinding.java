/*
 * Binds layout_image_grid_page: a ConstraintLayout root and the RecyclerView found under id
 * recyclerView, which is stored as gridList. Both inflate methods end in bind, and bind can also
 * wrap a view inflated elsewhere.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutImageGridPageBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * The field name differs from its id, recyclerView.
     */
    public final RecyclerView gridList;

    public LayoutImageGridPageBinding(
            ConstraintLayout rootView,
            RecyclerView gridList
    ) {
        this.rootView = rootView;
        this.gridList = gridList;
    }

    public static LayoutImageGridPageBinding inflate(
            LayoutInflater layoutInflater
    ) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A null viewGroup is accepted only while attachToParent is false, since addView is called on
     * it otherwise.
     */
    public static LayoutImageGridPageBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        View inflate = layoutInflater.inflate(R.layout.layout_image_grid_page, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutImageGridPageBinding bind(View view) {
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerView, view);
        if (recyclerView != null) {
            // The root cast to ConstraintLayout happens only after the lookup succeeds.
            return new LayoutImageGridPageBinding((ConstraintLayout) view, recyclerView);
        } else {
            // The message is the decodeString result followed by the resource name of
            // recyclerView.
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                    view.getResources().getResourceName(R.id.recyclerView)
            ));
        }
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}

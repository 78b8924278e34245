/*
 * Binds the edit-select file layout, whose root is a ConstraintLayout. bind requires four children
 * in order: a container, an included empty-state view, a recycler view and a stick view. The
 * binding stores only the container and the root. A missing child ends in a NullPointerException
 * whose message names that child's resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;

import androidx.viewbinding.ViewBinding;

public final class FragmentEditSelectFileBinding implements ViewBinding {
    public final FrameLayout container;

    public final ConstraintLayout content;

    /**
     * The parameters come in the order content, then container, which is the reverse of the field
     * declaration order.
     */
    public FragmentEditSelectFileBinding(ConstraintLayout content,
            FrameLayout container) {

        this.container = container;
        this.content = content;
    }

    
    public static FragmentEditSelectFileBinding bind(View view)
     {
        String resourceName;

        // viewId tracks the id being searched, so the message thrown at the end names whichever of
        // the four lookups failed.
        int viewId = 2131362404;
        FrameLayout container;
        container = (FrameLayout) ViewFinder.find(2131362404, view);

        if ((container) != null) {
        viewId = 2131362405;
        View contentEmpty;
        contentEmpty = ViewFinder.find(2131362405, view);

        if ((contentEmpty) != null) {
        // The included empty-state view goes through ListEmptyMainBinding.bind before the search
        // continues, so any check that binding makes also applies here.
        ListEmptyMainBinding.bind(contentEmpty);
        viewId = 2131363420;
        MyRecyclerView recyclerView;
        recyclerView = (MyRecyclerView) ViewFinder.find(2131363420, view);

        if ((recyclerView) != null) {
        viewId = 2131363855;
        FastStickView stickView;
        stickView = (FastStickView) ViewFinder.find(2131363855, view);

        if ((stickView) != null) {
        // Both the recycler view and the stick view must exist for this line to run. The root cast
        // throws ClassCastException if view is not a ConstraintLayout.
        return new FragmentEditSelectFileBinding(((ConstraintLayout) (view)), container);
        }
        } }
        }
        resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException(CommonHelper.decodeString("","").concat(resourceName));
    }

    
    public static FragmentEditSelectFileBinding inflate(LayoutInflater inflater)
     {

        return inflate(inflater, null, false);
    }

    
    @Override
    public final View getRoot() {
        // Returns content, which is the same object as the view given to bind.
        return content;
    }

    
    public static FragmentEditSelectFileBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent)
     {

        View inflated;

        // The layout is inflated detached, with parent used only for layout params. It is attached
        // afterwards only when attachToParent is true.
        inflated = inflater.inflate(2131558732, parent, false);
        if (attachToParent) {
        parent.addView(inflated);
        }
        return bind(inflated);

    }

    
}

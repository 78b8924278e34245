/*
 * Binds the layout_main_more layout and exposes its root FrameLayout and a LinearLayout content
 * area. Bind requires the LinearLayout and a MyNestScrollView child to exist, and throws naming
 * the first id it cannot find. Both inflate overloads inflate the layout and then call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.MyNestScrollView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutMainMoreBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final LinearLayout contentLayout;

    public LayoutMainMoreBinding(FrameLayout rootView, LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    /**
     * missingId starts at the first id and is moved to the second just before that lookup. The
     * exception therefore names whichever child was missing first.
     */
    public static LayoutMainMoreBinding bind(View view) {
        // id of the view that is reported when a lookup fails
        int missingId = 2131363196;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131363196, view);
        if (linearLayout != null) {
            missingId = 2131363211;
            // The scroll view is only checked for presence and is not stored, yet its absence
            // still stops the binding.
            if (((MyNestScrollView) ViewFinder.findChildViewById(2131363211, view)) != null) {
                // The root is cast to FrameLayout only after both lookups pass, so a wrong root
                // type surfaces as ClassCastException here.
                return new LayoutMainMoreBinding((FrameLayout) view, linearLayout);
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "") + view.getResources().getResourceName(missingId));
    }

    public static LayoutMainMoreBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LayoutMainMoreBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the inflated root, and addView
        // below attaches it when asked. That path needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_main_more, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

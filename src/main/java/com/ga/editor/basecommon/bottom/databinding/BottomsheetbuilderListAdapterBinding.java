/*
 * View binding for the menu-row layout that BottomSheetItemAdapter inflates for item rows. bind
 * checks five children in a fixed order: icon container, icon, image, title and subtitle. It
 * throws naming the first one missing, and stores only the icon container and the root. The title
 * child is cast to TypeFaceTextView, so the layout must declare that type there.
 */
package com.ga.editor.basecommon.bottom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.bottom.R;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class BottomsheetbuilderListAdapterBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * The child found under icon_container.
     */
    public final FrameLayout container;

    public BottomsheetbuilderListAdapterBinding(FrameLayout container, LinearLayout rootView) {
        this.rootView = rootView;
        this.container = container;
    }

    public static BottomsheetbuilderListAdapterBinding bind(View view) {
        // id moves forward before each lookup, so the message reports the id that failed. Example:
        // with the image view missing, id is R.id.imageView when the throw runs.
        int id = R.id.icon_container;
        FrameLayout container = (FrameLayout) ViewFinder.findChildViewById(R.id.icon_container, view);
        if (container != null) {
            id = R.id.icon;
            AppCompatImageView iconView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.icon, view);
            if (iconView != null) {
                id = R.id.imageView;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.imageView, view);
                if (imageView != null) {
                    id = R.id.title;
                    TypeFaceTextView titleView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.title, view);
                    if (titleView != null) {
                        id = R.id.subtitle;
                        TextView subtitleView = (TextView) ViewFinder.findChildViewById(R.id.subtitle, view);
                        if (subtitleView != null) {
                            // The constructor takes the container first, then the root, which must
                            // be a LinearLayout.
                            return new BottomsheetbuilderListAdapterBinding(container, (LinearLayout) view);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static BottomsheetbuilderListAdapterBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the row is inflated detached and added nowhere.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflated detached and added by hand when attachToParent is true, which needs a non-null
     * viewGroup.
     */
    public static BottomsheetbuilderListAdapterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bottomsheetbuilder_list_adapter, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}

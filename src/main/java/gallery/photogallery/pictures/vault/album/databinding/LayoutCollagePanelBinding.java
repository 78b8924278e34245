/*
 * View binding for the collage panel layout: inflate creates the layout, and bind checks that its
 * main_panel child exists before wrapping the root and that panel.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutCollagePanelBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ConstraintLayout mainPanel;

    public LayoutCollagePanelBinding(FrameLayout rootView, ConstraintLayout mainPanel) {
        this.rootView = rootView;
        this.mainPanel = mainPanel;
    }

    public static LayoutCollagePanelBinding bind(View view) {
        ConstraintLayout mainPanel = (ConstraintLayout) ViewFinder.findChildViewById(R.id.main_panel, view);
        if (mainPanel != null) {
            return new LayoutCollagePanelBinding((FrameLayout) view, mainPanel);
        }
        // Fails fast when the layout has no main_panel, putting the missing id's resource name in
        // the message.
        throw new NullPointerException(CommonHelper.decodeString("", "") + view.getResources().getResourceName(R.id.main_panel));
    }

    public static LayoutCollagePanelBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the inflater does not apply the root's layout parameters.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LayoutCollagePanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false and adding by hand keeps the returned view the layout
        // root, which bind needs; attachToParent true with a null viewGroup would throw.
        View inflate = layoutInflater.inflate(R.layout.layout_collage_panel, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

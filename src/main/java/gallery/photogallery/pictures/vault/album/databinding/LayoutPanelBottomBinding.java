/*
 * Binds the layout_panel_bottom layout, whose root is a ConstraintLayout. The layout contains two
 * icons, a LinearLayout and a text view. Bind requires five children, including a ProgressBar it
 * does not keep, and checks them in a fixed order. It either builds the binding or throws, naming
 * the first missing id. Both inflate overloads inflate the layout and then call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutPanelBottomBinding implements ViewBinding {
    /**
     * Unlike most bindings here, this root is a ConstraintLayout, and bind casts to that type
     * after all lookups succeed.
     */
    public final ConstraintLayout rootView;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final LinearLayout contentLayout;

    public final TypeFaceTextView textView;

    public LayoutPanelBottomBinding(ConstraintLayout rootView, ImageView firstIcon, ImageView secondIcon, LinearLayout contentLayout, TypeFaceTextView
            textView) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.contentLayout = contentLayout;
        this.textView = textView;
    }

    /**
     * Each lookup runs only if the one before it succeeded, and missingId is updated just before
     * it runs. For example, if both icons and the LinearLayout are found but the ProgressBar is
     * not, the throw reports 2131363373.
     */
    public static LayoutPanelBottomBinding bind(View view) {
        // id of the view that is reported when a lookup fails
        int missingId = 2131362362;
        ImageView firstIcon = (ImageView) ViewFinder.findChildViewById(2131362362, view);
        if (firstIcon != null) {
            missingId = 2131362363;
            ImageView secondIcon = (ImageView) ViewFinder.findChildViewById(2131362363, view);
            if (secondIcon != null) {
                missingId = 2131362389;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131362389, view);
                if (linearLayout != null) {
                    missingId = 2131363373;
                    // The ProgressBar must exist for binding to succeed, but no field holds it.
                    if (((ProgressBar) ViewFinder.findChildViewById(2131363373, view)) != null) {
                        missingId = 2131363916;
                        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131363916, view);
                        if (typeFaceTextView != null) {
                            // Reached only when all five lookups returned non-null. A root that is
                            // not a ConstraintLayout fails here with ClassCastException.
                            return new LayoutPanelBottomBinding((ConstraintLayout) view, firstIcon, secondIcon, linearLayout, typeFaceTextView);
                        }
                    }
                }
            }
        }
        // The message ends with the resource name of missingId, looked up through the view's
        // Resources.
        throw new NullPointerException(CommonHelper.decodeString("", "") + view.getResources().getResourceName(missingId));
    }

    public static LayoutPanelBottomBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LayoutPanelBottomBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater gets the parent for layout params but does not attach the view, so bind
        // receives the inflated root. Attaching through addView requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_panel_bottom, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

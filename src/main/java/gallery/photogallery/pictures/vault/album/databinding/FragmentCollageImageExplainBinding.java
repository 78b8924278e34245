/*
 * Binds the fragment_collage_image_explain layout, a ConstraintLayout root, to final view fields.
 * bind looks up five child ids in order and throws on the first missing one. It keeps only the
 * image_custom_add image and the layout_custom_add LinearLayout; the text_custom_add, title_done
 * and title_done_description lookups act only as presence checks. The constructor stores those two
 * views, each under two field names, next to the root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentCollageImageExplainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout textLayout;
    public final AppCompatImageView explainImage;
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView customAddImage;

    public final LinearLayout customAddTextLayout;

    /**
     * explainImage and customAddImage are one object, textLayout and customAddTextLayout are one
     * object, and rootLayout is rootView itself, so a change through either name of a pair shows
     * through the other.
     */
    public FragmentCollageImageExplainBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, LinearLayout linearLayout) {
        rootView = constraintLayout;
        rootLayout = (ConstraintLayout) rootView;
        customAddImage = appCompatImageView;
        explainImage = customAddImage;
        customAddTextLayout = linearLayout;
        textLayout = customAddTextLayout;
    }

    public static FragmentCollageImageExplainBinding bind(View view) {
        String s;
        // i is moved to each id before its lookup; if layout_custom_add is missing, the exception
        // reports R.id.layout_custom_add even though image_custom_add was found.
        int i = R.id.image_custom_add;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.image_custom_add, view);
        if (appCompatImageView != null) {
            i = R.id.layout_custom_add;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_custom_add, view);
            if (linearLayout != null) {
                i = R.id.text_custom_add;
                if (((LinearLayout) ViewFinder.findChildViewById(R.id.text_custom_add, view)) != null) {
                    i = R.id.title_done;
                    if (((TextView) ViewFinder.findChildViewById(R.id.title_done, view)) != null) {
                        i = R.id.title_done_description;
                        if (((TextView) ViewFinder.findChildViewById(R.id.title_done_description, view)) != null) {
                            // The root is cast to ConstraintLayout here, so a layout with another
                            // root type throws ClassCastException.
                            return new FragmentCollageImageExplainBinding((ConstraintLayout) view, appCompatImageView, linearLayout);
                        }
                    }
                }
            }
        }
        // The message is the prefix from CommonHelper.resolveText with the resource name of the id
        // left in i appended.
        s = CommonHelper.resolveText("", "");
        throw new NullPointerException(s.concat(view.getResources().getResourceName(i)));
    }

    public static FragmentCollageImageExplainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentCollageImageExplainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation never attaches directly; with z true the view is added to viewGroup
        // afterwards, so z true with a null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.fragment_collage_image_explain, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

/*
 * Binds the fragment_collage_explain layout, a ConstraintLayout root, to final view fields. bind
 * checks five child ids in a fixed order and throws on the first one missing. Only the
 * layout_custom_add LinearLayout is handed to the constructor; the other four lookups act only as
 * presence checks. The constructor fills the rest of the fields from the root and from that one
 * LinearLayout.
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

public final class FragmentCollageExplainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvSelectLayout;
    public final LinearLayout explainLayout;
    public final ConstraintLayout rootLayout;

    public final LinearLayout customAddLayout;

    /**
     * rootLayout is the same object as rootView, and explainLayout the same object as
     * customAddLayout. tvSelectLayout comes from findViewById on the root and is not one of the
     * ids bind checks, so it is null when the layout has no tv_select_layout.
     */
    public FragmentCollageExplainBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout) {
        rootView = constraintLayout;
        tvSelectLayout = rootView.findViewById(R.id.tv_select_layout);
        rootLayout = (ConstraintLayout) rootView;
        customAddLayout = linearLayout;
        explainLayout = customAddLayout;
    }

    public static FragmentCollageExplainBinding bind(View view) {
        String s;
        // i tracks the id under check so the message names the first missing view; if the first
        // three lookups succeed and title_done fails, i is R.id.title_done.
        int i = R.id.image_custom_add;
        if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.image_custom_add, view)) != null) {
            i = R.id.layout_custom_add;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_custom_add, view);
            if (linearLayout != null) {
                i = R.id.text_custom_add;
                if (((LinearLayout) ViewFinder.findChildViewById(R.id.text_custom_add, view)) != null) {
                    i = R.id.title_done;
                    if (((TextView) ViewFinder.findChildViewById(R.id.title_done, view)) != null) {
                        i = R.id.title_done_description;
                        if (((TextView) ViewFinder.findChildViewById(R.id.title_done_description, view)) != null) {
                            // The root view is cast to ConstraintLayout, so a different root type
                            // throws ClassCastException here rather than the NullPointerException
                            // below.
                            return new FragmentCollageExplainBinding((ConstraintLayout) view, linearLayout);
                        }
                    }
                }
            }
        }
        // The message is the prefix returned by CommonHelper.resolveText followed by the full
        // resource name of the id in i.
        s = CommonHelper.resolveText("", "");
        throw new NullPointerException(s.concat(view.getResources().getResourceName(i)));
    }

    public static FragmentCollageExplainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentCollageExplainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the parent only provides layout parameters; z true adds the
        // view to viewGroup afterwards, which requires viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_collage_explain, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

/*
 * Binds the layout_play_list layout under a ConstraintLayout root. It exposes a button, a
 * constraint Layer, a LinearLayout, a ParallaxContainer, a RecyclerView and two text views. Bind
 * looks up all seven children in order, stores every one of them, and throws naming the first id
 * that returns null. Both inflate overloads inflate the layout and then call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.video.playlist.ParallaxContainer;

import androidx.viewbinding.ViewBinding;

/**
 * Every child that bind looks up is kept in a field, so nothing in this layout is checked without
 * being stored.
 */
public final class LayoutPlayListBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageButton imageButton;

    public final Layer layer;

    public final LinearLayout contentLayout;

    public final ParallaxContainer parallaxContainer;

    public final RecyclerView recyclerView;

    public final TypeFaceTextView firstText;

    public final TypeFaceTextView secondText;

    public LayoutPlayListBinding(ConstraintLayout rootView, ImageButton imageButton, Layer layer, LinearLayout contentLayout, ParallaxContainer
            parallaxContainer, RecyclerView recyclerView, TypeFaceTextView firstText, TypeFaceTextView secondText) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.layer = layer;
        this.contentLayout = contentLayout;
        this.parallaxContainer = parallaxContainer;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * The lookups are nested, so each child is searched only after every earlier one was found.
     * missingId is set just before each search, which makes the exception name the first absent
     * child. If the button, Layer and LinearLayout are found but the ParallaxContainer is not, the
     * throw reports 2131363318.
     */
    public static LayoutPlayListBinding bind(View view) {
        // id of the view that is reported when a lookup fails
        int missingId = 2131362792;
        ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(2131362792, view);
        if (imageButton != null) {
            missingId = 2131362991;
            // The Layer is looked up by id like any other child. A view with that id of a
            // different type fails the cast with ClassCastException rather than being reported as
            // missing.
            Layer layer = (Layer) ViewFinder.findChildViewById(2131362991, view);
            if (layer != null) {
                missingId = 2131363016;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131363016, view);
                if (linearLayout != null) {
                    missingId = 2131363318;
                    ParallaxContainer parallaxContainer = (ParallaxContainer) ViewFinder.findChildViewById(2131363318, view);
                    if (parallaxContainer != null) {
                        missingId = 2131363510;
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363510, view);
                        if (recyclerView != null) {
                            missingId = 2131363833;
                            TypeFaceTextView firstText = (TypeFaceTextView) ViewFinder.findChildViewById(2131363833, view);
                            if (firstText != null) {
                                missingId = 2131363906;
                                TypeFaceTextView secondText = (TypeFaceTextView) ViewFinder.findChildViewById(2131363906, view);
                                if (secondText != null) {
                                    // Reached only when all seven lookups returned non-null. The
                                    // root is cast to ConstraintLayout here, so a root of another
                                    // type fails with ClassCastException at this point.
                                    return new LayoutPlayListBinding((ConstraintLayout) view, imageButton, layer, linearLayout, parallaxContainer, recyclerView, firstText, secondText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared failure exit for all seven lookups. The message ends with the resource name of
        // missingId, resolved through the view's Resources.
        throw new NullPointerException(CommonHelper.decodeString("", "") + view.getResources().getResourceName(missingId));
    }

    public static LayoutPlayListBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root receives no container layout params and stays
        // detached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LayoutPlayListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing attach false makes the inflater return the inflated root, with layout params
        // built for viewGroup when one is given. When attachToParent is true, viewGroup must be
        // non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.layout_play_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

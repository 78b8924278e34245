/*
 * Binds a LinearLayout-rooted layout that holds a FrameLayout container plus a set of option
 * controls: one radio group, six radio buttons and two text views. bind checks all ten descendants
 * in a fixed order, starting with the container, and throws, naming the first absent one. Only the
 * container and the root are kept as fields. The inflate overloads produce the layout and route it
 * through bind.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LayoutStickerTextBinding implements ViewBinding {
    public final LinearLayout root;
    public final FrameLayout container;

    /**
     * Takes the container first and the root second, the reverse of the field order. The types are
     * unrelated, so swapped arguments fail to compile.
     */
    public LayoutStickerTextBinding(FrameLayout container, LinearLayout root) {
        this.root = root;
        this.container = container;
    }

    public static LayoutStickerTextBinding bind(View view) {
        int id = 2131362533;
        FrameLayout container = (FrameLayout)ViewFinder.findChildViewById(2131362533, view);
        if(container != null) {
            id = 2131363452;
            if(((RadioGroup)ViewFinder.findChildViewById(2131363452, view)) != null) {
                id = 2131363936;
                if(((RadioButton)ViewFinder.findChildViewById(2131363936, view)) != null) {
                    id = 2131363940;
                    if(((RadioButton)ViewFinder.findChildViewById(2131363940, view)) != null) {
                        id = 2131363958;
                        // LayoutStickerEditBinding and LayoutStickerEdit2Binding resolve this same
                        // id as an ImageView; here it must be a TextView, so the expected type
                        // depends on which layout is bound.
                        if(((TextView)ViewFinder.findChildViewById(2131363958, view)) != null) {
                            id = 2131363962;
                            if(((RadioButton)ViewFinder.findChildViewById(2131363962, view)) != null) {
                                id = 2131364006;
                                if(((TextView)ViewFinder.findChildViewById(2131364006, view)) != null) {
                                    id = 2131364029;
                                    if(((RadioButton)ViewFinder.findChildViewById(2131364029, view)) != null) {
                                        id = 2131364052;
                                        if(((RadioButton)ViewFinder.findChildViewById(2131364052, view)) != null) {
                                            id = 2131364200;
                                            if(((RadioButton)ViewFinder.findChildViewById(2131364200, view)) != null) {
                                                // The radio controls and text views are only checked
                                                // for presence; callers reach them through root.
                                                return new LayoutStickerTextBinding(container, ((LinearLayout)view));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if only the last radio button is absent, nine lookups succeed and the
        // message names that tenth id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutStickerTextBinding inflate(LayoutInflater inflater) {
        return LayoutStickerTextBinding.inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LayoutStickerTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // bind receives the layout's own LinearLayout root because the inflater is told not to
        // attach.
        View view = inflater.inflate(2131558858, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return LayoutStickerTextBinding.bind(view);
    }
}

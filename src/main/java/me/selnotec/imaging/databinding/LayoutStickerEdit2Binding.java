/*
 * Binds a LinearLayout-rooted layout with an EditText and two ImageViews, holding all four views
 * as fields. bind resolves the three children in order (edit text, left icon, right icon) and
 * throws, naming the first one not found. inflate creates the layout and routes it through bind.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LayoutStickerEdit2Binding implements ViewBinding {
    /**
     * Uses the same child ids as LayoutStickerEditBinding, but here the root must be a
     * LinearLayout and no extra container is required.
     */
    public final LinearLayout root;
    public final EditText editText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    public LayoutStickerEdit2Binding(LinearLayout root, EditText editText, ImageView leftIcon, ImageView rightIcon) {
        this.root = root;
        this.editText = editText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public static LayoutStickerEdit2Binding bind(View view) {
        int id = 2131362423;
        EditText editText = (EditText)ViewFinder.findChildViewById(2131362423, view);
        if(editText != null) {
            id = 2131362830;
            ImageView leftIcon = (ImageView)ViewFinder.findChildViewById(2131362830, view);
            if(leftIcon != null) {
                id = 2131363958;
                ImageView rightIcon = (ImageView)ViewFinder.findChildViewById(2131363958, view);
                if(rightIcon != null) {
                    // The cast fails with ClassCastException if the root is any other kind of
                    // ViewGroup.
                    return new LayoutStickerEdit2Binding(((LinearLayout)view), editText, leftIcon, rightIcon);
                }
            }
        }

        // id names the icon or edit text whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutStickerEdit2Binding inflate(LayoutInflater inflater) {
        return LayoutStickerEdit2Binding.inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LayoutStickerEdit2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // bind relies on receiving the layout root, which holds because the inflater is told not
        // to attach.
        View view = inflater.inflate(2131558857, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return LayoutStickerEdit2Binding.bind(view);
    }
}

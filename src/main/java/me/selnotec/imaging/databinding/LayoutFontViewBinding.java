/*
 * Binds a layout rooted in a LinearLayout that must contain one RecyclerView found by id, keeping
 * only the root. inflate leaves the layout detached unless the caller asks for it to be attached.
 * bind throws when the child is absent or the root is not a LinearLayout.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LayoutFontViewBinding implements ViewBinding {
    public final LinearLayout root;

    public LayoutFontViewBinding(LinearLayout root) {
        this.root = root;
    }

    public static LayoutFontViewBinding bind(View view) {
        int id = 2131363427;
        // The RecyclerView is checked but not stored; callers reach it through root.
        if(((RecyclerView)ViewFinder.findChildViewById(2131363427, view)) != null) {
            return new LayoutFontViewBinding(((LinearLayout)view));
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutFontViewBinding inflate(LayoutInflater inflater) {
        return LayoutFontViewBinding.inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LayoutFontViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view from the inflater is always the layout root, because attaching happens only
        // through the explicit addView.
        View view = inflater.inflate(2131558843, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return LayoutFontViewBinding.bind(view);
    }
}

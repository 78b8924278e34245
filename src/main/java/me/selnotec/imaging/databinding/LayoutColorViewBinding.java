/*
 * Binds a layout rooted in a RelativeLayout that holds a RecyclerView and one further plain View,
 * and exposes both as fields. bind looks them up in that order and throws, naming the first one
 * that is absent. The inflate overloads create the layout and pass it through bind.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LayoutColorViewBinding implements ViewBinding {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;
    /**
     * Typed only as View, so no cast is applied to it and a view of any class with this id
     * satisfies bind.
     */
    public final View placeholder;

    public LayoutColorViewBinding(RelativeLayout root, RecyclerView recyclerView, View placeholder) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.placeholder = placeholder;
    }

    public static LayoutColorViewBinding bind(View view) {
        int id = 2131363427;
        RecyclerView recyclerView = (RecyclerView)ViewFinder.findChildViewById(2131363427, view);
        if(recyclerView != null) {
            id = 2131364346;
            View placeholder = ViewFinder.findChildViewById(2131364346, view);
            if(placeholder != null) {
                return new LayoutColorViewBinding(((RelativeLayout)view), recyclerView, placeholder);
            }
        }

        // The id left in place shows which of the two lookups failed: the recycler's id if it was
        // the first, otherwise the placeholder's.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutColorViewBinding inflate(LayoutInflater inflater) {
        return LayoutColorViewBinding.inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LayoutColorViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without letting the inflater attach, so bind always receives the RelativeLayout
        // root itself.
        View view = inflater.inflate(2131558836, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return LayoutColorViewBinding.bind(view);
    }
}

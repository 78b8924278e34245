/*
 * Binds a LinearLayout-rooted layout that must contain a RecyclerView, two seek bars and two text
 * views, though only the root is kept. bind checks those five views in order and throws, naming
 * the first one absent. inflate creates the layout and passes it through bind.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LayoutStrokeViewBinding implements ViewBinding {
    public final LinearLayout root;

    public LayoutStrokeViewBinding(LinearLayout root) {
        this.root = root;
    }

    public static LayoutStrokeViewBinding bind(View view) {
        int id = 2131363427;
        // Each cast and null check here only confirms that the view is present; the views found
        // are discarded.
        if(((RecyclerView)ViewFinder.findChildViewById(2131363427, view)) != null) {
            id = 2131363581;
            if(((SeekBar)ViewFinder.findChildViewById(2131363581, view)) != null) {
                id = 2131363582;
                if(((SeekBar)ViewFinder.findChildViewById(2131363582, view)) != null) {
                    id = 2131364107;
                    if(((TextView)ViewFinder.findChildViewById(2131364107, view)) != null) {
                        id = 2131364108;
                        if(((TextView)ViewFinder.findChildViewById(2131364108, view)) != null) {
                            return new LayoutStrokeViewBinding(((LinearLayout)view));
                        }
                    }
                }
            }
        }

        // id still holds the failing lookup's value, e.g. the first seek bar's id when the
        // RecyclerView was found but that seek bar was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutStrokeViewBinding inflate(LayoutInflater inflater) {
        return LayoutStrokeViewBinding.inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LayoutStrokeViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching happens only through the explicit addView below, so bind always sees the
        // layout root.
        View view = inflater.inflate(2131558862, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return LayoutStrokeViewBinding.bind(view);
    }
}

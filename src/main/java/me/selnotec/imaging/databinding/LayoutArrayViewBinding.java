/*
 * Wraps one inflated layout whose root is a LinearLayout, keeping only that root as a field. bind
 * still requires eight descendants to be present: three radio buttons, a radio group, two seek
 * bars and two text views. It checks them one after another by id and throws on the first that is
 * absent. The inflate overloads create the layout and route it through bind, so every instance
 * comes from a layout that passed those checks.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LayoutArrayViewBinding implements ViewBinding {
    public final LinearLayout root;

    public LayoutArrayViewBinding(LinearLayout root) {
        this.root = root;
    }

    public static LayoutArrayViewBinding bind(View view) {
        int id = 2131363410;
        // Each lookup here only checks that the view is present. The result is cast for its type
        // and then discarded, so callers that need these views must find them from root.
        if(((RadioButton)ViewFinder.findChildViewById(2131363410, view)) != null) {
            id = 2131363411;
            if(((RadioButton)ViewFinder.findChildViewById(2131363411, view)) != null) {
                id = 2131363413;
                if(((RadioButton)ViewFinder.findChildViewById(2131363413, view)) != null) {
                    id = 2131363451;
                    if(((RadioGroup)ViewFinder.findChildViewById(2131363451, view)) != null) {
                        id = 2131363581;
                        if(((SeekBar)ViewFinder.findChildViewById(2131363581, view)) != null) {
                            id = 2131363583;
                            if(((SeekBar)ViewFinder.findChildViewById(2131363583, view)) != null) {
                                id = 2131364055;
                                if(((TextView)ViewFinder.findChildViewById(2131364055, view)) != null) {
                                    id = 2131364107;
                                    if(((TextView)ViewFinder.findChildViewById(2131364107, view)) != null) {
                                        // The root must be a LinearLayout or this cast throws,
                                        // even after all eight checks have passed.
                                        return new LayoutArrayViewBinding(((LinearLayout)view));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still holds the value of the check that failed, so the message names the first absent
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutArrayViewBinding inflate(LayoutInflater inflater) {
        return LayoutArrayViewBinding.inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LayoutArrayViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned view is always the
        // layout's own root, which the cast in bind relies on.
        View view = inflater.inflate(2131558831, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return LayoutArrayViewBinding.bind(view);
    }
}

/*
 * Binds a ConstraintLayout-rooted layout that contains two seek bars and four TypeFaceTextView
 * labels, and exposes those six plus the root as fields. bind checks seven descendants in a fixed
 * order, starting with a Barrier that must exist but is not kept. It stops at the first absent
 * view with an exception that names it. Both inflate overloads end in bind, so a returned instance
 * always has every field set.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class LayoutFunctionViewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatSeekBar firstSeekBar;
    public final AppCompatSeekBar secondSeekBar;
    public final TypeFaceTextView titleText;
    /**
     * Looked up under the same id that LayoutArrayViewBinding and LayoutStrokeViewBinding check as
     * a TextView, so changing that id in one layout affects all three bindings.
     */
    public final TypeFaceTextView valueText;
    public final TypeFaceTextView unitText;
    public final TypeFaceTextView hintText;

    public LayoutFunctionViewBinding(ConstraintLayout root, AppCompatSeekBar firstSeekBar, AppCompatSeekBar secondSeekBar, TypeFaceTextView titleText, TypeFaceTextView valueText, TypeFaceTextView unitText, TypeFaceTextView hintText) {
        this.root = root;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.hintText = hintText;
    }

    public static LayoutFunctionViewBinding bind(View view) {
        int id = 2131362024;
        // The Barrier is only a required presence check; if it is removed from the layout, bind
        // fails before any seek bar is looked up.
        Barrier barrier = (Barrier)ViewFinder.findChildViewById(2131362024, view);
        if(barrier != null) {
            id = 2131363581;
            AppCompatSeekBar firstSeekBar = (AppCompatSeekBar)ViewFinder.findChildViewById(2131363581, view);
            if(firstSeekBar != null) {
                id = 2131363586;
                AppCompatSeekBar secondSeekBar = (AppCompatSeekBar)ViewFinder.findChildViewById(2131363586, view);
                if(secondSeekBar != null) {
                    id = 2131364096;
                    // Casting to TypeFaceTextView means a plain TextView with this id makes bind
                    // throw ClassCastException rather than the missing-view exception.
                    TypeFaceTextView titleText = (TypeFaceTextView)ViewFinder.findChildViewById(2131364096, view);
                    if(titleText != null) {
                        id = 2131364107;
                        TypeFaceTextView valueText = (TypeFaceTextView)ViewFinder.findChildViewById(2131364107, view);
                        if(valueText != null) {
                            id = 2131364110;
                            TypeFaceTextView unitText = (TypeFaceTextView)ViewFinder.findChildViewById(2131364110, view);
                            if(unitText != null) {
                                id = 2131364216;
                                TypeFaceTextView hintText = (TypeFaceTextView)ViewFinder.findChildViewById(2131364216, view);
                                if(hintText != null) {
                                    return new LayoutFunctionViewBinding(((ConstraintLayout)view), firstSeekBar, secondSeekBar, titleText, valueText, unitText, hintText);
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if only hintText is absent, id holds the last lookup's value and the
        // message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutFunctionViewBinding inflate(LayoutInflater inflater) {
        return LayoutFunctionViewBinding.inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LayoutFunctionViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // No attaching during inflation, so the addView below is the only way the layout joins the
        // parent.
        View view = inflater.inflate(2131558844, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return LayoutFunctionViewBinding.bind(view);
    }
}

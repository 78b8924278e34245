/*
 * View binding for a layout inflated straight into a caller-supplied parent. It verifies that an
 * image view and a TypeFaceTextView exist but keeps only the root.
 */
package com.lanbetec.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class LayoutColorRadioBinding implements ViewBinding {
    public final View rootView;


    public LayoutColorRadioBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * The two-argument inflate attaches the inflated layout to parent, and the binding is then
     * built on parent itself, so getRoot returns the parent. A null parent throws a
     * NullPointerException with the message parent.
     */
    public static LayoutColorRadioBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(2131558835, parent);
        return LayoutColorRadioBinding.bind(parent);
    }

    /**
     * Fails with a NullPointerException naming the first missing resource ID. The views it finds
     * are only checked and cast, not stored.
     */
    public static LayoutColorRadioBinding bind(View rootView) {

        int id = 2131362834;
        AppCompatImageView iv_select = (AppCompatImageView) ViewFinder.find(id, rootView);
        if (iv_select == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = 2131363962;
        TypeFaceTextView tv_color = (TypeFaceTextView) ViewFinder.find(id, rootView);
        if (tv_color == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutColorRadioBinding(rootView);
    }
}

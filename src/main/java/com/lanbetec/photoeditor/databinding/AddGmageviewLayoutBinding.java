/*
 * View binding for a layout whose root is a FrameLayout holding a required GPUImageView. inflate
 * builds the view tree, and bind looks up the child and wraps both views.
 */
package com.lanbetec.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvovan.util.ViewFinder;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import androidx.viewbinding.ViewBinding;

public final class AddGmageviewLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final GPUImageView gpuImageView;

    public AddGmageviewLayoutBinding(FrameLayout rootView, GPUImageView gpuImageView) {
        this.rootView = rootView;
        this.gpuImageView = gpuImageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static AddGmageviewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root itself when attachToParent is true, so parent
     * must then be non-null.
     */
    public static AddGmageviewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558510, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AddGmageviewLayoutBinding.bind(root);
    }

    public static AddGmageviewLayoutBinding bind(View rootView) {

        int id = 2131362603;
        GPUImageView gpuImageView = (GPUImageView) ViewFinder.find(id, rootView);
        // A missing child raises a NullPointerException naming the resource. Otherwise the root is
        // cast to FrameLayout.
        if (gpuImageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new AddGmageviewLayoutBinding((FrameLayout) rootView, gpuImageView);
    }
}

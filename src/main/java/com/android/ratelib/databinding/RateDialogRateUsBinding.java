/*
 * Inflates the rate_dialog_rate_us layout and keeps its root view, which getRoot returns. The
 * one-argument inflate passes no parent and does not attach. The three-argument inflate always
 * inflates detached, then adds the root to parent itself only when attachToParent is true.
 */
package com.android.ratelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import gallery.photogallery.pictures.vault.album.R;

/** The rating sheet's layout; RateUsDialog looks its views up by id. */
public final class RateDialogRateUsBinding implements ViewBinding {
    private final View rootView;

    private RateDialogRateUsBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RateDialogRateUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RateDialogRateUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root take layout params from parent, while the call
        // still returns the inflated root rather than parent.
        View root = inflater.inflate(R.layout.rate_dialog_rate_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RateDialogRateUsBinding(root);
    }
}

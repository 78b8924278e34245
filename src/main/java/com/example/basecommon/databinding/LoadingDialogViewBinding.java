/*
 * Binds the loading dialog layout, a LinearLayout root containing a LoadCircleView, a loading
 * TextView, an LVCircularRing, a RightDiaView and a WrongDiaView. inflate routes the view through
 * bind, which requires all five children before building the binding. Only the root is stored, and
 * getRoot returns it.
 */
package com.example.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetec.basecommon.loadingdialog.view.LVCircularRing;
import com.velbetec.basecommon.loadingdialog.view.LoadCircleView;
import com.velbetec.basecommon.loadingdialog.view.RightDiaView;
import com.velbetec.basecommon.loadingdialog.view.WrongDiaView;

import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;

public final class LoadingDialogViewBinding implements ViewBinding {

    public final LinearLayout rootView;

    public LoadingDialogViewBinding(LinearLayout rootView,
            LinearLayout linearLayout, LoadCircleView loadCircleView,
            TextView loadingText, LVCircularRing lvCircularring,
            RightDiaView rdvRight, WrongDiaView wvWrong) {
        this.rootView = rootView;
    }

    public static LoadingDialogViewBinding bind(View rootView) {
        // The root itself is cast to LinearLayout first, so a root of any other type fails here
        // before any lookup.
        LinearLayout linearLayout = (LinearLayout) rootView;
        // Five lookups run in order: lcv_circleload, loading_text, lv_circularring, rdv_right,
        // wv_wrong. id is updated before each one, so the exception names the first absent view.
        // For example, if the first three exist but rdv_right does not, the message names
        // rdv_right and wv_wrong is never searched.
        int id = R.id.lcv_circleload;
        LoadCircleView loadCircleView = (LoadCircleView) ViewFinder.findChildViewById(rootView, R.id.lcv_circleload);
        if (loadCircleView != null) {
            id = R.id.loading_text;
            TextView loadingText = (TextView) ViewFinder.findChildViewById(rootView, R.id.loading_text);
            if (loadingText != null) {
                id = R.id.lv_circularring;
                LVCircularRing lvCircularring = (LVCircularRing) ViewFinder.findChildViewById(rootView, R.id.lv_circularring);
                if (lvCircularring != null) {
                    id = R.id.rdv_right;
                    RightDiaView rdvRight = (RightDiaView) ViewFinder.findChildViewById(rootView, R.id.rdv_right);
                    if (rdvRight != null) {
                        id = R.id.wv_wrong;
                        WrongDiaView wvWrong = (WrongDiaView) ViewFinder.findChildViewById(rootView, R.id.wv_wrong);
                        if (wvWrong != null) {
                            return new LoadingDialogViewBinding((LinearLayout) rootView, linearLayout, loadCircleView, loadingText, lvCircularring, rdvRight, wvWrong);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static LoadingDialogViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingDialogViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so bind receives the dialog root rather than parent.
        // parent must be non-null if attachToParent is true.
        View view = inflater.inflate(R.layout.loading_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

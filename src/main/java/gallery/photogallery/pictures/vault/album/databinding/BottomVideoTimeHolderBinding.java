/*
 * Binds the video time bar layout, a ConstraintLayout holding a current-time text, a total text, a
 * play image and a SeekBar. bind looks those four up in that order and builds the binding. The
 * constructor then fills five more fields that alias the same views and the root, so each control
 * is reachable under two names. inflate builds the tree from layout 2131558534 and hands it to
 * bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class BottomVideoTimeHolderBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TypeFaceTextView tvTime;
    public final TypeFaceTextView tvTotal;
    public final ImageView ivPlay;
    /**
     * seekbar and the seekBar alias below differ only in letter case and refer to the same SeekBar
     * object.
     */
    public final SeekBar seekbar;
    /** The controls under the names the video preview uses. */
    public final SeekBar seekBar;
    public final TypeFaceTextView timeText;
    public final ImageView controlButton;
    /**
     * actionButton holds the total-time TypeFaceTextView rather than a button widget, and
     * controlsLayout holds the root itself.
     */
    public final TypeFaceTextView actionButton;
    public final ConstraintLayout controlsLayout;

    public BottomVideoTimeHolderBinding(ConstraintLayout rootView, TypeFaceTextView tvTime,
                                        TypeFaceTextView tvTotal, ImageView ivPlay, SeekBar seekbar) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.tvTotal = tvTotal;
        this.ivPlay = ivPlay;
        this.seekbar = seekbar;
        // The aliases are copied from the parameters, so a direct constructor call with null
        // children leaves the aliases null too. bind never passes a null child.
        this.seekBar = seekbar;
        this.timeText = tvTime;
        this.controlButton = ivPlay;
        this.actionButton = tvTotal;
        this.controlsLayout = rootView;
    }

    public static BottomVideoTimeHolderBinding bind(View rootView) {
        // Every required child must exist; otherwise the missing id is reported.
        int viewId = 2131364298;
        TypeFaceTextView tvTime = (TypeFaceTextView) ViewFinder.findView(2131364298, rootView);
        if (tvTime != null) {
            viewId = 2131364301;
            TypeFaceTextView tvTotal = (TypeFaceTextView) ViewFinder.findView(2131364301, rootView);
            if (tvTotal != null) {
                viewId = 2131364306;
                ImageView ivPlay = (ImageView) ViewFinder.findView(2131364306, rootView);
                if (ivPlay != null) {
                    viewId = 2131364310;
                    SeekBar seekbar = (SeekBar) ViewFinder.findView(2131364310, rootView);
                    if (seekbar != null) {
                        // Only reached when all four children are non-null; the ConstraintLayout
                        // cast applies to the root alone.
                        return new BottomVideoTimeHolderBinding((ConstraintLayout) rootView, tvTime, tvTotal,
                                ivPlay, seekbar);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        // The message is the CommonHelper.decodeString result plus the resource name of the id in
        // viewId. For example, it names 2131364306 when both texts exist but the play image is
        // absent.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static BottomVideoTimeHolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static BottomVideoTimeHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // The root takes layout params from parent but is attached only through the explicit
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131558534, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

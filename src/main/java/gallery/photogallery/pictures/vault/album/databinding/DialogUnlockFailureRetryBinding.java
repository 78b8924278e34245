/*
 * Binds a dialog layout's overlay view, icon and two labels under a ConstraintLayout root. inflate
 * builds the tree, and bind checks eight ids in a fixed order, keeping four of them. The first id
 * whose lookup returns null is named in a NullPointerException. The binding's rootView is the view
 * passed to bind, not the ConstraintLayout found by id that bind also requires.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogUnlockFailureRetryBinding implements ViewBinding {
    public final AppCompatImageView imageIcon;
    public final TypeFaceTextView label1;
    public final TypeFaceTextView label2;
    public final View overlayView;
    public final ConstraintLayout rootView;

    public DialogUnlockFailureRetryBinding(ConstraintLayout rootView, View overlayView, AppCompatImageView imageIcon, TypeFaceTextView label1, TypeFaceTextView label2) {
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.imageIcon = imageIcon;
        this.label1 = label1;
        this.label2 = label2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogUnlockFailureRetryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogUnlockFailureRetryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558649, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogUnlockFailureRetryBinding bind(View rootView) {
        // i2 starts as the first id so that, if that lookup fails, the outer if is skipped and the
        // throw reports it; every later failure branch overwrites i2 with its own id.
        int i2 = 2131362172;
        ConstraintLayout root = (ConstraintLayout) ViewFinder.find(2131362172, rootView);
        if (root != null) {
            // The root field takes the view passed in, cast to ConstraintLayout, while the
            // ConstraintLayout found at 2131362172 is only checked for presence.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;
            View overlayView = ViewFinder.find(2131362407, rootView);
            if (overlayView != null) {
                AppCompatImageView imageIcon = (AppCompatImageView) ViewFinder.find(2131362669, rootView);
                if (imageIcon != null) {
                    // The ImageView at 2131362684 must be present but is not stored anywhere.
                    ImageView imageDivider = (ImageView) ViewFinder.find(2131362684, rootView);
                    if (imageDivider != null) {
                        // Two more required TypeFaceTextViews that the binding does not keep; the
                        // kept labels come from 2131364094 and 2131364179.
                        if (((TypeFaceTextView) ViewFinder.find(2131363922, rootView)) == null) {
                            i2 = 2131363922;
                        } else if (((TypeFaceTextView) ViewFinder.find(2131363924, rootView)) == null) {
                            i2 = 2131363924;
                        } else {
                            TypeFaceTextView label1 = (TypeFaceTextView) ViewFinder.find(2131364094, rootView);
                            if (label1 != null) {
                                TypeFaceTextView label2 = (TypeFaceTextView) ViewFinder.find(2131364179, rootView);
                                if (label2 != null) {
                                    return new DialogUnlockFailureRetryBinding(rootView2, overlayView, imageIcon, label1, label2);
                                }
                                i2 = 2131364179;
                            } else {
                                i2 = 2131364094;
                            }
                        }
                    } else {
                        i2 = 2131362684;
                    }
                } else {
                    i2 = 2131362669;
                }
            } else {
                i2 = 2131362407;
            }
        }
        // The message is the CommonHelper.decodeString result followed by the resource name of i2.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(i2)));
    }
}

/*
 * Binds the dialog_permission_require_d layout but keeps only its root and a TextureView. bind
 * checks eleven ids in a fixed order and throws on the first one that has no view, naming that
 * view in the message. The inflate overloads build the layout and then hand its root to bind, so
 * whatever the layout holds, callers get the same two-field binding.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogPermissionRequireDBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * The only child view kept, found under R.id.textureView, which is the last id checked in
     * bind.
     */
    public final TextureView textureView;

    /**
     * Stores both views as given; nothing here checks them for null.
     */
    public DialogPermissionRequireDBinding(ConstraintLayout rootLayout, TextureView textureView) {
        this.rootLayout = rootLayout;
        this.textureView = textureView;
    }

    /**
     * Checks animation_view, cl_content, quitAdImage, space_bottom, space_top, space_middle,
     * titleText, subtitleText, confirmButton, footerText and then textureView. Go by the id on
     * each line: the local names serve only the null checks, and every view except textureView is
     * dropped once it passes.
     */
    public static DialogPermissionRequireDBinding bind(View rootView) {
        // i tracks the id of the latest lookup, so after a failed check it is exactly the missing
        // id.
        int i = R.id.animation_view;
        LottieAnimationView helpView = ViewFinder.findChildViewById(i, rootView);
        if (helpView != null) {
            i = R.id.cl_content;
            ConstraintLayout layHelp = ViewFinder.findChildViewById(i, rootView);
            if (layHelp != null) {
                i = R.id.quitAdImage;
                AppCompatImageView quitAdImage = ViewFinder.findChildViewById(i, rootView);
                if (quitAdImage != null) {
                    i = R.id.space_bottom;
                    Space spaceEnd = ViewFinder.findChildViewById(i, rootView);
                    if (spaceEnd != null) {
                        i = R.id.space_top;
                        Space spaceMiddle = ViewFinder.findChildViewById(i, rootView);
                        if (spaceMiddle != null) {
                            i = R.id.space_middle;
                            Space spaceStart = ViewFinder.findChildViewById(i, rootView);
                            if (spaceStart != null) {
                                i = R.id.titleText;
                                TypeFaceTextView titleText = ViewFinder.findChildViewById(i, rootView);
                                if (titleText != null) {
                                    i = R.id.subtitleText;
                                    TypeFaceTextView subtitleText = ViewFinder.findChildViewById(i, rootView);
                                    if (subtitleText != null) {
                                        i = R.id.confirmButton;
                                        TypeFaceButton confirmButton = ViewFinder.findChildViewById(i, rootView);
                                        if (confirmButton != null) {
                                            i = R.id.footerText;
                                            TypeFaceTextView footerText = ViewFinder.findChildViewById(i, rootView);
                                            if (footerText != null) {
                                                i = R.id.textureView;
                                                TextureView textureView = ViewFinder.findChildViewById(i, rootView);
                                                if (textureView != null) {
                                                    // Reached only when all eleven views exist; the cast
                                                    // requires the root to be a ConstraintLayout.
                                                    return new DialogPermissionRequireDBinding((ConstraintLayout) rootView, textureView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The failing id becomes a name of the form package:id/entry; for example, a layout
        // without textureView yields a name ending in id/textureView.
        String resourceName = rootView.getResources().getResourceName(i);
        String decodeString = CommonHelper.decodeString("", "");
        // The message joins the prefix from CommonHelper.decodeString with that name, and bind
        // returns nothing on this path.
        throw new NullPointerException(decodeString.concat(resourceName));
    }

    public static DialogPermissionRequireDBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPermissionRequireDBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, and the root is added to parent below only when asked. parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_permission_require_d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing id throws here, after the root may already have been added to parent.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // Returns the inflated root that bind cast to ConstraintLayout.
        return rootLayout;
    }
}

/*
 * Wraps the item_instructions_restore layout in one object with a final field for the root and
 * each of nine child views. inflate builds the view tree and optionally adds it to a parent, then
 * hands the root to bind. bind looks up each child by id in a fixed order and stops at the first
 * lookup that returns null. If every lookup succeeds, the constructor stores the views. Otherwise
 * bind throws a NullPointerException naming the missing resource, so a caller of bind never
 * receives a half-filled binding.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemInstructionsRestoreBinding implements ViewBinding {
    @NonNull
    public final TypeFaceButton actionButton;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final TypeFaceTextView contentText;
    /**
     * The inflated root view, which getRoot returns. bind gets it by casting the view it was
     * given, not by a lookup.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TypeFaceTextView stepFourText;
    @NonNull
    public final TypeFaceTextView stepOneText;
    @NonNull
    public final TypeFaceTextView stepThreeText;
    @NonNull
    public final TypeFaceTextView stepTwoText;
    @NonNull
    public final TypeFaceTextView titleText;

    /**
     * Only stores the references and does no lookup or null check of its own. Going through bind
     * is what ensures every argument is present.
     */
    public ItemInstructionsRestoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImage, @NonNull TypeFaceTextView titleText, @NonNull ImageView closeImage, @NonNull TypeFaceTextView contentText, @NonNull TypeFaceButton actionButton, @NonNull TypeFaceTextView stepOneText, @NonNull TypeFaceTextView stepTwoText, @NonNull TypeFaceTextView stepThreeText, @NonNull TypeFaceTextView stepFourText) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.contentText = contentText;
        this.actionButton = actionButton;
        this.stepOneText = stepOneText;
        this.stepTwoText = stepTwoText;
        this.stepThreeText = stepThreeText;
        this.stepFourText = stepFourText;
    }

    @NonNull
    public static ItemInstructionsRestoreBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a failed lookup the code
        // below the nested ifs can name exactly that view. For example, if arrowImage is found but
        // titleText is not, id is 2131362778 at the throw.
        int id = 2131362774;
        ImageView arrowImage = (ImageView) ViewFinder.findChildView(2131362774, rootView);
        if (arrowImage != null) {
            // The root is cast only after the first lookup succeeds. A root that is not a
            // ConstraintLayout fails here with ClassCastException instead of the
            // NullPointerException below.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = 2131362778;
            TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findChildView(2131362778, rootView);
            if (titleText != null) {
                id = 2131362780;
                ImageView closeImage = (ImageView) ViewFinder.findChildView(2131362780, rootView);
                if (closeImage != null) {
                    id = 2131362781;
                    TypeFaceTextView contentText = (TypeFaceTextView) ViewFinder.findChildView(2131362781, rootView);
                    if (contentText != null) {
                        id = 2131362782;
                        TypeFaceButton actionButton = (TypeFaceButton) ViewFinder.findChildView(2131362782, rootView);
                        if (actionButton != null) {
                            id = 2131364045;
                            TypeFaceTextView stepOneText = (TypeFaceTextView) ViewFinder.findChildView(2131364045, rootView);
                            if (stepOneText != null) {
                                id = 2131364046;
                                TypeFaceTextView stepTwoText = (TypeFaceTextView) ViewFinder.findChildView(2131364046, rootView);
                                if (stepTwoText != null) {
                                    id = 2131364047;
                                    TypeFaceTextView stepThreeText = (TypeFaceTextView) ViewFinder.findChildView(2131364047, rootView);
                                    if (stepThreeText != null) {
                                        id = 2131364048;
                                        TypeFaceTextView stepFourText = (TypeFaceTextView) ViewFinder.findChildView(2131364048, rootView);
                                        if (stepFourText != null) {
                                            // Reached only when all nine lookups returned non-null
                                            // views. The arguments follow the constructor's
                                            // parameter order, which differs from the field
                                            // declaration order.
                                            return new ItemInstructionsRestoreBinding(constraintLayout, arrowImage, titleText, closeImage, contentText, actionButton, stepOneText, stepTwoText, stepThreeText, stepFourText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id of the failed lookup into its package:type/name form for
        // the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the string returned by CommonHelper.decodeString with the resource name
        // appended.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static ItemInstructionsRestoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater creates no LayoutParams for the root and the view stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemInstructionsRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_instructions_restore
        View root = inflater.inflate(2131558802, parent, false);
        // The inflater is always told not to attach, so the parent only shapes the root's
        // LayoutParams. Attaching happens here instead, and only on request.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, on the same root object, so rootView is the view that now
        // sits inside parent.
        return bind(root);
    }
}

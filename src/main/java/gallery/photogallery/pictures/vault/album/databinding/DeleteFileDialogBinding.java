/*
 * Holds typed references to a dialog layout's root ConstraintLayout, two inner ConstraintLayouts,
 * three TypeFaceTextViews and four TypeFaceButtons. bind looks up the nine children one at a time
 * with ViewFinder.find and goes deeper only while each result is non-null. It then passes them,
 * with the root, to the constructor in lookup order. If any child is absent, it throws a
 * NullPointerException whose message ends with that child's resource name. Both inflate overloads
 * inflate the layout, optionally add it to a parent and then run bind, so every field of a
 * returned binding refers to a view that was found.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DeleteFileDialogBinding implements ViewBinding {
    /**
     * The same object as the view passed to bind, cast once before any child lookup.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout clBottom;
    public final ConstraintLayout clTop;
    public final TypeFaceTextView titleText;
    public final TypeFaceTextView messageText;
    public final TypeFaceTextView messageDetailText;
    public final TypeFaceButton negativeButton;
    public final TypeFaceButton positiveButton;
    public final TypeFaceButton thirdButton;
    public final TypeFaceButton fourthButton;

    /**
     * Arguments map to fields by position, so the order of the bind lookups must match this
     * parameter list. Swapping two lookups of the same type would silently swap the fields.
     */
    public DeleteFileDialogBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, TypeFaceTextView typeFaceTextView, TypeFaceTextView typeFaceTextView2, TypeFaceTextView typeFaceTextView3, TypeFaceButton typeFaceButton, TypeFaceButton typeFaceButton2, TypeFaceButton typeFaceButton3, TypeFaceButton typeFaceButton4) {
        this.rootView = constraintLayout;
        this.clBottom = constraintLayout2;
        this.clTop = constraintLayout3;
        this.titleText = typeFaceTextView;
        this.messageText = typeFaceTextView2;
        this.messageDetailText = typeFaceTextView3;
        this.negativeButton = typeFaceButton;
        this.positiveButton = typeFaceButton2;
        this.thirdButton = typeFaceButton3;
        this.fourthButton = typeFaceButton4;
    }

    public static DeleteFileDialogBinding bind(View view) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even if every child exists.
        ConstraintLayout root = (ConstraintLayout) view;
        // i is rewritten just before each lookup so the failure path can name the exact ID that
        // came back null. For instance, if the first six lookups succeed and 2131363990 does not,
        // the message names 2131363990.
        int i = 2131362298;
        // clBottom comes from 2131362298 and clTop from 2131362299, the first two lookups.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.find(2131362298, view);
        if (constraintLayout != null) {
            i = 2131362299;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.find(2131362299, view);
            if (constraintLayout2 != null) {
                i = 2131363833;
                TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.find(2131363833, view);
                if (typeFaceTextView != null) {
                    i = 2131363841;
                    TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.find(2131363841, view);
                    if (typeFaceTextView2 != null) {
                        i = 2131363842;
                        TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.find(2131363842, view);
                        if (typeFaceTextView3 != null) {
                            i = 2131363946;
                            TypeFaceButton typeFaceButton = (TypeFaceButton) ViewFinder.find(2131363946, view);
                            if (typeFaceButton != null) {
                                i = 2131363990;
                                TypeFaceButton typeFaceButton2 = (TypeFaceButton) ViewFinder.find(2131363990, view);
                                if (typeFaceButton2 != null) {
                                    i = 2131364094;
                                    TypeFaceButton typeFaceButton3 = (TypeFaceButton) ViewFinder.find(2131364094, view);
                                    if (typeFaceButton3 != null) {
                                        i = 2131364121;
                                        TypeFaceButton typeFaceButton4 = (TypeFaceButton) ViewFinder.find(2131364121, view);
                                        if (typeFaceButton4 != null) {
                                            // Reached only when all nine lookups returned non-null
                                            // views.
                                            return new DeleteFileDialogBinding(root, constraintLayout, constraintLayout2, typeFaceTextView, typeFaceTextView2, typeFaceTextView3, typeFaceButton, typeFaceButton2, typeFaceButton3, typeFaceButton4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first required child view that was not found
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static DeleteFileDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DeleteFileDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout is inflated without attaching so that bind receives the inflated root itself.
        // With attachToRoot true and a parent given, inflate would return the parent instead.
        View inflate = layoutInflater.inflate(2131558571, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

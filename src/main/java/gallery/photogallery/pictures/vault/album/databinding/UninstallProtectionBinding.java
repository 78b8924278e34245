/*
 * Binds a screen built from an included title bar and a column of text views on a ConstraintLayout
 * root. inflate creates the tree and bind walks fourteen required children in a fixed order,
 * nesting each check inside the previous one. The title bar child is handed to
 * TitleBackBinding.bind, so its own required views are checked as well. Two labels, two images, a
 * RelativeLayout and one further text view must be present but are not kept, and the kept fields
 * are final once constructed.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class UninstallProtectionBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View dividerView;

    /**
     * Holds the second child looked up, not the first; the first and third lookups are labels that
     * are checked and then dropped.
     */
    public final TypeFaceTextView firstText;

    public final TypeFaceTextView fourthText;

    public final TypeFaceTextView fifthText;

    public final TypeFaceTextView secondText;

    public final TypeFaceTextView sixthText;

    /**
     * Stored as a full TitleBackBinding rather than a View, so the bar's back icon, labels and
     * optional views are reached through it.
     */
    public final TitleBackBinding titleBar;

    public final TypeFaceTextView thirdText;

    /**
     * Takes the title bar binding between the third and fourth texts, matching the order bind
     * passes them; arguments are stored without checks.
     */
    public UninstallProtectionBinding(ConstraintLayout rootView, TypeFaceTextView firstText, TypeFaceTextView secondText, TypeFaceTextView thirdText, TitleBackBinding titleBar, TypeFaceTextView fourthText, TypeFaceTextView fifthText, TypeFaceTextView sixthText, View dividerView) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.titleBar = titleBar;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.dividerView = dividerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static UninstallProtectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UninstallProtectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559041, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UninstallProtectionBinding bind(View rootView) {
        // id tracks the view being checked, so the final throw names the first missing one. For
        // example, if every view up to the images exists but the second image is missing, id holds
        // the second image's id when the throw runs.
        int id = 2131361943;
        TypeFaceTextView firstLabel = (TypeFaceTextView) ViewFinder.find(2131361943, rootView);
        if (firstLabel != null) {
            id = 2131361944;
            TypeFaceTextView firstText = (TypeFaceTextView) ViewFinder.find(2131361944, rootView);
            if (firstText != null) {
                id = 2131361945;
                TypeFaceTextView secondLabel = (TypeFaceTextView) ViewFinder.find(2131361945, rootView);
                if (secondLabel != null) {
                    id = 2131361946;
                    TypeFaceTextView secondText = (TypeFaceTextView) ViewFinder.find(2131361946, rootView);
                    if (secondText != null) {
                        id = 2131361947;
                        TypeFaceTextView thirdText = (TypeFaceTextView) ViewFinder.find(2131361947, rootView);
                        if (thirdText != null) {
                            id = 2131362748;
                            ImageView imageView = (ImageView) ViewFinder.find(2131362748, rootView);
                            if (imageView != null) {
                                id = 2131362749;
                                ImageView imageView2 = (ImageView) ViewFinder.find(2131362749, rootView);
                                if (imageView2 != null) {
                                    id = 2131363375;
                                    View titleBar = ViewFinder.find(2131363375, rootView);
                                    if (titleBar != null) {
                                        // TitleBackBinding.bind runs before the remaining lookups;
                                        // if the included bar lacks one of its required views,
                                        // that call throws its own NullPointerException naming
                                        // that view, and the throw at the end of this method is
                                        // not reached.
                                        TitleBackBinding titleBackBinding = TitleBackBinding.bind(titleBar);
                                        id = 2131363461;
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.find(2131363461, rootView);
                                        if (relativeLayout != null) {
                                            id = 2131363832;
                                            // Looked up only as a presence check and not stored;
                                            // the next lookup is the one kept as fourthText.
                                            TypeFaceTextView textView6 = (TypeFaceTextView) ViewFinder.find(2131363832, rootView);
                                            if (textView6 != null) {
                                                id = 2131363899;
                                                TypeFaceTextView fourthText = (TypeFaceTextView) ViewFinder.find(2131363899, rootView);
                                                if (fourthText != null) {
                                                    id = 2131363900;
                                                    TypeFaceTextView fifthText = (TypeFaceTextView) ViewFinder.find(2131363900, rootView);
                                                    if (fifthText != null) {
                                                        id = 2131363902;
                                                        TypeFaceTextView sixthText = (TypeFaceTextView) ViewFinder.find(2131363902, rootView);
                                                        if (sixthText != null) {
                                                            id = 2131364321;
                                                            View dividerView = ViewFinder.find(2131364321, rootView);
                                                            if (dividerView != null) {
                                                                // The root is cast last, after every lookup
                                                                // succeeds.
                                                                return new UninstallProtectionBinding((ConstraintLayout) rootView, firstText, secondText, thirdText, titleBackBinding, fourthText, fifthText, sixthText, dividerView);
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
                }
            }
        }
        // The message is the StringLookup prefix followed by the full resource name of the id that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
    }
}

/*
 * Binds one dialog layout with a ConstraintLayout root and stores two RelativeLayouts, four
 * ImageViews and two TypeFaceTextViews. Its lookup chain matches DialogChangeDirectoryUiBinding
 * except for the last two text view ids and the inflated layout id. The inflate overloads inflate
 * the layout and call bind. bind checks nine ids in order and keeps i equal to the current id, so
 * the NullPointerException names the first missing view.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * All fields are final and assigned once, so the binding does not follow later view replacements
 * in the tree.
 */
public final class DialogChangeLockTypeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout b1;

    @NonNull
    public final ImageView ivImage1;

    @NonNull
    public final RelativeLayout b2;

    @NonNull
    public final ImageView ivImage3;

    @NonNull
    public final ImageView ivImage4;

    @NonNull
    public final ImageView viewBlack;

    @NonNull
    public final TypeFaceTextView txtCancel;

    @NonNull
    public final TypeFaceTextView txtTarget;

    /**
     * Arguments follow the order of the lookups in bind; ivImage3, ivImage4 and viewBlack take
     * imageView2, imageView3 and imageView4 respectively.
     */
    public DialogChangeLockTypeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout2, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TypeFaceTextView typeFaceTextView, @NonNull TypeFaceTextView typeFaceTextView2) {
        this.rootView = constraintLayout;
        this.b1 = relativeLayout;
        this.ivImage1 = imageView;
        this.b2 = relativeLayout2;
        this.ivImage3 = imageView2;
        this.ivImage4 = imageView3;
        this.viewBlack = imageView4;
        this.txtCancel = typeFaceTextView;
        this.txtTarget = typeFaceTextView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Gives callers the root ConstraintLayout, for example to pass as a dialog's content view.
        return this.rootView;
    }

    @NonNull
    public static DialogChangeLockTypeBinding bind(@NonNull View view) {
        // i is assigned before each lookup so that any null result leaves i on the failing id when
        // control reaches the throw.
        int i = 2131363461;
        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.find(i, view);
        if (relativeLayout != null) {
            i = 2131363471;
            ImageView imageView = (ImageView) ViewFinder.find(i, view);
            if (imageView != null) {
                i = 2131363474;
                RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.find(i, view);
                if (relativeLayout2 != null) {
                    i = 2131363477;
                    ImageView imageView2 = (ImageView) ViewFinder.find(i, view);
                    if (imageView2 != null) {
                        i = 2131363478;
                        ImageView imageView3 = (ImageView) ViewFinder.find(i, view);
                        if (imageView3 != null) {
                            i = 2131363482;
                            ImageView imageView4 = (ImageView) ViewFinder.find(i, view);
                            if (imageView4 != null) {
                                i = 2131363794;
                                // Presence of this text view is required, but no field keeps it.
                                if (((TypeFaceTextView) ViewFinder.find(i, view)) != null) {
                                    // These last two ids are the only lookups that differ from the
                                    // other change-dialog binding, and they feed txtCancel and
                                    // txtTarget.
                                    i = 2131364102;
                                    TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.find(i, view);
                                    if (typeFaceTextView != null) {
                                        i = 2131364105;
                                        TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.find(i, view);
                                        if (typeFaceTextView2 != null) {
                                            // Built only after every lookup succeeds; the root
                                            // cast to ConstraintLayout throws ClassCastException
                                            // for any other root type.
                                            return new DialogChangeLockTypeBinding((ConstraintLayout) view, relativeLayout, imageView, relativeLayout2, imageView2, imageView3, imageView4, typeFaceTextView, typeFaceTextView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a missing view at 2131364105 means eight checks passed and i is 2131364105 when
        // its resource name is read for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static DialogChangeLockTypeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attaching, so the root keeps default layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogChangeLockTypeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false because with true inflate returns the parent, which bind would
        // then try to search and cast as the root.
        View inflate = layoutInflater.inflate(2131558594, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent with a null viewGroup fails at this call, so callers pair true
            // with a real parent.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

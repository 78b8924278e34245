/*
 * Collects the views of a layout with a ConstraintLayout root: four icons, seven TypeFaceTextView
 * texts and two divider views. bind walks eighteen child ids in one fixed order, each check nested
 * inside the previous one, and throws on the first missing id, so a returned binding has all
 * fourteen fields set. Five children are required but stored in no field: four that are checked
 * inline and a HorizontalScrollView. inflate inflates the layout resource and defers to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentPhotoTipsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * dividerOne and dividerTwo are plain Views, found under the last two ids bind checks,
     * 2131364359 and 2131364361 in that order.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    /**
     * The icon fields are declared out of their numeric order. tipIconOne through tipIconFour come
     * from the second, third, fifth and sixth ids that bind checks.
     */
    @NonNull
    public final ImageView tipIconFour;

    @NonNull
    public final ImageView tipIconOne;

    @NonNull
    public final ImageView tipIconThree;

    @NonNull
    public final ImageView tipIconTwo;

    /**
     * tipTextOne to tipTextFour come from four consecutive lookups, and tipTextFive to
     * tipTextSeven come from the three lookups after the presence-only check on 2131364212.
     */
    @NonNull
    public final TypeFaceTextView tipTextFive;

    @NonNull
    public final TypeFaceTextView tipTextFour;

    @NonNull
    public final TypeFaceTextView tipTextOne;

    @NonNull
    public final TypeFaceTextView tipTextSeven;

    @NonNull
    public final TypeFaceTextView tipTextSix;

    @NonNull
    public final TypeFaceTextView tipTextThree;

    @NonNull
    public final TypeFaceTextView tipTextTwo;

    /**
     * Takes icons, then texts, then dividers, which is not the order of the field declarations.
     * Anyone calling this constructor must follow the parameter order, because neighbouring
     * parameters share a type and a swap would still compile.
     */
    public FragmentPhotoTipsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView tipIconOne, @NonNull ImageView tipIconTwo,
            @NonNull ImageView tipIconThree, @NonNull ImageView tipIconFour,
            @NonNull TypeFaceTextView tipTextOne, @NonNull TypeFaceTextView tipTextTwo,
            @NonNull TypeFaceTextView tipTextThree, @NonNull TypeFaceTextView tipTextFour,
            @NonNull TypeFaceTextView tipTextFive, @NonNull TypeFaceTextView tipTextSix,
            @NonNull TypeFaceTextView tipTextSeven, @NonNull View dividerOne,
            @NonNull View dividerTwo) {
        this.rootView = rootView;
        this.tipIconOne = tipIconOne;
        this.tipIconTwo = tipIconTwo;
        this.tipIconThree = tipIconThree;
        this.tipIconFour = tipIconFour;
        this.tipTextOne = tipTextOne;
        this.tipTextTwo = tipTextTwo;
        this.tipTextThree = tipTextThree;
        this.tipTextFour = tipTextFour;
        this.tipTextFive = tipTextFive;
        this.tipTextSix = tipTextSix;
        this.tipTextSeven = tipTextSeven;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout root as inflate's result; when attachToParent is true,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(2131558747, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoTipsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id and then either nests the next check or falls out of
        // this block, so the id left in place always names the failing child.
        missingId: {
            id = 2131362953;
            // Checked only for presence: the looked-up view is compared with null and then
            // discarded, so bind fails without it but keeps nothing of it.
            if ((ImageView) ViewFinder.findChildViewById(2131362953, rootView) != null) {
                id = 2131362954;
                ImageView tipIconOne = (ImageView) ViewFinder.findChildViewById(2131362954, rootView);
                if (tipIconOne != null) {
                    id = 2131362955;
                    ImageView tipIconTwo = (ImageView) ViewFinder.findChildViewById(2131362955, rootView);
                    if (tipIconTwo != null) {
                        id = 2131362973;
                        // Another presence-only check, placed between the second and third stored
                        // icons.
                        if ((ImageView) ViewFinder.findChildViewById(2131362973, rootView) != null) {
                            id = 2131362974;
                            ImageView tipIconThree = (ImageView) ViewFinder.findChildViewById(2131362974, rootView);
                            if (tipIconThree != null) {
                                id = 2131362975;
                                ImageView tipIconFour = (ImageView) ViewFinder.findChildViewById(2131362975, rootView);
                                if (tipIconFour != null) {
                                    id = 2131363551;
                                    // The scroll view is held in a local only long enough to test
                                    // it for null.
                                    HorizontalScrollView tipScroll = (HorizontalScrollView) ViewFinder.findChildViewById(2131363551, rootView);
                                    if (tipScroll != null) {
                                        id = 2131364034;
                                        TypeFaceTextView tipTextOne = (TypeFaceTextView) ViewFinder.findChildViewById(2131364034, rootView);
                                        if (tipTextOne != null) {
                                            id = 2131364209;
                                            TypeFaceTextView tipTextTwo = (TypeFaceTextView) ViewFinder.findChildViewById(2131364209, rootView);
                                            if (tipTextTwo != null) {
                                                id = 2131364210;
                                                TypeFaceTextView tipTextThree = (TypeFaceTextView) ViewFinder.findChildViewById(2131364210, rootView);
                                                if (tipTextThree != null) {
                                                    id = 2131364211;
                                                    TypeFaceTextView tipTextFour = (TypeFaceTextView) ViewFinder.findChildViewById(2131364211, rootView);
                                                    if (tipTextFour != null) {
                                                        id = 2131364212;
                                                        // Presence-only check between tipTextFour and
                                                        // tipTextFive; a missing view here stops bind before
                                                        // tipTextFive is fetched.
                                                        if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364212, rootView) != null) {
                                                            id = 2131364252;
                                                            TypeFaceTextView tipTextFive = (TypeFaceTextView) ViewFinder.findChildViewById(2131364252, rootView);
                                                            if (tipTextFive != null) {
                                                                id = 2131364253;
                                                                TypeFaceTextView tipTextSix = (TypeFaceTextView) ViewFinder.findChildViewById(2131364253, rootView);
                                                                if (tipTextSix != null) {
                                                                    id = 2131364254;
                                                                    TypeFaceTextView tipTextSeven = (TypeFaceTextView) ViewFinder.findChildViewById(2131364254, rootView);
                                                                    if (tipTextSeven != null) {
                                                                        id = 2131364255;
                                                                        // Last presence-only check before the dividers.
                                                                        if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364255, rootView) != null) {
                                                                            id = 2131364359;
                                                                            // The dividers are fetched as plain View with no
                                                                            // cast, so any view type is accepted under these two
                                                                            // ids.
                                                                            View mTipsDivider = ViewFinder.findChildViewById(2131364359, rootView);
                                                                            if (mTipsDivider != null) {
                                                                                id = 2131364361;
                                                                                View mTipsDivider1 = ViewFinder.findChildViewById(2131364361, rootView);
                                                                                if (mTipsDivider1 != null) {
                                                                                    // Arguments follow the constructor's parameter
                                                                                    // order: icons one to four, texts one to seven, then
                                                                                    // the two dividers.
                                                                                    return new FragmentPhotoTipsBinding((ConstraintLayout) rootView, tipIconOne, tipIconTwo, tipIconThree, tipIconFour, tipTextOne, tipTextTwo, tipTextThree, tipTextFour, tipTextFive, tipTextSix, tipTextSeven, mTipsDivider, mTipsDivider1);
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
                        }
                    }
                }
            }
        }
        // Every failed check ends up here with id holding the id just tried. For example, if only
        // the second divider is missing, all seventeen earlier checks pass and the message ends
        // with the resource name of 2131364361.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }
}

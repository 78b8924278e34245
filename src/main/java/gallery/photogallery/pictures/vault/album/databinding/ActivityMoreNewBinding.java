/*
 * Binds the views of one inflated layout to typed final fields so callers can reach them without
 * doing their own lookups. Callers either use one of the two inflate overloads, which both end in
 * bind, or pass an already inflated root straight to bind. bind fetches each view by id through
 * ViewFinder.find and stops at the first null, throwing a NullPointerException that names that
 * id's resource; otherwise it hands every kept view to the constructor. One found view is wrapped
 * in its own TitleBackBinding and exposed as titleBack. Once built, the object holds no other
 * state, and getRoot returns the root FrameLayout.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set exactly once in the constructor, so a binding never changes after
 * bind returns.
 */
public final class ActivityMoreNewBinding implements ViewBinding {
    /**
     * The first view bind looks up; if it is absent, bind stops before any other lookup.
     */
    public final SafeAdContainerFrameLayout adContainer;
    public final AppCompatImageView appCompatImageView1;
    public final AppCompatImageView appCompatImageView2;
    public final AppCompatImageView appCompatImageView3;
    public final AppCompatImageView appCompatImageView4;
    public final AppCompatImageView appCompatImageView5;
    public final AppCompatImageView appCompatImageView6;
    public final AppCompatTextView appCompatTextView1;
    public final AppCompatTextView appCompatTextView2;
    public final AppCompatTextView appCompatTextView3;
    public final AppCompatTextView appCompatTextView4;
    public final AppCompatTextView appCompatTextView5;
    public final AppCompatTextView appCompatTextView6;
    /**
     * Taken from id 2131362168; the other CardView ids that bind checks are not kept.
     */
    public final CardView cardView;
    public final ConstraintLayout constraintLayout1;
    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout constraintLayout3;
    public final ConstraintLayout constraintLayout4;
    public final ConstraintLayout constraintLayout5;
    public final ConstraintLayout constraintLayout6;
    public final ConstraintLayout constraintLayout7;
    public final ConstraintLayout constraintLayout8;
    /**
     * Holds the view found last in bind, under id 2131364334; it is stored as a plain View with no
     * cast, so its concrete class is never checked.
     */
    public final View divider;
    public final FrameLayout frameLayout;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final ConstraintLayout mainLayout;
    public final LottieAnimationView lottieAnimationView1;
    public final LottieAnimationView lottieAnimationView2;
    public final LottieAnimationView lottieAnimationView3;
    public final NestedScrollView nestedScrollView;
    /**
     * The view passed to bind, cast to FrameLayout; getRoot returns it, so a root of any other
     * class makes bind throw ClassCastException.
     */
    public final FrameLayout rootLayout;
    public final RelativeLayout relativeLayout;
    /**
     * A nested binding made by TitleBackBinding.bind from the view found under id 2131363629,
     * rather than that view itself.
     */
    public final TitleBackBinding titleBack;
    /**
     * Declared in text order (1, 10, 11 and so on), but numbered in the order bind finds them,
     * which is ascending id order; TypeFaceTextViews that bind only checks for presence get no
     * field.
     */
    public final TypeFaceTextView typeFaceTextView1;
    public final TypeFaceTextView typeFaceTextView10;
    public final TypeFaceTextView typeFaceTextView11;
    public final TypeFaceTextView typeFaceTextView12;
    public final TypeFaceTextView typeFaceTextView13;
    public final TypeFaceTextView typeFaceTextView2;
    public final TypeFaceTextView typeFaceTextView3;
    public final TypeFaceTextView typeFaceTextView4;
    public final TypeFaceTextView typeFaceTextView5;
    public final TypeFaceTextView typeFaceTextView6;
    public final TypeFaceTextView typeFaceTextView7;
    public final TypeFaceTextView typeFaceTextView8;
    public final TypeFaceTextView typeFaceTextView9;

    /**
     * Delegates with a null parent and no attachment, so the returned root is detached and the
     * caller must add it to a hierarchy itself.
     */
    public static ActivityMoreNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls
     * parent.addView directly.
     */
    public static ActivityMoreNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false: with true, LayoutInflater would return parent
        // instead of the new view, and bind would then search from, and cast, the wrong root.
        // parent is still passed so that the inflater can build layout params for the root.
        View inflate = inflater.inflate(2131558466, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view stays attached to
            // parent.
            parent.addView(inflate);
        }
        // All lookups happen in bind, so inflate fails in exactly the same way when the layout
        // lacks a view.
        return bind(inflate);
    }

    // Looks up every child view in order; the id of the first missing one is reported.
    public static ActivityMoreNewBinding bind(View rootView) {
        // i is set to each id just before that id's lookup, and the lookups run in ascending id
        // order. When a check fails and control falls out of the nested ifs, i therefore holds
        // exactly the failing id. For example, if adContainer is found but the view under
        // 2131362049 is not, i is 2131362049 at the throw.
        int i = 2131362021;
        // A null from ViewFinder.find counts as a missing view; a found view of an unexpected
        // class instead fails its cast with ClassCastException and never reaches the resource-name
        // error path.
        SafeAdContainerFrameLayout adContainer = (SafeAdContainerFrameLayout) ViewFinder.find(2131362021, rootView);
        if (adContainer != null) {
        i = 2131362049;
        // Checked for presence only: the result is kept in no local or field, yet its absence
        // still fails the whole bind. Every cast wrapped directly in a null test below works the
        // same way.
        if (((TypeFaceTextView) ViewFinder.find(2131362049, rootView)) != null) {
        i = 2131362168;
        CardView cardView = (CardView) ViewFinder.find(2131362168, rootView);
        if (cardView != null) {
        i = 2131362185;
        ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewFinder.find(2131362185, rootView);
        if (constraintLayout1 != null) {
        i = 2131362186;
        if (((ConstraintLayout) ViewFinder.find(2131362186, rootView)) != null) {
        i = 2131362294;
        if (((TypeFaceTextView) ViewFinder.find(2131362294, rootView)) != null) {
        i = 2131362554;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.find(2131362554, rootView);
        if (frameLayout != null) {
        i = 2131362684;
        ImageView imageView1 = (ImageView) ViewFinder.find(2131362684, rootView);
        if (imageView1 != null) {
        i = 2131362694;
        ImageView imageView2 = (ImageView) ViewFinder.find(2131362694, rootView);
        if (imageView2 != null) {
        i = 2131362695;
        ImageView imageView3 = (ImageView) ViewFinder.find(2131362695, rootView);
        if (imageView3 != null) {
        i = 2131362696;
        ImageView imageView4 = (ImageView) ViewFinder.find(2131362696, rootView);
        if (imageView4 != null) {
        i = 2131362698;
        if (((ImageView) ViewFinder.find(2131362698, rootView)) != null) {
        i = 2131362699;
        if (((ImageView) ViewFinder.find(2131362699, rootView)) != null) {
        i = 2131362717;
        ImageView imageView5 = (ImageView) ViewFinder.find(2131362717, rootView);
        if (imageView5 != null) {
        i = 2131362718;
        ImageView imageView6 = (ImageView) ViewFinder.find(2131362718, rootView);
        if (imageView6 != null) {
        i = 2131362812;
        AppCompatImageView appCompatImageView1 = (AppCompatImageView) ViewFinder.find(2131362812, rootView);
        if (appCompatImageView1 != null) {
        i = 2131362813;
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.find(2131362813, rootView);
        if (appCompatImageView2 != null) {
        i = 2131362814;
        AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.find(2131362814, rootView);
        if (appCompatImageView3 != null) {
        i = 2131362815;
        AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewFinder.find(2131362815, rootView);
        if (appCompatImageView4 != null) {
        i = 2131362816;
        AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewFinder.find(2131362816, rootView);
        if (appCompatImageView5 != null) {
        i = 2131362817;
        AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewFinder.find(2131362817, rootView);
        if (appCompatImageView6 != null) {
        i = 2131362893;
        ImageView imageView7 = (ImageView) ViewFinder.find(2131362893, rootView);
        if (imageView7 != null) {
        i = 2131362894;
        if (((ImageView) ViewFinder.find(2131362894, rootView)) != null) {
        i = 2131363017;
        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.find(2131363017, rootView);
        if (constraintLayout2 != null) {
        i = 2131363018;
        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.find(2131363018, rootView);
        if (constraintLayout3 != null) {
        i = 2131363019;
        ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewFinder.find(2131363019, rootView);
        if (constraintLayout4 != null) {
        i = 2131363020;
        LinearLayout linearLayout1 = (LinearLayout) ViewFinder.find(2131363020, rootView);
        if (linearLayout1 != null) {
        i = 2131363054;
        ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewFinder.find(2131363054, rootView);
        if (constraintLayout5 != null) {
        i = 2131363055;
        ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewFinder.find(2131363055, rootView);
        if (constraintLayout6 != null) {
        i = 2131363056;
        ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewFinder.find(2131363056, rootView);
        if (constraintLayout7 != null) {
        i = 2131363057;
        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(2131363057, rootView);
        if (linearLayout2 != null) {
        i = 2131363058;
        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.find(2131363058, rootView);
        if (linearLayout3 != null) {
        i = 2131363059;
        ConstraintLayout constraintLayout8 = (ConstraintLayout) ViewFinder.find(2131363059, rootView);
        if (constraintLayout8 != null) {
        i = 2131363060;
        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.find(2131363060, rootView);
        if (relativeLayout != null) {
        i = 2131363132;
        LottieAnimationView lottieAnimationView1 = (LottieAnimationView) ViewFinder.find(2131363132, rootView);
        if (lottieAnimationView1 != null) {
        i = 2131363133;
        LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewFinder.find(2131363133, rootView);
        if (lottieAnimationView2 != null) {
        i = 2131363213;
        ConstraintLayout mainLayout = (ConstraintLayout) ViewFinder.find(2131363213, rootView);
        if (mainLayout != null) {
        i = 2131363367;
        LottieAnimationView lottieAnimationView3 = (LottieAnimationView) ViewFinder.find(2131363367, rootView);
        if (lottieAnimationView3 != null) {
        i = 2131363382;
        // These four CardView lookups in a row are presence checks only.
        if (((CardView) ViewFinder.find(2131363382, rootView)) != null) {
        i = 2131363383;
        if (((CardView) ViewFinder.find(2131363383, rootView)) != null) {
        i = 2131363384;
        if (((CardView) ViewFinder.find(2131363384, rootView)) != null) {
        i = 2131363385;
        if (((CardView) ViewFinder.find(2131363385, rootView)) != null) {
        i = 2131363535;
        TypeFaceTextView typeFaceTextView1 = (TypeFaceTextView) ViewFinder.find(2131363535, rootView);
        if (typeFaceTextView1 != null) {
        i = 2131363541;
        if (((TypeFaceTextView) ViewFinder.find(2131363541, rootView)) != null) {
        i = 2131363549;
        NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(2131363549, rootView);
        if (nestedScrollView != null) {
        i = 2131363627;
        if (((TypeFaceTextView) ViewFinder.find(2131363627, rootView)) != null) {
        i = 2131363629;
        // Fetched as a plain View with no cast and passed at once to TitleBackBinding.bind; the
        // resulting binding, not this view, becomes titleBack.
        View find = ViewFinder.find(2131363629, rootView);
        if (find != null) {
        // Runs before the remaining lookups, so any exception from TitleBackBinding.bind leaves
        // bind directly, skipping the resource-name path, and i is not used.
        TitleBackBinding titleBack = TitleBackBinding.bind(find);
        i = 2131363840;
        if (((TypeFaceTextView) ViewFinder.find(2131363840, rootView)) != null) {
        i = 2131363844;
        if (((TypeFaceTextView) ViewFinder.find(2131363844, rootView)) != null) {
        i = 2131363845;
        if (((TypeFaceTextView) ViewFinder.find(2131363845, rootView)) != null) {
        i = 2131363848;
        if (((TypeFaceTextView) ViewFinder.find(2131363848, rootView)) != null) {
        // From here the text views alternate between AppCompatTextView and TypeFaceTextView by id.
        // Each cast must match the class in the layout, or bind throws ClassCastException instead
        // of reporting a missing view.
        i = 2131363925;
        AppCompatTextView appCompatTextView1 = (AppCompatTextView) ViewFinder.find(2131363925, rootView);
        if (appCompatTextView1 != null) {
        i = 2131363926;
        TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.find(2131363926, rootView);
        if (typeFaceTextView2 != null) {
        i = 2131363927;
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.find(2131363927, rootView);
        if (appCompatTextView2 != null) {
        i = 2131363928;
        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.find(2131363928, rootView);
        if (appCompatTextView3 != null) {
        i = 2131363929;
        TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.find(2131363929, rootView);
        if (typeFaceTextView3 != null) {
        i = 2131363930;
        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewFinder.find(2131363930, rootView);
        if (appCompatTextView4 != null) {
        i = 2131363931;
        AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewFinder.find(2131363931, rootView);
        if (appCompatTextView5 != null) {
        i = 2131363932;
        TypeFaceTextView typeFaceTextView4 = (TypeFaceTextView) ViewFinder.find(2131363932, rootView);
        if (typeFaceTextView4 != null) {
        i = 2131363933;
        AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewFinder.find(2131363933, rootView);
        if (appCompatTextView6 != null) {
        i = 2131363935;
        if (((TypeFaceTextView) ViewFinder.find(2131363935, rootView)) != null) {
        i = 2131364009;
        TypeFaceTextView typeFaceTextView5 = (TypeFaceTextView) ViewFinder.find(2131364009, rootView);
        if (typeFaceTextView5 != null) {
        i = 2131364010;
        TypeFaceTextView typeFaceTextView6 = (TypeFaceTextView) ViewFinder.find(2131364010, rootView);
        if (typeFaceTextView6 != null) {
        i = 2131364067;
        if (((TypeFaceTextView) ViewFinder.find(2131364067, rootView)) != null) {
        i = 2131364068;
        TypeFaceTextView typeFaceTextView7 = (TypeFaceTextView) ViewFinder.find(2131364068, rootView);
        if (typeFaceTextView7 != null) {
        i = 2131364069;
        TypeFaceTextView typeFaceTextView8 = (TypeFaceTextView) ViewFinder.find(2131364069, rootView);
        if (typeFaceTextView8 != null) {
        i = 2131364070;
        TypeFaceTextView typeFaceTextView9 = (TypeFaceTextView) ViewFinder.find(2131364070, rootView);
        if (typeFaceTextView9 != null) {
        i = 2131364071;
        if (((TypeFaceTextView) ViewFinder.find(2131364071, rootView)) != null) {
        i = 2131364072;
        TypeFaceTextView typeFaceTextView10 = (TypeFaceTextView) ViewFinder.find(2131364072, rootView);
        if (typeFaceTextView10 != null) {
        i = 2131364073;
        if (((TypeFaceTextView) ViewFinder.find(2131364073, rootView)) != null) {
        i = 2131364074;
        if (((TypeFaceTextView) ViewFinder.find(2131364074, rootView)) != null) {
        i = 2131364075;
        TypeFaceTextView typeFaceTextView11 = (TypeFaceTextView) ViewFinder.find(2131364075, rootView);
        if (typeFaceTextView11 != null) {
        i = 2131364076;
        TypeFaceTextView typeFaceTextView12 = (TypeFaceTextView) ViewFinder.find(2131364076, rootView);
        if (typeFaceTextView12 != null) {
        i = 2131364082;
        TypeFaceTextView typeFaceTextView13 = (TypeFaceTextView) ViewFinder.find(2131364082, rootView);
        if (typeFaceTextView13 != null) {
        i = 2131364334;
        // The last lookup, again without a cast; this view becomes the divider field, so a view of
        // any class under this id is accepted.
        View find2 = ViewFinder.find(2131364334, rootView);
        if (find2 != null) {
            // Reached only when every lookup above returned non-null. The root is cast to
            // FrameLayout here, after all lookups. The argument order must match the constructor's
            // parameter order, which differs from the field declaration order; many parameters
            // share a type, so a swapped pair would still compile.
            return new ActivityMoreNewBinding((FrameLayout) rootView, adContainer, cardView, constraintLayout1, frameLayout, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, appCompatImageView1, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, appCompatImageView6, imageView7, constraintLayout2, constraintLayout3, constraintLayout4, linearLayout1, constraintLayout5, constraintLayout6, constraintLayout7, linearLayout2, linearLayout3, constraintLayout8, relativeLayout, lottieAnimationView1, lottieAnimationView2, mainLayout, lottieAnimationView3, typeFaceTextView1, nestedScrollView, titleBack, appCompatTextView1, typeFaceTextView2, appCompatTextView2, appCompatTextView3, typeFaceTextView3, appCompatTextView4, appCompatTextView5, typeFaceTextView4, appCompatTextView6, typeFaceTextView5, typeFaceTextView6, typeFaceTextView7, typeFaceTextView8, typeFaceTextView9, typeFaceTextView10, typeFaceTextView11, typeFaceTextView12, typeFaceTextView13, find2);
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
        // Reached from any failed check, because each if wraps only the rest of the chain.
        // getResourceName turns the failing id into its full resource name and throws
        // Resources.NotFoundException if the root's resources do not know the id.
        String resourceName = rootView.getResources().getResourceName(i);
        // The failure is signalled as a NullPointerException whose message is the
        // StringLookup.decodeString result followed by the resource name, so the message
        // identifies which view was absent.
        throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
    }

    /**
     * Only stores references and does no lookups or null checks, so a direct caller must supply
     * non-null views if later code relies on them. The last parameter, divider, receives the view
     * that bind found under id 2131364334.
     */
    public ActivityMoreNewBinding(FrameLayout rootLayout, SafeAdContainerFrameLayout adContainer, CardView cardView, ConstraintLayout constraintLayout1, FrameLayout frameLayout, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, AppCompatImageView appCompatImageView1, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, AppCompatImageView appCompatImageView6, ImageView imageView7, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, LinearLayout linearLayout1, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout7, LinearLayout linearLayout2, LinearLayout linearLayout3, ConstraintLayout constraintLayout8, RelativeLayout relativeLayout, LottieAnimationView lottieAnimationView1, LottieAnimationView lottieAnimationView2, ConstraintLayout mainLayout, LottieAnimationView lottieAnimationView3, TypeFaceTextView typeFaceTextView1, NestedScrollView nestedScrollView, TitleBackBinding titleBack, AppCompatTextView appCompatTextView1, TypeFaceTextView typeFaceTextView2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, TypeFaceTextView typeFaceTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, TypeFaceTextView typeFaceTextView4, AppCompatTextView appCompatTextView6, TypeFaceTextView typeFaceTextView5, TypeFaceTextView typeFaceTextView6, TypeFaceTextView typeFaceTextView7, TypeFaceTextView typeFaceTextView8, TypeFaceTextView typeFaceTextView9, TypeFaceTextView typeFaceTextView10, TypeFaceTextView typeFaceTextView11, TypeFaceTextView typeFaceTextView12, TypeFaceTextView typeFaceTextView13, View divider) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.appCompatImageView1 = appCompatImageView1;
        this.appCompatImageView2 = appCompatImageView2;
        this.appCompatImageView3 = appCompatImageView3;
        this.appCompatImageView4 = appCompatImageView4;
        this.appCompatImageView5 = appCompatImageView5;
        this.appCompatImageView6 = appCompatImageView6;
        this.appCompatTextView1 = appCompatTextView1;
        this.appCompatTextView2 = appCompatTextView2;
        this.appCompatTextView3 = appCompatTextView3;
        this.appCompatTextView4 = appCompatTextView4;
        this.appCompatTextView5 = appCompatTextView5;
        this.appCompatTextView6 = appCompatTextView6;
        this.cardView = cardView;
        this.constraintLayout1 = constraintLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout5 = constraintLayout5;
        this.constraintLayout6 = constraintLayout6;
        this.constraintLayout7 = constraintLayout7;
        this.constraintLayout8 = constraintLayout8;
        this.divider = divider;
        this.frameLayout = frameLayout;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.mainLayout = mainLayout;
        this.lottieAnimationView1 = lottieAnimationView1;
        this.lottieAnimationView2 = lottieAnimationView2;
        this.lottieAnimationView3 = lottieAnimationView3;
        this.nestedScrollView = nestedScrollView;
        this.relativeLayout = relativeLayout;
        this.titleBack = titleBack;
        this.typeFaceTextView1 = typeFaceTextView1;
        this.typeFaceTextView10 = typeFaceTextView10;
        this.typeFaceTextView11 = typeFaceTextView11;
        this.typeFaceTextView12 = typeFaceTextView12;
        this.typeFaceTextView13 = typeFaceTextView13;
        this.typeFaceTextView2 = typeFaceTextView2;
        this.typeFaceTextView3 = typeFaceTextView3;
        this.typeFaceTextView4 = typeFaceTextView4;
        this.typeFaceTextView5 = typeFaceTextView5;
        this.typeFaceTextView6 = typeFaceTextView6;
        this.typeFaceTextView7 = typeFaceTextView7;
        this.typeFaceTextView8 = typeFaceTextView8;
        this.typeFaceTextView9 = typeFaceTextView9;
    }

    /**
     * Returns the view bind was given, or the one inflate created, never the parent passed to
     * inflate.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}

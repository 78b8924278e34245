/*
 * Gives typed access to the views of the layout_item_img_guide4 layout so callers avoid repeated
 * id lookups. Both inflate overloads inflate the layout and pass its root to bind. Bind looks up
 * every required child by id in a fixed order, then either builds the binding or throws. The
 * binding keeps only final references taken at bind time, so it reflects the view tree as it stood
 * when bound.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Each field is assigned once in the constructor and refers to a view inside the inflated tree.
 */
public final class LayoutItemImgGuide4Binding implements ViewBinding {
    /**
     * Bind casts the root to FrameLayout only after all child lookups succeed, so a root of
     * another type fails with ClassCastException rather than with the NullPointerException below.
     */
    public final FrameLayout rootView;

    public final ConstraintLayout contentLayout;

    public final LottieAnimationView lottieView;

    public final FrameLayout innerLayout;

    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    public final AppCompatImageView thirdImage;

    public final TypeFaceTextView textView;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    /**
     * Receives views that bind has already found. The constructor checks nothing itself, so
     * calling it directly with nulls produces a binding with null fields.
     */
    public LayoutItemImgGuide4Binding(FrameLayout rootView, ConstraintLayout contentLayout,
                                      LottieAnimationView lottieView, FrameLayout innerLayout, AppCompatImageView firstImage, AppCompatImageView
                                              secondImage, AppCompatImageView thirdImage, TypeFaceTextView textView, View firstView, View
                                              secondView, View thirdView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.lottieView = lottieView;
        this.innerLayout = innerLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.textView = textView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * Checks fourteen child ids in turn and stops at the first lookup that returns null. missingId
     * is reassigned just before each lookup, so when the chain breaks it holds exactly the id that
     * failed. For example, if the first three lookups succeed and the fourth returns null,
     * missingId is 2131362686 when the throw is reached.
     */
    public static LayoutItemImgGuide4Binding bind(View view) {
        // id of the view that is reported when a lookup fails
        int missingId = 2131362056;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362056, view);
        if (constraintLayout != null) {
            missingId = 2131362216;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(2131362216, view);
            if (lottieAnimationView != null) {
                missingId = 2131362546;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(2131362546, view);
                if (frameLayout != null) {
                    missingId = 2131362686;
                    AppCompatImageView firstImage = (AppCompatImageView) ViewFinder.findChildViewById(2131362686, view);
                    if (firstImage != null) {
                        missingId = 2131362687;
                        AppCompatImageView secondImage = (AppCompatImageView) ViewFinder.findChildViewById(2131362687, view);
                        if (secondImage != null) {
                            missingId = 2131362688;
                            AppCompatImageView thirdImage = (AppCompatImageView) ViewFinder.findChildViewById(2131362688, view);
                            if (thirdImage != null) {
                                missingId = 2131362700;
                                // This lookup and the next three required lookups only confirm
                                // that the view exists. Their references are not stored, yet a
                                // layout lacking any of them still makes bind throw.
                                if (((ImageView) ViewFinder.findChildViewById(2131362700, view)) != null) {
                                    missingId = 2131362734;
                                    if (((AppCompatImageView) ViewFinder.findChildViewById(2131362734, view)) != null) {
                                        missingId = 2131362737;
                                        if (((AppCompatImageView) ViewFinder.findChildViewById(2131362737, view)) != null) {
                                            missingId = 2131364085;
                                            TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131364085, view);
                                            if (typeFaceTextView != null) {
                                                missingId = 2131364218;
                                                if (((TypeFaceTextView) ViewFinder.findChildViewById(2131364218, view)) != null) {
                                                    missingId = 2131364319;
                                                    View firstView = ViewFinder.findChildViewById(2131364319, view);
                                                    if (firstView != null) {
                                                        missingId = 2131364332;
                                                        View secondView = ViewFinder.findChildViewById(2131364332, view);
                                                        if (secondView != null) {
                                                            missingId = 2131364335;
                                                            View thirdView = ViewFinder.findChildViewById(2131364335, view);
                                                            if (thirdView != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // non-null. Ten of the found views are stored,
                                                                // together with the root.
                                                                return new LayoutItemImgGuide4Binding((FrameLayout) view, constraintLayout, lottieAnimationView, frameLayout, firstImage, secondImage, thirdImage, typeFaceTextView, firstView, secondView, thirdView);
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
        // Every broken lookup shares this exit. The message ends with the resource name of
        // missingId, resolved through the view's Resources, so the failing view can be identified
        // from the stack trace.
        throw new NullPointerException(CommonHelper.decodeString("", "") + view.getResources().getResourceName(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static LayoutItemImgGuide4Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because addView is called on it
     * directly.
     */
    public static LayoutItemImgGuide4Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater create layout params for
        // that parent type. LayoutInflater then returns the inflated root rather than the parent,
        // which is the view bind expects.
        View inflate = layoutInflater.inflate(R.layout.layout_item_img_guide4, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

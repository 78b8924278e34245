/*
 * Binds the activity_recovery_password layout, a ConstraintLayout root holding a btn_recovery text
 * view, two containers, four images and an included title bar. The title bar is wrapped by
 * TitleBackBinding. bind walks thirteen lookups in a fixed order, nested so that the first null
 * stops the walk. Five text views are required but not kept. inflate feeds its result to bind, and
 * getRoot returns the root layout.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityRecoveryPasswordBinding implements ViewBinding {

    /**
     * imageFirst through imageFourth hold the views with ids image_1 through image_4, in that
     * order.
     */
    public final AppCompatImageView imageFirst;

    public final AppCompatImageView imageFourth;

    public final AppCompatImageView imageSecond;

    public final AppCompatImageView imageThird;

    /**
     * Holds the view with id container_1; secondContainer holds container_2.
     */
    public final ConstraintLayout firstContainer;
    /**
     * Bound from the view with id btn_recovery, not from a title id.
     */
    public final TypeFaceTextView titleText;
    /**
     * Nested binding for the included title_bar layout, built by TitleBackBinding.bind from the
     * child found under that id.
     */
    public final TitleBackBinding titleBar;
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout secondContainer;

    /**
     * Arguments arrive in bind's lookup order: root, btn_recovery view, the two containers, the
     * four images, then the title bar binding.
     */
    public ActivityRecoveryPasswordBinding(ConstraintLayout constraintLayout, TypeFaceTextView typeFaceTextView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, TitleBackBinding titleBackBinding) {
        this.rootLayout = constraintLayout;
        this.titleText = typeFaceTextView;
        this.firstContainer = constraintLayout2;
        this.secondContainer = constraintLayout3;
        this.imageFirst = appCompatImageView;
        this.imageSecond = appCompatImageView2;
        this.imageThird = appCompatImageView3;
        this.imageFourth = appCompatImageView4;
        this.titleBar = titleBackBinding;
    }

    public static ActivityRecoveryPasswordBinding bind(View view) {
        // missingId is reassigned before every lookup below, so at the throw it names exactly the
        // first view that was not found.
        int missingId = R.id.btn_recovery;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.btn_recovery, view);
        if (typeFaceTextView != null) {
            missingId = R.id.container_1;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.container_1, view);
            if (constraintLayout != null) {
                missingId = R.id.container_2;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(R.id.container_2, view);
                if (constraintLayout2 != null) {
                    missingId = R.id.image_1;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.image_1, view);
                    if (appCompatImageView != null) {
                        missingId = R.id.image_2;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.image_2, view);
                        if (appCompatImageView2 != null) {
                            missingId = R.id.image_3;
                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.image_3, view);
                            if (appCompatImageView3 != null) {
                                missingId = R.id.image_4;
                                AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.image_4, view);
                                if (appCompatImageView4 != null) {
                                    missingId = R.id.title_bar;
                                    View titleBarView = ViewFinder.findChildViewById(R.id.title_bar, view);
                                    if (titleBarView != null) {
                                        // The nested binding is created before the remaining five
                                        // checks. If one of those checks fails, the nested binding
                                        // is dropped along with the exception.
                                        TitleBackBinding titleBackBinding = TitleBackBinding.bind(titleBarView);
                                        // The five text views checked from here on are required
                                        // but never stored. Removing any one of them from the
                                        // layout still makes bind throw.
                                        missingId = R.id.title_no_exist;
                                        if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.title_no_exist, view)) != null) {
                                            missingId = R.id.title_original;
                                            if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.title_original, view)) != null) {
                                                missingId = R.id.tv_tip_3;
                                                if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_tip_3, view)) != null) {
                                                    missingId = R.id.tv_tip_4;
                                                    if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_tip_4, view)) != null) {
                                                        missingId = R.id.tv_tip_title;
                                                        if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_tip_title, view)) != null) {
                                                            // The root is cast to ConstraintLayout only at this
                                                            // point, so a root of another type passes every
                                                            // child check and then throws ClassCastException
                                                            // here.
                                                            return new ActivityRecoveryPasswordBinding((ConstraintLayout) view, typeFaceTextView, constraintLayout, constraintLayout2, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, titleBackBinding);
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
        // For example, if image_3 is absent, the walk stops after image_2, missingId is
        // R.id.image_3, and its full resource name ends the message.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityRecoveryPasswordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates against the parent for layout params without attaching, then adds the root by hand
     * only when attachToParent is true; viewGroup must then be non-null.
     */
    public static ActivityRecoveryPasswordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_recovery_password, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}

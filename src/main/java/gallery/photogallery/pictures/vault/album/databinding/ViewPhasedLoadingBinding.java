/*
 * Binds the phased loading layout. inflate builds the tree from R.layout.view_phased_loading,
 * optionally attaches it, and passes the root to bind. bind looks up ten children in order and
 * throws on the first one that is absent, naming it in the message. Eight of the ten go to the
 * constructor; the two layout containers are checked but not kept. The role getters return some of
 * those fields under names used by the retouch loading code, so the same view can be reached under
 * two names.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.DotLoadingView;

import androidx.viewbinding.ViewBinding;

public final class ViewPhasedLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final DotLoadingView firstDotLoader;

    @NonNull
    public final DotLoadingView secondDotLoader;

    /**
     * Holds the child with id t_count, which is an ImageView.
     */
    @NonNull
    public final ImageView iconView;

    /**
     * Holds the child with id t_info.
     */
    @NonNull
    public final TypeFaceTextView titleText;

    /**
     * Holds the Lottie child with id t_reduction_info_lay_anim.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * Holds the child with id t_reduction_info_lay_content.
     */
    @NonNull
    public final TypeFaceTextView messageText;

    /**
     * Holds the child with id t_reduction_info_lay_title.
     */
    @NonNull
    public final TypeFaceTextView subMessageText;

    /**
     * Holds the child with id t_reduction_progress.
     */
    @NonNull
    public final TypeFaceTextView countText;

    public ViewPhasedLoadingBinding(@NonNull ConstraintLayout root,
                                    @NonNull DotLoadingView firstDotLoader, @NonNull DotLoadingView secondDotLoader,
                                    @NonNull ImageView iconView, @NonNull TypeFaceTextView titleText,
                                    @NonNull LottieAnimationView loadingAnimation,
                                    @NonNull TypeFaceTextView messageText,
                                    @NonNull TypeFaceTextView subMessageText,
                                    @NonNull TypeFaceTextView countText) {
        this.root = root;
        this.firstDotLoader = firstDotLoader;
        this.secondDotLoader = secondDotLoader;
        this.iconView = iconView;
        this.titleText = titleText;
        this.loadingAnimation = loadingAnimation;
        this.messageText = messageText;
        this.subMessageText = subMessageText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    // The retouch loading code names the same views by their role.
    @NonNull public TypeFaceTextView getLoadingProgress() { return countText; }
    /**
     * getLoadingProgressDescLine1 returns the t_reduction_info_lay_content view.
     * getLoadingProgressDesc returns the t_reduction_info_lay_title view.
     * getDotProgressLoadingView returns only the first of the two dot loaders.
     * getLoadingCircleProgress returns the t_count ImageView.
     */
    @NonNull public TypeFaceTextView getLoadingProgressDescLine1() { return messageText; }
    @NonNull public TypeFaceTextView getLoadingProgressDesc() { return subMessageText; }
    @NonNull public DotLoadingView getDotProgressLoadingView() { return firstDotLoader; }
    @NonNull public ImageView getLoadingCircleProgress() { return iconView; }

    @NonNull
    public static ViewPhasedLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPhasedLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent's layout params are applied without
        // attaching. If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.view_phased_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPhasedLoadingBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the missing id is reported.
        int id;
        // Each id is assigned before its lookup, so a break leaves id naming the child that was
        // missing when the throw after the block runs.
        missingId: {
            id = R.id.first_dot_loader;
            DotLoadingView firstDotLoader = (DotLoadingView) ViewFinder.findChildView(R.id.first_dot_loader, rootView);
            if (firstDotLoader == null) {
                break missingId;
            }

            id = R.id.second_dot_loader;
            DotLoadingView secondDotLoader = (DotLoadingView) ViewFinder.findChildView(R.id.second_dot_loader, rootView);
            if (secondDotLoader == null) {
                break missingId;
            }

            id = R.id.t_count;
            // t_count is cast to ImageView and later fills iconView. If the layout declares it as
            // another view type, this line throws ClassCastException.
            ImageView tCount = (ImageView) ViewFinder.findChildView(R.id.t_count, rootView);
            if (tCount == null) {
                break missingId;
            }

            id = R.id.t_info;
            TypeFaceTextView tInfo = (TypeFaceTextView) ViewFinder.findChildView(R.id.t_info, rootView);
            if (tInfo == null) {
                break missingId;
            }

            // t_reduction_info_lay must be present, but it is not passed to the constructor.
            id = R.id.t_reduction_info_lay;
            ConstraintLayout tReductionInfoLay = (ConstraintLayout) ViewFinder.findChildView(R.id.t_reduction_info_lay, rootView);
            if (tReductionInfoLay == null) {
                break missingId;
            }

            id = R.id.t_reduction_info_lay_anim;
            LottieAnimationView tReductionInfoLayAnim = (LottieAnimationView) ViewFinder.findChildView(R.id.t_reduction_info_lay_anim, rootView);
            if (tReductionInfoLayAnim == null) {
                break missingId;
            }

            id = R.id.t_reduction_info_lay_content;
            TypeFaceTextView tReductionInfoLayContent = (TypeFaceTextView) ViewFinder.findChildView(R.id.t_reduction_info_lay_content, rootView);
            if (tReductionInfoLayContent == null) {
                break missingId;
            }

            // t_reduction_info_lay_sub_content is also required but not kept.
            id = R.id.t_reduction_info_lay_sub_content;
            ConstraintLayout tReductionInfoLaySubContent = (ConstraintLayout) ViewFinder.findChildView(R.id.t_reduction_info_lay_sub_content, rootView);
            if (tReductionInfoLaySubContent == null) {
                break missingId;
            }

            id = R.id.t_reduction_info_lay_title;
            TypeFaceTextView tReductionInfoLayTitle = (TypeFaceTextView) ViewFinder.findChildView(R.id.t_reduction_info_lay_title, rootView);
            if (tReductionInfoLayTitle == null) {
                break missingId;
            }

            id = R.id.t_reduction_progress;
            TypeFaceTextView tReductionProgress = (TypeFaceTextView) ViewFinder.findChildView(R.id.t_reduction_progress, rootView);
            if (tReductionProgress == null) {
                break missingId;
            }

            // Arguments follow the constructor's order: tCount becomes iconView, tInfo becomes
            // titleText, the Lottie view becomes loadingAnimation, the content view becomes
            // messageText, the title view becomes subMessageText, and the progress view becomes
            // countText.
            return new ViewPhasedLoadingBinding((ConstraintLayout) rootView, firstDotLoader,
                    secondDotLoader, tCount, tInfo, tReductionInfoLayAnim, tReductionInfoLayContent,
                    tReductionInfoLayTitle, tReductionProgress);
        }
        // The full resource name of the missing id is appended to a prefix from
        // CommonHelper.decodeString to form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}

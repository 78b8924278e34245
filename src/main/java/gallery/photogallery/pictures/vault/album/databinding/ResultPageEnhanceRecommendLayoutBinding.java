/*
 * Binds the enhance recommendation layout on the result page. bind requires five child views,
 * among them a LottieAnimationView, under a ConstraintLayout root. It keeps only one
 * TypeFaceTextView, as messageText. inflate builds the tree from its layout resource and passes it
 * to bind, which throws if any of the five is missing.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ResultPageEnhanceRecommendLayoutBinding implements ViewBinding {
    @NonNull
    public final TypeFaceTextView messageText;

    @NonNull
    public final ConstraintLayout rootView;

    public ResultPageEnhanceRecommendLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TypeFaceTextView typeFaceTextView) {
        this.rootView = constraintLayout;
        this.messageText = typeFaceTextView;
    }

    @NonNull
    public static ResultPageEnhanceRecommendLayoutBinding bind(@NonNull View view) {
        // The first four lookups are presence checks only; just the fifth result is stored, as
        // messageText.
        int i = 2131362411;
        if (((TypeFaceTextView) ViewFinder.findView(2131362411, view)) != null) {
            i = 2131362412;
            if (((TypeFaceTextView) ViewFinder.findView(2131362412, view)) != null) {
                i = 2131363127;
                if (((LottieAnimationView) ViewFinder.findView(2131363127, view)) != null) {
                    i = 2131363836;
                    if (((TypeFaceTextView) ViewFinder.findView(2131363836, view)) != null) {
                        i = 2131363897;
                        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findView(2131363897, view);
                        if (typeFaceTextView != null) {
                            // Reached only after all five lookups succeed; the root must be a
                            // ConstraintLayout or this cast throws.
                            return new ResultPageEnhanceRecommendLayoutBinding((ConstraintLayout) view, typeFaceTextView);
                        }
                    }
                }
            }
        }
        // i is the id of the lookup that returned null, for example 2131363127 when the animation
        // view is missing.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.resolve("", "").concat(resourceName));
    }

    @NonNull
    public static ResultPageEnhanceRecommendLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ResultPageEnhanceRecommendLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching; when z is true the view is added to viewGroup afterwards, so
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(2131558992, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}

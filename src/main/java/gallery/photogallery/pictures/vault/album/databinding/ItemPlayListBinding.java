/*
 * Wraps the item_play_list layout. bind looks up five children (a thumbnail, an animation view and
 * three texts) in a fixed order and throws a NullPointerException naming the first one missing.
 * The constructor has both rootView and containerLayout parameters, but bind passes the cast root
 * for both, so through bind these two fields hold one ConstraintLayout. inflate builds the tree,
 * optionally adds it to a parent, and then calls bind.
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
import com.ga.editor.basecommon.widget.RoundImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemPlayListBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TypeFaceTextView durationText;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RoundImageView thumbnailImage;
    @NonNull
    public final TypeFaceTextView titleText;
    @NonNull
    public final TypeFaceTextView subtitleText;

    /**
     * Stores references only. Two layouts are accepted here, but bind always passes the same
     * object for rootView and containerLayout.
     */
    public ItemPlayListBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView thumbnailImage, @NonNull LottieAnimationView animationView, @NonNull ConstraintLayout containerLayout, @NonNull TypeFaceTextView titleText, @NonNull TypeFaceTextView subtitleText, @NonNull TypeFaceTextView durationText) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.animationView = animationView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }

    @NonNull
    public static ItemPlayListBinding bind(@NonNull View rootView) {
        // id always equals the id being looked up, so the throw below reports the view that was
        // missing. For example, if the thumbnail and animation are found but the title is not, id
        // is 2131363907.
        int id = 2131362793;
        RoundImageView thumbnailImage = (RoundImageView) ViewFinder.findChildView(2131362793, rootView);
        if (thumbnailImage != null) {
            id = 2131362800;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildView(2131362800, rootView);
            if (animationView != null) {
                // The root is cast after the first two lookups succeed. A root that is not a
                // ConstraintLayout fails here with ClassCastException, before the text lookups
                // run.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                id = 2131363907;
                TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findChildView(2131363907, rootView);
                if (titleText != null) {
                    id = 2131363910;
                    TypeFaceTextView subtitleText = (TypeFaceTextView) ViewFinder.findChildView(2131363910, rootView);
                    if (subtitleText != null) {
                        id = 2131363911;
                        TypeFaceTextView durationText = (TypeFaceTextView) ViewFinder.findChildView(2131363911, rootView);
                        // This is the last of five checks. Reaching its body means every child was
                        // found.
                        if (durationText != null) {
                            // the root layout doubles as the container
                            return new ItemPlayListBinding(constraintLayout, thumbnailImage, animationView, constraintLayout, titleText, subtitleText, durationText);
                        }
                    }
                }
            }
        }
        // Converts the id of the failed lookup into its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // The thrown message is CommonHelper.decodeString's result with the resource name
        // appended.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no LayoutParams and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_play_list
        View root = inflater.inflate(2131558806, parent, false);
        // Attaching is manual because the inflater is always told not to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs last on the same root, so getRoot returns the attached view when
        // attachToParent is true.
        return bind(root);
    }
}

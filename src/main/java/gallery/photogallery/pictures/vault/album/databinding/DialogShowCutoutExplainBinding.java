/*
 * Binds a dialog layout rooted in a ConstraintLayout and exposes nine of its children as fields,
 * from an inner ConstraintLayout down to a ViewPager2. The inflate overloads build the tree and
 * pass its root to bind. bind checks those nine ids in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Every child bind looks up is also
 * stored, so each field is non-null once a binding exists. Several ids match ones that the collage
 * explain binding looks up, so changing those ids affects both.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import me.selnotec.imaging.widget.IMGTabLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogShowCutoutExplainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the child looked up under the same id that DialogShowCollageExplainBinding calls
     * borderLayout.
     */
    @NonNull
    public final ConstraintLayout explainImage;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final IMGTabLayout tabLayout;

    @NonNull
    public final TypeFaceButton button;

    /**
     * The only TextureView here; it comes from a different id than either of the two that the
     * collage binding reads.
     */
    @NonNull
    public final TextureView textureView;

    @NonNull
    public final View separatorView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Argument order must match the field order; bind passes the children in the same sequence it
     * looks them up.
     */
    public DialogShowCutoutExplainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout explainImage, @NonNull FrameLayout frameLayout,
            @NonNull CardView cardView, @NonNull AppCompatImageView imageView, @NonNull IMGTabLayout tabLayout,
            @NonNull TypeFaceButton button, @NonNull TextureView textureView, @NonNull View separatorView,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.explainImage = explainImage;
        this.frameLayout = frameLayout;
        this.cardView = cardView;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.button = button;
        this.textureView = textureView;
        this.separatorView = separatorView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShowCutoutExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShowCutoutExplainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done separately so that bind is handed
        // the inflated root.
        View root = inflater.inflate(2131558632, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when the flag is true; otherwise addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShowCutoutExplainBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id holds the one that turned out to be missing.
        int id;
        missingId: {
            id = 2131362026;
            // Read first, so a layout missing this child reports it even if later children are
            // absent too.
            ConstraintLayout borderLayout = (ConstraintLayout) ViewFinder.find(2131362026, rootView);
            if (borderLayout == null) {
                break missingId;
            }

            id = 2131362547;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.find(2131362547, rootView);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131362743;
            CardView cardView = (CardView) ViewFinder.find(2131362743, rootView);
            if (cardView == null) {
                break missingId;
            }

            id = 2131362905;
            AppCompatImageView imageView = (AppCompatImageView) ViewFinder.find(2131362905, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = 2131363765;
            IMGTabLayout tabLayout = (IMGTabLayout) ViewFinder.find(2131363765, rootView);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131364034;
            TypeFaceButton button = (TypeFaceButton) ViewFinder.find(2131364034, rootView);
            if (button == null) {
                break missingId;
            }

            id = 2131364316;
            TextureView textureView = (TextureView) ViewFinder.find(2131364316, rootView);
            if (textureView == null) {
                break missingId;
            }

            id = 2131364334;
            // Kept as a plain View, so any cast to a concrete widget type is left to the caller.
            View separatorView = ViewFinder.find(2131364334, rootView);
            if (separatorView == null) {
                break missingId;
            }

            id = 2131364327;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.find(2131364327, rootView);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast comes only after all nine lookups succeed, so a root of another type
            // shows up as ClassCastException, not as the missing-child exception.
            return new DialogShowCutoutExplainBinding((ConstraintLayout) rootView, borderLayout, frameLayout, cardView,
                    imageView, tabLayout, button, textureView, separatorView, viewPager);
        }
        // For example, if the two lookups before the card view succeed and the card view is
        // missing, id holds the card view's id and the message ends with that resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }
}

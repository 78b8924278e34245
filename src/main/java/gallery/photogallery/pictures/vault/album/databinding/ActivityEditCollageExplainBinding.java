/*
 * Binds the views of the collage explanation layout into typed fields. inflate creates
 * R.layout.activity_edit_collage_explain and passes its root to bind. bind checks the required
 * views in a fixed order and throws with the resource name of the first one missing; when all are
 * present, it calls the constructor, which only stores them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import me.selnotec.imaging.widget.IMGTabLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Unlike ActivityEditCollageBinding, it has no fields filled by findViewById. Every field comes
 * from a constructor argument, so a binding returned by bind holds no nulls.
 */
public final class ActivityEditCollageExplainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final TypeFaceButton buttonConfirm;

    @NonNull
    public final AppCompatImageView imageExample;

    @NonNull
    public final AppCompatImageView imageTutorial;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final ConstraintLayout layoutHeader;

    @NonNull
    public final IMGTabLayout tabLayout;

    /**
     * textureDemo and textureVideo share the TextureView type. The constructor maps its
     * textureView argument to textureVideo and textureViewDemo to textureDemo, so keep each
     * argument paired with its field when editing.
     */
    @NonNull
    public final TextureView textureDemo;

    @NonNull
    public final TextureView textureVideo;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final ViewPager2 vpGuideImage;

    /**
     * The argument order differs from the field declaration order: layoutContent and layoutHeader
     * come before imageExample, and buttonConfirm comes after tabLayout. bind passes arguments in
     * this constructor's order, so both must change together.
     */
    public ActivityEditCollageExplainBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull FrameLayout flContainer,
                                      @NonNull ConstraintLayout layoutContent,
                                      @NonNull ConstraintLayout layoutHeader,
                                      @NonNull AppCompatImageView imageExample,
                                      @NonNull AppCompatImageView imageTutorial,
                                      @NonNull IMGTabLayout tabLayout,
                                      @NonNull TypeFaceButton buttonConfirm,
                                      @NonNull TextureView textureView,
                                      @NonNull TextureView textureViewDemo,
                                      @NonNull View viewDivider,
                                      @NonNull ViewPager2 vpGuideImage) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.layoutContent = layoutContent;
        this.layoutHeader = layoutHeader;
        this.imageExample = imageExample;
        this.imageTutorial = imageTutorial;
        this.tabLayout = tabLayout;
        this.buttonConfirm = buttonConfirm;
        this.textureVideo = textureView;
        this.textureDemo = textureViewDemo;
        this.viewDivider = viewDivider;
        this.vpGuideImage = vpGuideImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditCollageExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Inflation never attaches through
     * LayoutInflater, so the view returned is the layout's own root.
     */
    @NonNull
    public static ActivityEditCollageExplainBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_collage_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is missing, bind throws, possibly after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Uses the same scheme as ActivityEditCollageBinding.bind: nested lookups, id updated before
     * each one, and a fall-through throw naming the last attempted id. For example, if the view
     * 2131364317 is absent, the chain stops right after buttonConfirm is found and id stays at
     * 2131364317 for the message.
     */
    @NonNull
    public static ActivityEditCollageExplainBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, used in the error message if it is missing.
        int id = 2131362026;
        // A presence-only check: this view is required but not kept in any field.
        if ((ConstraintLayout) ViewFinder.findChildViewById(2131362026, rootView) != null) {
            id = 2131362547;
            FrameLayout flContainer = (FrameLayout) ViewFinder.findChildViewById(2131362547, rootView);
            if (flContainer != null) {
                id = 2131362744;
                ConstraintLayout layoutContent = (ConstraintLayout) ViewFinder.findChildViewById(2131362744, rootView);
                if (layoutContent != null) {
                    id = 2131362745;
                    ConstraintLayout layoutHeader = (ConstraintLayout) ViewFinder.findChildViewById(2131362745, rootView);
                    if (layoutHeader != null) {
                        id = 2131362806;
                        // Another presence-only check, made between layoutHeader and imageExample.
                        if ((AppCompatImageView) ViewFinder.findChildViewById(2131362806, rootView) != null) {
                            id = 2131362906;
                            AppCompatImageView imageExample = (AppCompatImageView) ViewFinder.findChildViewById(2131362906, rootView);
                            if (imageExample != null) {
                                id = 2131362907;
                                AppCompatImageView imageTutorial = (AppCompatImageView) ViewFinder.findChildViewById(2131362907, rootView);
                                if (imageTutorial != null) {
                                    id = 2131363765;
                                    IMGTabLayout tabLayout = (IMGTabLayout) ViewFinder.findChildViewById(2131363765, rootView);
                                    if (tabLayout != null) {
                                        id = 2131364034;
                                        TypeFaceButton buttonConfirm = (TypeFaceButton) ViewFinder.findChildViewById(2131364034, rootView);
                                        if (buttonConfirm != null) {
                                            id = 2131364317;
                                            TextureView textureView = (TextureView) ViewFinder.findChildViewById(2131364317, rootView);
                                            if (textureView != null) {
                                                id = 2131364318;
                                                TextureView textureViewDemo = (TextureView) ViewFinder.findChildViewById(2131364318, rootView);
                                                if (textureViewDemo != null) {
                                                    id = 2131364334;
                                                    // No cast: viewDivider is a plain View, so any view
                                                    // class under this id is accepted.
                                                    View viewDivider = ViewFinder.findChildViewById(2131364334, rootView);
                                                    if (viewDivider != null) {
                                                        id = 2131364327;
                                                        ViewPager2 vpGuideImage = (ViewPager2) ViewFinder.findChildViewById(2131364327, rootView);
                                                        if (vpGuideImage != null) {
                                                            // The cast succeeds only if the layout's root
                                                            // element is a ConstraintLayout.
                                                            return new ActivityEditCollageExplainBinding((ConstraintLayout) rootView, flContainer, layoutContent,
                                                                    layoutHeader, imageExample, imageTutorial, tabLayout,
                                                                    buttonConfirm, textureView, textureViewDemo, viewDivider,
                                                                    vpGuideImage);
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
        // Reached only when some lookup returned null; id still holds that lookup's id.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decodeString result followed by the missing view's resource name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}

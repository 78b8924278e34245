package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.MyProgress;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.activity.story.CardGalleryView;

import v2.ViewBinding;

public final class GalleryLayoutStoryPlayerTouchGesturesBinding implements ViewBinding {
    public final @NonNull ConstraintLayout bottomLayout;
    public final @NonNull ConstraintLayout contentLayout;
    public final @NonNull AppCompatImageView doubleTapIcon;
    public final @NonNull AppCompatImageView downGestureIcon;
    public final @NonNull CardGalleryView galleryView;
    public final @NonNull TextView hintText;
    public final @NonNull AppCompatImageView leftGestureIcon;
    public final @NonNull ConstraintLayout controlsLayout;
    public final @NonNull AppCompatImageView pinchGestureIcon;
    public final @NonNull MyProgress progress;
    public final @NonNull ConstraintLayout rootView;
    public final @NonNull AppCompatImageView rightGestureIcon;
    public final @NonNull AppCompatImageView tapGestureIcon;
    public final @NonNull AppCompatImageView upGestureIcon;

    public GalleryLayoutStoryPlayerTouchGesturesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView leftGestureIcon,
            @NonNull AppCompatImageView rightGestureIcon,
            @NonNull AppCompatImageView upGestureIcon,
            @NonNull AppCompatImageView downGestureIcon,
            @NonNull AppCompatImageView tapGestureIcon,
            @NonNull AppCompatImageView pinchGestureIcon,
            @NonNull AppCompatImageView doubleTapIcon,
            @NonNull ConstraintLayout controlsLayout,
            @NonNull CardGalleryView galleryView,
            @NonNull MyProgress progress,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull TextView hintText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.leftGestureIcon = leftGestureIcon;
        this.rightGestureIcon = rightGestureIcon;
        this.upGestureIcon = upGestureIcon;
        this.downGestureIcon = downGestureIcon;
        this.tapGestureIcon = tapGestureIcon;
        this.pinchGestureIcon = pinchGestureIcon;
        this.doubleTapIcon = doubleTapIcon;
        this.controlsLayout = controlsLayout;
        this.galleryView = galleryView;
        this.progress = progress;
        this.bottomLayout = bottomLayout;
        this.hintText = hintText;
    }

    @Override
    public @NonNull View getRoot() {
        return rootView;
    }

    public static @NonNull GalleryLayoutStoryPlayerTouchGesturesBinding bind(@NonNull View view) {
        int id;
        missingId: {
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            id = R.id.previewImage;
            AppCompatImageView leftGestureIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.previewImage, view);
            if (leftGestureIcon != null) {
                id = R.id.rightGestureIcon;
                AppCompatImageView rightGestureIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.rightGestureIcon, view);
                if (rightGestureIcon != null) {
                    id = R.id.upGestureIcon;
                    AppCompatImageView upGestureIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.upGestureIcon, view);
                    if (upGestureIcon != null) {
                        id = R.id.downGestureIcon;
                        AppCompatImageView downGestureIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.downGestureIcon, view);
                        if (downGestureIcon != null) {
                            id = R.id.tapGestureIcon;
                            AppCompatImageView tapGestureIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.tapGestureIcon, view);
                            if (tapGestureIcon != null) {
                                id = R.id.pinchGestureIcon;
                                AppCompatImageView pinchGestureIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.pinchGestureIcon, view);
                                if (pinchGestureIcon != null) {
                                    id = R.id.doubleTapIcon;
                                    AppCompatImageView doubleTapIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.doubleTapIcon, view);
                                    if (doubleTapIcon != null) {
                                        id = R.id.playerHintLayout;
                                        ConstraintLayout controlsLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.playerHintLayout, view);
                                        if (controlsLayout != null) {
                                            id = R.id.previewCardGallery;
                                            CardGalleryView galleryView = (CardGalleryView) ViewFinder.findChildViewById(R.id.previewCardGallery, view);
                                            if (galleryView != null) {
                                                id = R.id.progress;
                                                MyProgress progress = (MyProgress) ViewFinder.findChildViewById(R.id.progress, view);
                                                if (progress != null) {
                                                    id = R.id.touchPlayerLayout;
                                                    ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.touchPlayerLayout, view);
                                                    if (bottomLayout != null) {
                                                        id = R.id.txtText;
                                                        TextView hintText = (TextView) ViewFinder.findChildViewById(R.id.txtText, view);
                                                        if (hintText != null) {
                                                            return new GalleryLayoutStoryPlayerTouchGesturesBinding((ConstraintLayout) view, contentLayout, leftGestureIcon, rightGestureIcon, upGestureIcon, downGestureIcon, tapGestureIcon, pinchGestureIcon, doubleTapIcon, controlsLayout, galleryView, progress, bottomLayout, hintText);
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
            break missingId;
        }
        // Reports the first required child view that was not found
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(resourceName));
    }

    public static @NonNull GalleryLayoutStoryPlayerTouchGesturesBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull GalleryLayoutStoryPlayerTouchGesturesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.gallery_layout_story_player_touch_gestures, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}

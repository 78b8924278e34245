/*
 * Binds the story player touch-gestures layout. It holds gesture icons, a hint area, a card
 * gallery, a progress view, a top bar with a title, and seven story buttons. inflate loads
 * R.layout.gallery_layout_story_player_touch_gestures and passes the root to bind. bind looks up
 * every child in a fixed order, and the first one not found ends it with a NullPointerException
 * naming that id. Several fields are aliases: cardLayout, cardGallery and bottomBar reuse
 * controlsLayout, galleryView and bottomLayout. rootView and contentLayout are the same root.
 */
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

import androidx.viewbinding.ViewBinding;

/**
 * Exposes twenty-six public fields, but only twenty-three distinct view references, because three
 * fields alias others.
 */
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
    public final @NonNull ConstraintLayout topBar;
    /**
     * Same object as controlsLayout, the view with id playerHintLayout.
     */
    public final @NonNull ConstraintLayout cardLayout;
    /**
     * Same object as galleryView, the view with id previewCardGallery.
     */
    public final @NonNull CardGalleryView cardGallery;
    /**
     * Same object as bottomLayout, the view with id touchPlayerLayout.
     */
    public final @NonNull ConstraintLayout bottomBar;
    public final @NonNull TextView cardTitle;
    public final @NonNull AppCompatImageView backButton;
    public final @NonNull AppCompatImageView muteIcon;
    public final @NonNull AppCompatImageView moreButton;
    public final @NonNull AppCompatImageView playButton;
    public final @NonNull AppCompatImageView manageButton;
    public final @NonNull AppCompatImageView musicButton;
    public final @NonNull AppCompatImageView shareButton;

    /**
     * The parameter order is the order bind supplies the views, which differs from the field
     * declaration order. Reordering parameters means updating the long call in bind to match.
     */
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
            @NonNull TextView hintText,
            @NonNull ConstraintLayout topBar,
            @NonNull TextView cardTitle,
            @NonNull AppCompatImageView backButton,
            @NonNull AppCompatImageView muteIcon,
            @NonNull AppCompatImageView moreButton,
            @NonNull AppCompatImageView playButton,
            @NonNull AppCompatImageView manageButton,
            @NonNull AppCompatImageView musicButton,
            @NonNull AppCompatImageView shareButton) {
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
        this.topBar = topBar;
        // These three assignments make the card and bar fields alias views already stored above.
        // Changing one of those views through either name affects the same object.
        this.cardLayout = controlsLayout;
        this.cardGallery = galleryView;
        this.bottomBar = bottomLayout;
        this.cardTitle = cardTitle;
        this.backButton = backButton;
        this.muteIcon = muteIcon;
        this.moreButton = moreButton;
        this.playButton = playButton;
        this.manageButton = manageButton;
        this.musicButton = musicButton;
        this.shareButton = shareButton;
    }

    @Override
    public @NonNull View getRoot() {
        return rootView;
    }

    /**
     * Runs nineteen checks in sequence: eleven single lookups, then storyTopBar and
     * storyCardTitle, then seven buttons in a loop. Each id is written before its lookup, so on
     * failure id holds the first missing view and later views are never searched.
     */
    public static @NonNull GalleryLayoutStoryPlayerTouchGesturesBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // The root is cast first, so a root that is not a ConstraintLayout throws
            // ClassCastException before any lookup.
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            // The left gesture icon is found under id previewImage, so a miss here is reported as
            // previewImage.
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
                                        // controlsLayout comes from id playerHintLayout. Later
                                        // lookups fill galleryView from previewCardGallery,
                                        // bottomLayout from touchPlayerLayout and hintText from
                                        // txtText; error messages use those ids.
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
                                                            id = R.id.storyTopBar;
                                                            // From here on a miss exits immediately with break
                                                            // instead of nesting further, but the rule is
                                                            // unchanged: id already holds the failing id when
                                                            // the break runs.
                                                            ConstraintLayout topBar = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                                                            if (topBar == null) break missingId;
                                                            id = R.id.storyCardTitle;
                                                            TextView cardTitle = (TextView) ViewFinder.findChildViewById(id, view);
                                                            if (cardTitle == null) break missingId;
                                                            // Collects the seven story buttons in a fixed order:
                                                            // back, mute, more, play, manage, music, share.
                                                            // Indexes 0 to 6 must stay aligned with the
                                                            // constructor's last seven parameters.
                                                            AppCompatImageView[] buttons = new AppCompatImageView[7];
                                                            int[] buttonIds = {R.id.storyBackButton, R.id.storyMuteIcon, R.id.storyMoreButton, R.id.storyPlayButton, R.id.storyManageButton, R.id.storyMusicButton, R.id.storyShareButton};
                                                            // Each pass sets id before searching, so a miss
                                                            // stops the loop and leaves that button's id for the
                                                            // message. For example, if storyPlayButton is
                                                            // absent, the loop breaks at i equal to 3 and the
                                                            // message names storyPlayButton, with index 4 and
                                                            // later never looked up.
                                                            for (int i = 0; i < buttonIds.length; i++) {
                                                                id = buttonIds[i];
                                                                buttons[i] = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                                                                if (buttons[i] == null) break missingId;
                                                            }
                                                            // The loop finished without a break, so all seven
                                                            // array slots are non-null. buttons[0] becomes
                                                            // backButton and buttons[6] becomes shareButton.
                                                            return new GalleryLayoutStoryPlayerTouchGesturesBinding((ConstraintLayout) view, contentLayout, leftGestureIcon, rightGestureIcon, upGestureIcon, downGestureIcon, tapGestureIcon, pinchGestureIcon, doubleTapIcon, controlsLayout, galleryView, progress, bottomLayout, hintText,
                                                                    topBar, cardTitle, buttons[0], buttons[1], buttons[2], buttons[3], buttons[4], buttons[5], buttons[6]);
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
            // Reached when any of the first eleven nested lookups returned null. The later checks
            // leave the block with their own breaks.
            break missingId;
        }
        // Reports the first required child view that was not found
        String resourceName = view.getResources().getResourceName(id);
        // The message is a prefix from StringLookup.decodeString followed by the resource name of
        // whatever id held at the failure.
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(resourceName));
    }

    public static @NonNull GalleryLayoutStoryPlayerTouchGesturesBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    public static @NonNull GalleryLayoutStoryPlayerTouchGesturesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater is always called with attach set to false, so root is the layout's own root
        // and bind checks the right tree.
        View root = inflater.inflate(R.layout.gallery_layout_story_player_touch_gestures, parent, false);
        if (attachToRoot) {
            // Needs a non-null parent when attachToRoot is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws while the root is already in
        // parent.
        return bind(root);
    }
}

/*
 * Binds the activity_story_player layout, which nests several smaller layouts, into one object
 * holding both plain views and child binding objects. inflate creates the tree and passes its root
 * to bind, which checks thirteen ids in a fixed order and stops with a NullPointerException naming
 * the first id that is absent. For the four included sub-layouts, bind finds the sub-layout's root
 * view and passes it to that layout's own binding class, so a failure inside a sub-layout surfaces
 * from that class's bind rather than from here. The constructor also fills a second set of fields
 * that point to the same objects as the first, so both names can be used interchangeably.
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
import androidx.fragment.app.FragmentContainerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView;
import gallery.photogallery.pictures.vault.album.widget.GestureInterceptLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityStoryPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final StoryPlayerView storyPlayerView;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final GalleryLayoutStoryPlayerGuideBinding guideBinding;

  @NonNull
  public final GalleryLayoutStoryPlayerGuideTouchBinding guideTouchBinding;

  @NonNull
  public final GalleryLayoutStoryPlayerLoadingBinding loadingBinding;

  @NonNull
  public final GestureInterceptLayout gestureInterceptLayout;

  @NonNull
  public final GalleryLayoutStoryPlayerTouchGesturesBinding touchGesturesBinding;

  @NonNull
  public final GalleryLayoutStoryPlayerTouchGesturesBinding controls;

  @NonNull
  public final GestureInterceptLayout gestureLayout;

  @NonNull
  public final GalleryLayoutStoryPlayerGuideTouchBinding homeGuide;

  @NonNull
  public final GalleryLayoutStoryPlayerGuideBinding manageGuide;

  @NonNull
  public final GalleryLayoutStoryPlayerGuideBinding shareGuide;

  @NonNull
  public final View tipsView;

  @NonNull
  public final AppCompatImageView muteButton;

  @NonNull
  public final FragmentContainerView endFragmentContainer;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Takes fifteen arguments but fills twenty-one fields: six fields are aliases that get the same
   * references as other fields, so changing the argument order changes both names at once.
   */
  public ActivityStoryPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull AppCompatImageView coverImage, @NonNull AppCompatImageView backButton,
      @NonNull StoryPlayerView storyPlayerView, @NonNull TextView textPrimary,
      @NonNull TextView textSecondary, @NonNull GalleryLayoutStoryPlayerGuideBinding guideBinding,
      @NonNull GalleryLayoutStoryPlayerGuideTouchBinding guideTouchBinding,
      @NonNull GalleryLayoutStoryPlayerLoadingBinding loadingBinding,
      @NonNull GestureInterceptLayout gestureInterceptLayout,
      @NonNull GalleryLayoutStoryPlayerTouchGesturesBinding touchGesturesBinding,
      @NonNull GalleryLayoutStoryPlayerGuideBinding shareGuide, @NonNull View tipsView,
      @NonNull AppCompatImageView muteButton) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.coverImage = coverImage;
    this.backButton = backButton;
    this.storyPlayerView = storyPlayerView;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.guideBinding = guideBinding;
    this.guideTouchBinding = guideTouchBinding;
    this.loadingBinding = loadingBinding;
    this.gestureInterceptLayout = gestureInterceptLayout;
    this.touchGesturesBinding = touchGesturesBinding;
    // controls and touchGesturesBinding are the same binding object, as are gestureLayout and
    // gestureInterceptLayout, homeGuide and guideTouchBinding, and manageGuide and guideBinding.
    this.controls = touchGesturesBinding;
    this.gestureLayout = gestureInterceptLayout;
    this.homeGuide = guideTouchBinding;
    this.manageGuide = guideBinding;
    this.shareGuide = shareGuide;
    this.tipsView = tipsView;
    this.muteButton = muteButton;
    // endFragmentContainer aliases fragmentContainer, playerLayout aliases the root
    // ConstraintLayout, and titleText and subtitleText alias textPrimary and textSecondary.
    this.endFragmentContainer = fragmentContainer;
    this.playerLayout = rootView;
    this.titleText = textPrimary;
    this.subtitleText = textSecondary;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, which bind casts
    // to ConstraintLayout; attaching happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_story_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in sequence and each one reassigns id first, so after any break id names the
    // one view that was not found.
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewFinder.findView(id, rootView);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.cover_image;
      AppCompatImageView coverImage = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ic_back;
      AppCompatImageView backButton = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.story_player_view;
      // The cast requires the view under story_player_view to be a StoryPlayerView, otherwise
      // ClassCastException is thrown instead of the missing-id exception.
      StoryPlayerView storyPlayerView = (StoryPlayerView) ViewFinder.findView(id, rootView);
      if (storyPlayerView == null) {
        break missingId;
      }

      id = R.id.text_primary;
      TextView textPrimary = (TextView) ViewFinder.findView(id, rootView);
      if (textPrimary == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      TextView textSecondary = (TextView) ViewFinder.findView(id, rootView);
      if (textSecondary == null) {
        break missingId;
      }

      id = R.id.view_guide;
      // view_guide is kept only as a plain View long enough to bind it; its subtree becomes
      // guideBinding, and through the constructor also manageGuide.
      View viewGuide = ViewFinder.findView(id, rootView);
      if (viewGuide == null) {
        break missingId;
      }
      GalleryLayoutStoryPlayerGuideBinding guideBinding = GalleryLayoutStoryPlayerGuideBinding.bind(viewGuide);

      id = R.id.view_guide_touch;
      View viewGuideTouch = ViewFinder.findView(id, rootView);
      if (viewGuideTouch == null) {
        break missingId;
      }
      GalleryLayoutStoryPlayerGuideTouchBinding guideTouchBinding = GalleryLayoutStoryPlayerGuideTouchBinding.bind(viewGuideTouch);

      id = R.id.view_loading;
      View viewLoading = ViewFinder.findView(id, rootView);
      if (viewLoading == null) {
        break missingId;
      }
      GalleryLayoutStoryPlayerLoadingBinding loadingBinding = GalleryLayoutStoryPlayerLoadingBinding.bind(viewLoading);

      id = R.id.view_touch_helper;
      // The touch helper is a GestureInterceptLayout stored under two field names; the touch-layer
      // sub-layout bound next is a separate view.
      GestureInterceptLayout gestureInterceptLayout = (GestureInterceptLayout) ViewFinder.findView(id, rootView);
      if (gestureInterceptLayout == null) {
        break missingId;
      }

      id = R.id.view_touch_layer_on_story_content;
      View viewTouchLayerOnStoryContent = ViewFinder.findView(id, rootView);
      if (viewTouchLayerOnStoryContent == null) {
        break missingId;
      }
      GalleryLayoutStoryPlayerTouchGesturesBinding touchGesturesBinding = GalleryLayoutStoryPlayerTouchGesturesBinding.bind(viewTouchLayerOnStoryContent);

      id = R.id.view_guide_share;
      // view_guide_share uses the same binding class as view_guide, but on a different sub-view,
      // so shareGuide is a distinct instance from guideBinding.
      View viewGuideShare = ViewFinder.findView(id, rootView);
      if (viewGuideShare == null) {
        break missingId;
      }
      GalleryLayoutStoryPlayerGuideBinding shareGuide = GalleryLayoutStoryPlayerGuideBinding.bind(viewGuideShare);

      id = R.id.story_tips_view;
      // story_tips_view is kept as a plain View, so any child-specific type is not checked here.
      View tipsView = ViewFinder.findView(id, rootView);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.story_mute_button;
      AppCompatImageView muteButton = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (muteButton == null) {
        break missingId;
      }

      // Argument order must match the constructor: rootView is cast to ConstraintLayout, and the
      // aliases are derived from these values inside the constructor rather than passed
      // separately.
      return new ActivityStoryPlayerBinding((ConstraintLayout) rootView, fragmentContainer,
          coverImage, backButton, storyPlayerView, textPrimary, textSecondary, guideBinding,
          guideTouchBinding, loadingBinding, gestureInterceptLayout, touchGesturesBinding,
          shareGuide, tipsView, muteButton);
    }
    // Only reached through a break; getResourceName gives the missing id's full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.resolve("", "").concat(missingId));
  }
}

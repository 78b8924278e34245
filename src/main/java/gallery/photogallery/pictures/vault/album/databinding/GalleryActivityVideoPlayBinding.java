/*
 * Binds the gallery_activity_video_play layout, whose root is a DrawerLayout, to typed fields for
 * the video player screen. The inflate overloads inflate the layout and hand the root to bind.
 * bind resolves each required child by id in order and throws with the missing resource name on
 * the first null. For four included sub-layouts (speed drawer, top bar, screenshot layout and
 * touch gestures) it delegates to the nested binding's own bind, which can fail in the same way.
 * The constructor then copies the views into final fields and looks up guideStub itself, the one
 * field not supplied by bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.video.view.TopOperateView;
import gallery.photogallery.pictures.vault.album.activity.video.view.VideoGestureFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class GalleryActivityVideoPlayBinding implements ViewBinding {
  /**
   * The DrawerLayout root. bind passes this same object again as drawerLayout, so both fields
   * refer to one view.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final VideoGestureFrameLayout gestureLayout;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final AppCompatImageView lockButton;

  @NonNull
  public final AppCompatImageView playButton;

  /**
   * A nested binding built from the screenshot_layout child; that sub-layout's own views are
   * reached through this object rather than through fields here.
   */
  @NonNull
  public final GalleryLayoutVideoScreenshotBinding screenshotLayout;

  @NonNull
  public final ViewStub screenshotStub;

  /** The stub of the first-play guide, inflated the first time a video plays. */
  public final ViewStub guideStub;

  @NonNull
  public final LinearLayout settingsLayout;

  /**
   * A nested binding for the speed_drawer child, created by LayoutVideoSpeedDrawerBinding.bind
   * during this class's bind.
   */
  @NonNull
  public final LayoutVideoSpeedDrawerBinding speedDrawer;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final GalleryLayoutPlayerTopBinding topBar;

  @NonNull
  public final TopOperateView topOperateView;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final GalleryLayoutPlayerTouchGesturesBinding touchGestures;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final TextureView videoTexture;

  /**
   * Every argument except guideStub's source arrives already resolved. guideStub is looked up
   * inside the constructor, so direct calls to this constructor fill it too.
   */
  public GalleryActivityVideoPlayBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout frameLayout, @NonNull VideoGestureFrameLayout gestureLayout,
      @NonNull AppCompatImageView lockButton, @NonNull AppCompatImageView playButton,
      @NonNull TopOperateView topOperateView, @NonNull LinearLayout bottomLayout,
      @NonNull LottieAnimationView loadingAnimation, @NonNull LayoutVideoSpeedDrawerBinding speedDrawer,
      @NonNull LinearLayout settingsLayout, @NonNull GalleryLayoutPlayerTopBinding topBar,
      @NonNull TypeFaceTextView titleText, @NonNull AppCompatTextView timeText,
      @NonNull ViewStub screenshotStub, @NonNull GalleryLayoutVideoScreenshotBinding screenshotLayout,
      @NonNull FrameLayout surfaceContainer, @NonNull TextureView videoTexture,
      @NonNull ImageView coverImage, @NonNull GalleryLayoutPlayerTouchGesturesBinding touchGestures) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.frameLayout = frameLayout;
    this.gestureLayout = gestureLayout;
    this.lockButton = lockButton;
    this.playButton = playButton;
    this.topOperateView = topOperateView;
    this.bottomLayout = bottomLayout;
    this.loadingAnimation = loadingAnimation;
    this.speedDrawer = speedDrawer;
    this.settingsLayout = settingsLayout;
    this.topBar = topBar;
    this.titleText = titleText;
    this.timeText = timeText;
    this.screenshotStub = screenshotStub;
    this.screenshotLayout = screenshotLayout;
    this.surfaceContainer = surfaceContainer;
    this.videoTexture = videoTexture;
    this.coverImage = coverImage;
    this.touchGestures = touchGestures;
    // findViewById searches the tree under rootView and returns null when no view has guide_stub,
    // so guideStub may be null. A ViewStub also removes itself from the hierarchy once it is
    // inflated, so building a binding after that point gives null as well; callers should check
    // before using it.
    this.guideStub = rootView.findViewById(R.id.guide_stub);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps parent-based layout
    // params while making the attach explicit. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.gallery_activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryActivityVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw after this block, and only a full set of views
    // reaches the return inside it.
    missingId: {
      id = R.id.root_content;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      // The root doubles as drawerLayout. This cast throws ClassCastException if the root is not a
      // DrawerLayout, and it cannot produce null.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer =
          (FragmentContainerView) ViewFinder.findChildViewById(id, rootView);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.gestureLayout;
      VideoGestureFrameLayout gestureLayout = (VideoGestureFrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (gestureLayout == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      AppCompatImageView lockButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.elapsed_text;
      AppCompatTextView elapsedText = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (elapsedText == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.topOperateView;
      TopOperateView topOperateView = (TopOperateView) ViewFinder.findChildViewById(id, rootView);
      if (topOperateView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findChildViewById(id, rootView);
      if (loadingAnimation == null) {
        break missingId;
      }

      // The speed drawer is found as a plain View and then handed to its own binding class.
      id = R.id.speed_drawer;
      View speedDrawer = ViewFinder.findChildViewById(id, rootView);
      if (speedDrawer == null) {
        break missingId;
      }
      // The nested bind runs its own lookups. If a child inside the drawer is missing, it throws
      // from there, and that exception escapes directly without reaching the throw below.
      LayoutVideoSpeedDrawerBinding binding_speedDrawer = LayoutVideoSpeedDrawerBinding.bind(speedDrawer);

      id = R.id.settings_layout;
      LinearLayout settingsLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (settingsLayout == null) {
        break missingId;
      }

      // The top bar follows the same pattern: a plain View lookup here, then the nested binding
      // checks the bar's own children.
      id = R.id.top_bar;
      View topBar = ViewFinder.findChildViewById(id, rootView);
      if (topBar == null) {
        break missingId;
      }
      GalleryLayoutPlayerTopBinding binding_topBar = GalleryLayoutPlayerTopBinding.bind(topBar);

      id = R.id.title_label;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView timeText2 = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (timeText2 == null) {
        break missingId;
      }

      // bind requires both the stub and the screenshot_layout view to be present at the same time.
      id = R.id.screenshot_stub;
      ViewStub screenshotStub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (screenshotStub == null) {
        break missingId;
      }

      id = R.id.screenshot_layout;
      View screenshotLayout = ViewFinder.findChildViewById(id, rootView);
      if (screenshotLayout == null) {
        break missingId;
      }
      // Builds the screenshot sub-binding; a missing child inside it throws from the nested bind.
      GalleryLayoutVideoScreenshotBinding binding_screenshotLayout =
          GalleryLayoutVideoScreenshotBinding.bind(screenshotLayout);

      id = R.id.surface_container;
      FrameLayout surfaceContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.video_texture;
      TextureView videoTexture = (TextureView) ViewFinder.findChildViewById(id, rootView);
      if (videoTexture == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.touch_gestures;
      View touchGestures = ViewFinder.findChildViewById(id, rootView);
      if (touchGestures == null) {
        break missingId;
      }
      // The last nested binding. After this, every required view and sub-binding exists, so
      // construction below cannot fail on a missing view.
      GalleryLayoutPlayerTouchGesturesBinding binding_touchGestures = GalleryLayoutPlayerTouchGesturesBinding.bind(touchGestures);

      // Arguments follow the constructor's parameter order, not the order of the lookups above.
      // The nested bindings are passed in place of their raw root views.
      return new GalleryActivityVideoPlayBinding((DrawerLayout) rootView, contentLayout, drawerLayout,
          frameLayout, gestureLayout, lockButton, playButton, topOperateView, bottomLayout,
          loadingAnimation, binding_speedDrawer, settingsLayout, binding_topBar, titleText, timeText2,
          screenshotStub, binding_screenshotLayout, surfaceContainer, videoTexture, coverImage,
          binding_touchGestures);
    }
    // The id still holds the lookup that failed, so the resource name identifies the missing child
    // of this layout itself.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name. The exception type is NullPointerException even
    // though no null was dereferenced.
    throw new NullPointerException(
        CommonHelper.decodeString("", "").concat(missingId));
  }
}

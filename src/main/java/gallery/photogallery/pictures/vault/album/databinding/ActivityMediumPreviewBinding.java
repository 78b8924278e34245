/*
 * Binds the medium preview screen: a RelativeLayout root combining a view pager, a save animator,
 * an ad container, overlay views, icons and four nested sub-bindings for the loading banner, edit
 * mode, bottom operate bar and top bar. bind walks thirteen ids in a fixed order. Each nested
 * binding is built right after its container view is found, so a failure inside one of those bind
 * calls surfaces before later ids are checked. Several fields take their view from a differently
 * named id, and bind's lookups show which layout element each field holds.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;
import com.ga.editor.basecommon.widget.viewpager.MyViewPager;
import com.lanbetec.photoeditor.view.EditorSaveAnimatorView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityMediumPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SafeAdContainerFrameLayout adContainer;

  @NonNull
  public final BottomOperateBinding bottomBar;

  @NonNull
  public final View bottomOverlay;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final EditorSaveAnimatorView saveAnimator;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final LayoutBannerLoadingProgressBinding loadingBanner;

  @NonNull
  public final View statusOverlay;

  @NonNull
  public final View topOverlay;

  @NonNull
  public final EditModeBinding editMode;

  @NonNull
  public final MyViewPager viewPager;

  @NonNull
  public final LayoutTopBarBinding topBar;

  /**
   * The constructor follows the lookup order in bind, not the field declaration order. Keep both
   * in step when adding a view.
   */
  public ActivityMediumPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull EditorSaveAnimatorView saveAnimator,
      @NonNull SafeAdContainerFrameLayout adContainer,
      @NonNull LayoutBannerLoadingProgressBinding loadingBanner, @NonNull View topOverlay,
      @NonNull EditModeBinding editMode, @NonNull ImageView modeIcon,
      @NonNull BottomOperateBinding bottomBar, @NonNull View bottomOverlay,
      @NonNull ImageView closeIcon, @NonNull LayoutTopBarBinding topBar,
      @NonNull View statusOverlay, @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.saveAnimator = saveAnimator;
    this.adContainer = adContainer;
    this.loadingBanner = loadingBanner;
    this.topOverlay = topOverlay;
    this.editMode = editMode;
    this.modeIcon = modeIcon;
    this.bottomBar = bottomBar;
    this.bottomOverlay = bottomOverlay;
    this.closeIcon = closeIcon;
    this.topBar = topBar;
    this.statusOverlay = statusOverlay;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. If attachToParent is true, parent must be non-null for the
    // addView call that follows.
    View root = inflater.inflate(R.layout.activity_medium_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediumPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The saveAnimator field is filled from the view with id animateImageview. A missing
      // animator is reported under that id.
      id = R.id.animateImageview;
      EditorSaveAnimatorView saveAnimator = ViewFinder.findChildView(R.id.animateImageview, rootView);
      if (saveAnimator == null) {
        break missingId;
      }

      id = R.id.adContainer;
      SafeAdContainerFrameLayout adContainer = ViewFinder.findChildView(R.id.adContainer, rootView);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bannerLoadingContainer;
      View bannerLoadingContainer = ViewFinder.findChildView(R.id.bannerLoadingContainer, rootView);
      if (bannerLoadingContainer == null) {
        break missingId;
      }
      // LayoutBannerLoadingProgressBinding.bind runs immediately, so its own child checks happen
      // before topOverlay is looked up. A fault inside the banner is raised by that binding, not
      // through this method's missing-id message.
      LayoutBannerLoadingProgressBinding binding_loadingBanner = LayoutBannerLoadingProgressBinding.bind(bannerLoadingContainer);

      id = R.id.topOverlay;
      View topOverlay = ViewFinder.findChildView(R.id.topOverlay, rootView);
      if (topOverlay == null) {
        break missingId;
      }

      id = R.id.editModeContainer;
      View editModeContainer = ViewFinder.findChildView(R.id.editModeContainer, rootView);
      if (editModeContainer == null) {
        break missingId;
      }
      // The edit mode subtree is bound right after its container is found, ahead of the remaining
      // lookups. Its own errors therefore come out ahead of any later missing id here.
      EditModeBinding binding_editMode = EditModeBinding.bind(editModeContainer);

      // modeIcon is taken from the view with id editModeIcon.
      id = R.id.editModeIcon;
      ImageView editModeIcon = ViewFinder.findChildView(R.id.editModeIcon, rootView);
      if (editModeIcon == null) {
        break missingId;
      }

      id = R.id.editToolBar;
      View editToolBar = ViewFinder.findChildView(R.id.editToolBar, rootView);
      if (editToolBar == null) {
        break missingId;
      }
      // The view with id editToolBar is bound as BottomOperateBinding and stored in the bottomBar
      // field.
      BottomOperateBinding binding_bottomBar = BottomOperateBinding.bind(editToolBar);

      id = R.id.bottomOverlay;
      View bottomOverlay = ViewFinder.findChildView(R.id.bottomOverlay, rootView);
      if (bottomOverlay == null) {
        break missingId;
      }

      // editToolLayout must exist for bind to succeed, but no field stores it. It only gates
      // whether construction is reached.
      id = R.id.editToolLayout;
      LinearLayout editToolLayout = ViewFinder.findChildView(R.id.editToolLayout, rootView);
      if (editToolLayout == null) {
        break missingId;
      }

      // closeIcon is filled from the view with id exitEditModeIcon.
      id = R.id.exitEditModeIcon;
      ImageView exitEditModeIcon = ViewFinder.findChildView(R.id.exitEditModeIcon, rootView);
      if (exitEditModeIcon == null) {
        break missingId;
      }

      id = R.id.editToolContainer;
      View editToolContainer = ViewFinder.findChildView(R.id.editToolContainer, rootView);
      if (editToolContainer == null) {
        break missingId;
      }
      // The view with id editToolContainer is bound as LayoutTopBarBinding and stored as topBar.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(editToolContainer);

      // statusBarHolder supplies the statusOverlay field.
      id = R.id.statusBarHolder;
      View statusBarHolder = ViewFinder.findChildView(R.id.statusBarHolder, rootView);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MyViewPager viewPager = ViewFinder.findChildView(R.id.viewPager, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all thirteen lookups and four nested bindings
      // succeed. A root of another type throws ClassCastException here.
      return new ActivityMediumPreviewBinding((RelativeLayout) rootView, saveAnimator, adContainer,
          binding_loadingBanner, topOverlay, binding_editMode, editModeIcon, binding_bottomBar,
          bottomOverlay, exitEditModeIcon, binding_topBar, statusBarHolder, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if viewPager alone is missing, every earlier check passes, id holds
    // R.id.viewPager, and the thrown message ends with that resource name.
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

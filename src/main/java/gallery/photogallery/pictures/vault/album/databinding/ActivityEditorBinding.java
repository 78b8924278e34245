/*
 * Wraps an inflated activity_editor view tree in one object whose final fields hold typed
 * references to its views, so callers reach each view without calling findViewById again. Callers
 * get an instance from either inflate overload, which inflates the layout and passes the root to
 * bind, or by calling bind directly on a tree that is already inflated. bind checks the ids under
 * the root one by one in a fixed order and stops at the first absent one. Only when every check
 * passes does it call the private constructor, which stores each reference once. Nothing is
 * changed after construction.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.PhasedLoadingView;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TipBannerView;
import lib.editor.widget.CustomGradientKt;
import lib.editor.widget.CustomGradientSeekBar;
import me.selnotec.imaging.widget.ImageEditLayout;

/**
 * Binding of activity_editor, the photo editor screen: the views its code looks up, by the names
 * the code gives them.
 */
public final class ActivityEditorBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to ConstraintLayout. getRoot returns it, and the
   * constructor also stores the same object in rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor. None is null when bind returns
   * normally, because bind throws before constructing if any lookup comes back empty. Fields typed
   * only as View, like this one, accept any view class under their id, so callers needing a
   * narrower type must cast it themselves.
   */
  @NonNull
  public final View touchOverlay;

  @NonNull
  public final ConstraintLayout toolPanel;

  /**
   * Typed TextView, so the view under save_button may be a TextView or any subclass of it. The
   * TypeFaceTextView fields further down require that class or a subclass.
   */
  @NonNull
  public final TextView saveButton;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final FrameLayout photoframe;

  @NonNull
  public final View overlayView;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final FrameLayout hslLayout;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final ImageView compareButton;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout adjustLayout;

  /**
   * Has no constructor parameter of its own. The constructor fills it from rootView, so it is the
   * very object getRoot returns, and any change made through one is seen through the other.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adjustGuideContainer;

  /**
   * alphaSlider, gradientSlider, seekBarStroke and sizeSlider all share the type CustomGradientKt.
   * A view of another class under alpha_slider makes bind throw ClassCastException at its lookup.
   */
  @NonNull
  public final CustomGradientKt alphaSlider;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Holds the ViewStub itself, not what it inflates. Once ViewStub.inflate runs, the stub removes
   * itself from the tree and its layout takes its place. After that this field points at a
   * detached view, and the inflated content is reached through the value inflate returns.
   */
  @NonNull
  public final ViewStub beautyPanelStub;

  @NonNull
  public final ConstraintLayout blurContainer;

  @NonNull
  public final FrameLayout blurFrame;

  @NonNull
  public final ImageView blurPreview;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TypeFaceTextView cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView compareImage;

  /**
   * Typed by a class from an outside library. bind accepts the view under composite_edit_view only
   * if it is a CompositeEditView or a subclass; otherwise the lookup throws ClassCastException
   * rather than reporting a missing id.
   */
  @NonNull
  public final CompositeEditView compositeEditView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final ConstraintLayout cropLayout;

  @NonNull
  public final View depthLoadingView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TypeFaceTextView doneButton;

  @NonNull
  public final ImageView doneIcon;

  @NonNull
  public final ConstraintLayout editBottomBar;

  @NonNull
  public final FrameLayout eraserFrame;

  @NonNull
  public final ImageView filterCompare;

  @NonNull
  public final FrameLayout filterContainer;

  /**
   * Typed CustomGradientSeekBar, unlike the CustomGradientKt sliders. Code moving values between
   * this field and those sliders must deal with two different classes.
   */
  @NonNull
  public final CustomGradientSeekBar filterGradient;

  @NonNull
  public final FrameLayout flipFrame;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CustomGradientKt gradientSlider;

  @NonNull
  public final View gradientView;

  @NonNull
  public final FrameLayout hintFrame;

  @NonNull
  public final ConstraintLayout hslContainer;

  @NonNull
  public final ImageView iconTwo;

  /**
   * Like compositeEditView, bound by exact class. The view under image_edit_layout must be an
   * ImageEditLayout or a subclass for bind to get past this lookup.
   */
  @NonNull
  public final ImageEditLayout imageEditLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCompare;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final FrameLayout layoutAiLoading;

  @NonNull
  public final FrameLayout layoutColorPicker;

  @NonNull
  public final FrameLayout layoutGuide;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final View loadingMask;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout mainToolLayout;

  @NonNull
  public final FrameLayout mosaicFrame;

  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final FrameLayout panelContainer;

  @NonNull
  public final ConstraintLayout panelLayout;

  /**
   * phasedLoading and phasedLoadingView come from two different ids, phased_loading and
   * phased_loading_view. They refer to two separate views of the same type, and bind requires both
   * to be present.
   */
  @NonNull
  public final PhasedLoadingView phasedLoading;

  @NonNull
  public final PhasedLoadingView phasedLoadingView;

  @NonNull
  public final ImageView presetIcon;

  @NonNull
  public final ImageView previewImage;

  /**
   * Although named like a progress widget, this field is typed as plain View. Only View methods
   * are available without a cast, and bind accepts any view class under progress_bar.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final View progressIndicator;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ImageView redoIcon;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final FrameLayout scrollContainer;

  @NonNull
  public final ConstraintLayout secondPanelContainer;

  @NonNull
  public final CustomGradientKt seekBarStroke;

  @NonNull
  public final ConstraintLayout seekbarLayout;

  @NonNull
  public final View separatorView;

  @NonNull
  public final FrameLayout shapeFrame;

  @NonNull
  public final FrameLayout sideFrame;

  @NonNull
  public final CustomGradientKt sizeSlider;

  @NonNull
  public final FrameLayout stampFrame;

  @NonNull
  public final FrameLayout stripFrame;

  @NonNull
  public final TypeFaceTextView subtitleText;

  @NonNull
  public final FrameLayout textFrame;

  @NonNull
  public final FrameLayout textOverlayFrame;

  @NonNull
  public final ImageView thumbIcon;

  /**
   * TipBannerView is looked up like any other view. The view under tip_banner must be that class
   * or a subclass, or bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final TipBannerView tipBanner;

  @NonNull
  public final TypeFaceTextView titleLabel;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final View topDivider;

  @NonNull
  public final ImageView touchButton;

  @NonNull
  public final TypeFaceTextView tvSave;

  @NonNull
  public final TypeFaceTextView tvStrokeSize;

  @NonNull
  public final ImageView undoIcon;

  @NonNull
  public final View viewColorMask;

  @NonNull
  public final FrameLayout zoomFrame;

  /**
   * Holds a binding for an included layout, not a view. bind finds the view with id auto_ai_panel
   * and passes it to EditorAutoaiPanelBinding.bind, so the included root must carry that id in
   * activity_editor.
   */
  @NonNull
  public final EditorAutoaiPanelBinding autoAiPanel;

  /**
   * Built the same way from the view with id curve_layout, passed to EditorCurvePanelBinding.bind.
   */
  @NonNull
  public final EditorCurvePanelBinding curveLayout;

  /**
   * Built from the view with id loading_banner through LayoutBannerLoadingProgress80Binding.bind.
   * This is the last of the three included-layout bindings.
   */
  @NonNull
  public final LayoutBannerLoadingProgress80Binding loadingBanner;

  /**
   * Private, so instances come only from bind. Parameters follow the field order, except
   * rootLayout, which has no parameter. Many parameters share a type (FrameLayout,
   * ConstraintLayout, ImageView, View), so swapping two of them still compiles but binds the wrong
   * views. The argument list in bind must match this order one to one.
   */
  private ActivityEditorBinding(@NonNull ConstraintLayout rootView, @NonNull View touchOverlay, @NonNull ConstraintLayout toolPanel, @NonNull TextView saveButton, @NonNull FrameLayout previewContainer, @NonNull FrameLayout photoframe, @NonNull View overlayView, @NonNull RecyclerView menuList, @NonNull FrameLayout hslLayout, @NonNull TextView countLabel, @NonNull ImageView compareButton, @NonNull FrameLayout bottomFrame, @NonNull ImageView backButton, @NonNull FrameLayout adjustLayout,
      @NonNull FrameLayout adContainer,
      @NonNull FrameLayout adjustGuideContainer,
      @NonNull CustomGradientKt alphaSlider,
      @NonNull FrameLayout bannerContainer,
      @NonNull ViewStub beautyPanelStub,
      @NonNull ConstraintLayout blurContainer,
      @NonNull FrameLayout blurFrame,
      @NonNull ImageView blurPreview,
      @NonNull ConstraintLayout bottomBar,
      @NonNull ConstraintLayout bottomLayout,
      @NonNull TypeFaceTextView cancelButton,
      @NonNull ImageView closeButton,
      @NonNull ImageView compareImage,
      @NonNull CompositeEditView compositeEditView,
      @NonNull ConstraintLayout contentPanel,
      @NonNull ConstraintLayout cropLayout,
      @NonNull View depthLoadingView,
      @NonNull View dividerView,
      @NonNull TypeFaceTextView doneButton,
      @NonNull ImageView doneIcon,
      @NonNull ConstraintLayout editBottomBar,
      @NonNull FrameLayout eraserFrame,
      @NonNull ImageView filterCompare,
      @NonNull FrameLayout filterContainer,
      @NonNull CustomGradientSeekBar filterGradient,
      @NonNull FrameLayout flipFrame,
      @NonNull FrameLayout fragmentContainer,
      @NonNull CustomGradientKt gradientSlider,
      @NonNull View gradientView,
      @NonNull FrameLayout hintFrame,
      @NonNull ConstraintLayout hslContainer,
      @NonNull ImageView iconTwo,
      @NonNull ImageEditLayout imageEditLayout,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivCompare,
      @NonNull ImageView ivMore,
      @NonNull FrameLayout layoutAiLoading,
      @NonNull FrameLayout layoutColorPicker,
      @NonNull FrameLayout layoutGuide,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull FrameLayout loadingContainer,
      @NonNull FrameLayout loadingLayout,
      @NonNull View loadingMask,
      @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout mainToolLayout,
      @NonNull FrameLayout mosaicFrame,
      @NonNull ConstraintLayout optionsLayout,
      @NonNull FrameLayout panelContainer,
      @NonNull ConstraintLayout panelLayout,
      @NonNull PhasedLoadingView phasedLoading,
      @NonNull PhasedLoadingView phasedLoadingView,
      @NonNull ImageView presetIcon,
      @NonNull ImageView previewImage,
      @NonNull View progressBar,
      @NonNull View progressIndicator,
      @NonNull RecyclerView recyclerList,
      @NonNull ImageView redoIcon,
      @NonNull ConstraintLayout rootContainer,
      @NonNull ImageView saveIcon,
      @NonNull FrameLayout scrollContainer,
      @NonNull ConstraintLayout secondPanelContainer,
      @NonNull CustomGradientKt seekBarStroke,
      @NonNull ConstraintLayout seekbarLayout,
      @NonNull View separatorView,
      @NonNull FrameLayout shapeFrame,
      @NonNull FrameLayout sideFrame,
      @NonNull CustomGradientKt sizeSlider,
      @NonNull FrameLayout stampFrame,
      @NonNull FrameLayout stripFrame,
      @NonNull TypeFaceTextView subtitleText,
      @NonNull FrameLayout textFrame,
      @NonNull FrameLayout textOverlayFrame,
      @NonNull ImageView thumbIcon,
      @NonNull TipBannerView tipBanner,
      @NonNull TypeFaceTextView titleLabel,
      @NonNull TypeFaceTextView titleText,
      @NonNull ConstraintLayout toolbarLayout,
      @NonNull ConstraintLayout topBar,
      @NonNull View topDivider,
      @NonNull ImageView touchButton,
      @NonNull TypeFaceTextView tvSave,
      @NonNull TypeFaceTextView tvStrokeSize,
      @NonNull ImageView undoIcon,
      @NonNull View viewColorMask,
      @NonNull FrameLayout zoomFrame,
      @NonNull EditorAutoaiPanelBinding autoAiPanel,
      @NonNull EditorCurvePanelBinding curveLayout,
      @NonNull LayoutBannerLoadingProgress80Binding loadingBanner) {
    // Plain reference assignments. No view is checked or changed here; every check has already
    // happened in bind.
    this.rootView = rootView;
    this.touchOverlay = touchOverlay;
    this.toolPanel = toolPanel;
    this.saveButton = saveButton;
    this.previewContainer = previewContainer;
    this.photoframe = photoframe;
    this.overlayView = overlayView;
    this.menuList = menuList;
    this.hslLayout = hslLayout;
    this.countLabel = countLabel;
    this.compareButton = compareButton;
    this.bottomFrame = bottomFrame;
    this.backButton = backButton;
    this.adjustLayout = adjustLayout;
    // rootLayout takes rootView instead of a parameter of its own, which is why the two fields
    // always hold the same object.
    this.rootLayout = rootView;
    this.adContainer = adContainer;
    this.adjustGuideContainer = adjustGuideContainer;
    this.alphaSlider = alphaSlider;
    this.bannerContainer = bannerContainer;
    this.beautyPanelStub = beautyPanelStub;
    this.blurContainer = blurContainer;
    this.blurFrame = blurFrame;
    this.blurPreview = blurPreview;
    this.bottomBar = bottomBar;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.compareImage = compareImage;
    this.compositeEditView = compositeEditView;
    this.contentPanel = contentPanel;
    this.cropLayout = cropLayout;
    this.depthLoadingView = depthLoadingView;
    this.dividerView = dividerView;
    this.doneButton = doneButton;
    this.doneIcon = doneIcon;
    this.editBottomBar = editBottomBar;
    this.eraserFrame = eraserFrame;
    this.filterCompare = filterCompare;
    this.filterContainer = filterContainer;
    this.filterGradient = filterGradient;
    this.flipFrame = flipFrame;
    this.fragmentContainer = fragmentContainer;
    this.gradientSlider = gradientSlider;
    this.gradientView = gradientView;
    this.hintFrame = hintFrame;
    this.hslContainer = hslContainer;
    this.iconTwo = iconTwo;
    this.imageEditLayout = imageEditLayout;
    this.ivBack = ivBack;
    this.ivCompare = ivCompare;
    this.ivMore = ivMore;
    this.layoutAiLoading = layoutAiLoading;
    this.layoutColorPicker = layoutColorPicker;
    this.layoutGuide = layoutGuide;
    this.loadingAnimation = loadingAnimation;
    this.loadingContainer = loadingContainer;
    this.loadingLayout = loadingLayout;
    this.loadingMask = loadingMask;
    this.mainLayout = mainLayout;
    this.mainToolLayout = mainToolLayout;
    this.mosaicFrame = mosaicFrame;
    this.optionsLayout = optionsLayout;
    this.panelContainer = panelContainer;
    this.panelLayout = panelLayout;
    this.phasedLoading = phasedLoading;
    this.phasedLoadingView = phasedLoadingView;
    this.presetIcon = presetIcon;
    this.previewImage = previewImage;
    this.progressBar = progressBar;
    this.progressIndicator = progressIndicator;
    this.recyclerList = recyclerList;
    this.redoIcon = redoIcon;
    this.rootContainer = rootContainer;
    this.saveIcon = saveIcon;
    this.scrollContainer = scrollContainer;
    this.secondPanelContainer = secondPanelContainer;
    this.seekBarStroke = seekBarStroke;
    this.seekbarLayout = seekbarLayout;
    this.separatorView = separatorView;
    this.shapeFrame = shapeFrame;
    this.sideFrame = sideFrame;
    this.sizeSlider = sizeSlider;
    this.stampFrame = stampFrame;
    this.stripFrame = stripFrame;
    this.subtitleText = subtitleText;
    this.textFrame = textFrame;
    this.textOverlayFrame = textOverlayFrame;
    this.thumbIcon = thumbIcon;
    this.tipBanner = tipBanner;
    this.titleLabel = titleLabel;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
    this.topBar = topBar;
    this.topDivider = topDivider;
    this.touchButton = touchButton;
    this.tvSave = tvSave;
    this.tvStrokeSize = tvStrokeSize;
    this.undoIcon = undoIcon;
    this.viewColorMask = viewColorMask;
    this.zoomFrame = zoomFrame;
    // The three child bindings are stored last, matching the last three parameters. Each one was
    // already built by its own bind call before this constructor ran.
    this.autoAiPanel = autoAiPanel;
    this.curveLayout = curveLayout;
    this.loadingBanner = loadingBanner;
  }

  /**
   * Part of the ViewBinding interface. It returns the root ConstraintLayout, the single view a
   * caller would install as screen content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root element's layout attributes then have no
   * parent to build LayoutParams from, and the returned root is not in any hierarchy until the
   * caller adds it.
   */
  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false to the inflater. The parent then only supplies LayoutParams
    // for the root, and the attaching is done below with addView. Because of this, the view handed
    // to bind is always the inflated root and never the parent, which it would be if the inflater
    // were asked to attach.
    View root = inflater.inflate(R.layout.activity_editor, parent, false);
    // A non-null parent is required when attachToParent is true. With a null parent, addView is
    // called on null and throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, but it only examines views beneath root, so the parent's other
    // children play no part. If bind throws here, root stays attached to parent.
    return bind(root);
  }

  /**
   * Works on any inflated tree that has this layout's ids, not only one produced by inflate.
   * rootView must be a ConstraintLayout. The cast happens only in the final constructor call,
   * after every lookup has succeeded, so a missing id is always reported before a wrong root type
   * would be. Example: if touch_overlay exists but tool_panel does not, the second check breaks
   * out with id equal to R.id.tool_panel, the message names tool_panel, and no later id is ever
   * looked up.
   */
  @NonNull
  public static ActivityEditorBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing id is reported by its resource name.
    int id;
    // missingId is a label here and a String variable after the block. Java keeps labels in a
    // separate namespace, so the two names do not clash. Every failed check leaves the block by
    // break and skips the return, and that is the only way to reach the throw below.
    missingId: {
      // id is assigned before each lookup and reused in the call. The same variable feeds both the
      // search and, on failure, the error message, so at any break it names exactly the view that
      // was just found missing.
      id = R.id.touch_overlay;
      // findChildViewById is generic, so the type of the local decides the cast. Here the local is
      // plain View, so any view class under touch_overlay is accepted. The search covers views
      // beneath rootView.
      View touchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (touchOverlay == null) {
        break missingId;
      }

      id = R.id.tool_panel;
      // The target type ConstraintLayout is inferred from the local. If the view under tool_panel
      // is some other class, the assignment throws ClassCastException instead of breaking out.
      // Type mismatches therefore surface as that exception, not as the missing-view message.
      ConstraintLayout toolPanel = ViewBindings.findChildViewById(rootView, id);
      if (toolPanel == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.photoframe;
      FrameLayout photoframe = ViewBindings.findChildViewById(rootView, id);
      if (photoframe == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.hsl_layout;
      FrameLayout hslLayout = ViewBindings.findChildViewById(rootView, id);
      if (hslLayout == null) {
        break missingId;
      }

      id = R.id.count_label;
      TextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.compare_button;
      ImageView compareButton = ViewBindings.findChildViewById(rootView, id);
      if (compareButton == null) {
        break missingId;
      }

      id = R.id.bottom_frame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.adjust_layout;
      FrameLayout adjustLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustLayout == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adjust_guide_container;
      FrameLayout adjustGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (adjustGuideContainer == null) {
        break missingId;
      }

      id = R.id.alpha_slider;
      CustomGradientKt alphaSlider = ViewBindings.findChildViewById(rootView, id);
      if (alphaSlider == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.beauty_panel_stub;
      // Succeeds only while the stub is still in the tree. After ViewStub.inflate, the stub is
      // removed, so calling bind on such a tree stops here and reports beauty_panel_stub.
      ViewStub beautyPanelStub = ViewBindings.findChildViewById(rootView, id);
      if (beautyPanelStub == null) {
        break missingId;
      }

      id = R.id.blur_container;
      ConstraintLayout blurContainer = ViewBindings.findChildViewById(rootView, id);
      if (blurContainer == null) {
        break missingId;
      }

      id = R.id.blur_frame;
      FrameLayout blurFrame = ViewBindings.findChildViewById(rootView, id);
      if (blurFrame == null) {
        break missingId;
      }

      id = R.id.blur_preview;
      ImageView blurPreview = ViewBindings.findChildViewById(rootView, id);
      if (blurPreview == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TypeFaceTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.compare_image;
      ImageView compareImage = ViewBindings.findChildViewById(rootView, id);
      if (compareImage == null) {
        break missingId;
      }

      id = R.id.composite_edit_view;
      // Same class rule as the other typed lookups: the view under composite_edit_view must be a
      // CompositeEditView or a subclass.
      CompositeEditView compositeEditView = ViewBindings.findChildViewById(rootView, id);
      if (compositeEditView == null) {
        break missingId;
      }

      id = R.id.content_panel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.crop_layout;
      ConstraintLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.depth_loading_view;
      View depthLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (depthLoadingView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.done_button;
      TypeFaceTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.done_icon;
      ImageView doneIcon = ViewBindings.findChildViewById(rootView, id);
      if (doneIcon == null) {
        break missingId;
      }

      id = R.id.edit_bottom_bar;
      ConstraintLayout editBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (editBottomBar == null) {
        break missingId;
      }

      id = R.id.eraser_frame;
      FrameLayout eraserFrame = ViewBindings.findChildViewById(rootView, id);
      if (eraserFrame == null) {
        break missingId;
      }

      id = R.id.filter_compare;
      ImageView filterCompare = ViewBindings.findChildViewById(rootView, id);
      if (filterCompare == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FrameLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_gradient;
      // Looks up filter_gradient as CustomGradientSeekBar, a different class from the
      // CustomGradientKt sliders looked up elsewhere in this sequence.
      CustomGradientSeekBar filterGradient = ViewBindings.findChildViewById(rootView, id);
      if (filterGradient == null) {
        break missingId;
      }

      id = R.id.flip_frame;
      FrameLayout flipFrame = ViewBindings.findChildViewById(rootView, id);
      if (flipFrame == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.gradient_slider;
      CustomGradientKt gradientSlider = ViewBindings.findChildViewById(rootView, id);
      if (gradientSlider == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.hint_frame;
      FrameLayout hintFrame = ViewBindings.findChildViewById(rootView, id);
      if (hintFrame == null) {
        break missingId;
      }

      id = R.id.hsl_container;
      ConstraintLayout hslContainer = ViewBindings.findChildViewById(rootView, id);
      if (hslContainer == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.image_edit_layout;
      // Requires an ImageEditLayout under image_edit_layout. A placeholder view of another class
      // there throws ClassCastException at this line.
      ImageEditLayout imageEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageEditLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_compare;
      ImageView ivCompare = ViewBindings.findChildViewById(rootView, id);
      if (ivCompare == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.layout_ai_loading;
      FrameLayout layoutAiLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiLoading == null) {
        break missingId;
      }

      id = R.id.layout_color_picker;
      FrameLayout layoutColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorPicker == null) {
        break missingId;
      }

      id = R.id.layout_guide;
      FrameLayout layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      // Requires a LottieAnimationView or a subclass under loading_animation. A plain View there
      // would fail the inferred cast at this line.
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_mask;
      View loadingMask = ViewBindings.findChildViewById(rootView, id);
      if (loadingMask == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.main_tool_layout;
      ConstraintLayout mainToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolLayout == null) {
        break missingId;
      }

      id = R.id.mosaic_frame;
      FrameLayout mosaicFrame = ViewBindings.findChildViewById(rootView, id);
      if (mosaicFrame == null) {
        break missingId;
      }

      id = R.id.options_layout;
      ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.panel_container;
      FrameLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.phased_loading;
      // phased_loading and phased_loading_view are checked separately. Both ids must exist even
      // though the two views share the type PhasedLoadingView.
      PhasedLoadingView phasedLoading = ViewBindings.findChildViewById(rootView, id);
      if (phasedLoading == null) {
        break missingId;
      }

      id = R.id.phased_loading_view;
      PhasedLoadingView phasedLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (phasedLoadingView == null) {
        break missingId;
      }

      id = R.id.preset_icon;
      ImageView presetIcon = ViewBindings.findChildViewById(rootView, id);
      if (presetIcon == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      View progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.redo_icon;
      ImageView redoIcon = ViewBindings.findChildViewById(rootView, id);
      if (redoIcon == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.save_icon;
      ImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      FrameLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.second_panel_container;
      ConstraintLayout secondPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondPanelContainer == null) {
        break missingId;
      }

      id = R.id.seek_bar_stroke;
      // seekBarStroke shares its type with alphaSlider, gradientSlider and sizeSlider. These
      // lookups differ only in id, so mixing up their positions in the final constructor call
      // would still compile.
      CustomGradientKt seekBarStroke = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStroke == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      ConstraintLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.shape_frame;
      FrameLayout shapeFrame = ViewBindings.findChildViewById(rootView, id);
      if (shapeFrame == null) {
        break missingId;
      }

      id = R.id.side_frame;
      FrameLayout sideFrame = ViewBindings.findChildViewById(rootView, id);
      if (sideFrame == null) {
        break missingId;
      }

      id = R.id.size_slider;
      CustomGradientKt sizeSlider = ViewBindings.findChildViewById(rootView, id);
      if (sizeSlider == null) {
        break missingId;
      }

      id = R.id.stamp_frame;
      FrameLayout stampFrame = ViewBindings.findChildViewById(rootView, id);
      if (stampFrame == null) {
        break missingId;
      }

      id = R.id.strip_frame;
      FrameLayout stripFrame = ViewBindings.findChildViewById(rootView, id);
      if (stripFrame == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TypeFaceTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.text_frame;
      FrameLayout textFrame = ViewBindings.findChildViewById(rootView, id);
      if (textFrame == null) {
        break missingId;
      }

      id = R.id.text_overlay_frame;
      FrameLayout textOverlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (textOverlayFrame == null) {
        break missingId;
      }

      id = R.id.thumb_icon;
      ImageView thumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon == null) {
        break missingId;
      }

      id = R.id.tip_banner;
      TipBannerView tipBanner = ViewBindings.findChildViewById(rootView, id);
      if (tipBanner == null) {
        break missingId;
      }

      id = R.id.title_label;
      TypeFaceTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TypeFaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.touch_button;
      ImageView touchButton = ViewBindings.findChildViewById(rootView, id);
      if (touchButton == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TypeFaceTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_stroke_size;
      TypeFaceTextView tvStrokeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeSize == null) {
        break missingId;
      }

      id = R.id.undo_icon;
      ImageView undoIcon = ViewBindings.findChildViewById(rootView, id);
      if (undoIcon == null) {
        break missingId;
      }

      id = R.id.view_color_mask;
      View viewColorMask = ViewBindings.findChildViewById(rootView, id);
      if (viewColorMask == null) {
        break missingId;
      }

      id = R.id.zoom_frame;
      FrameLayout zoomFrame = ViewBindings.findChildViewById(rootView, id);
      if (zoomFrame == null) {
        // Last of the direct view lookups. The three that follow differ in that each found view is
        // wrapped in a child binding instead of being stored as is.
        break missingId;
      }

      id = R.id.auto_ai_panel;
      // The included layout's root is found as plain View. The null check covers only that root
      // view.
      View autoAiPanelView = ViewBindings.findChildViewById(rootView, id);
      if (autoAiPanelView == null) {
        break missingId;
      }
      // Runs only after the null check, so EditorAutoaiPanelBinding.bind never receives null from
      // here. Because it runs mid-sequence, anything it throws ends this bind before curve_layout
      // and loading_banner are checked.
      EditorAutoaiPanelBinding autoAiPanel = EditorAutoaiPanelBinding.bind(autoAiPanelView);

      id = R.id.curve_layout;
      View curveLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (curveLayoutView == null) {
        break missingId;
      }
      // Same pattern as autoAiPanel. The wrapping happens only after curve_layout was found
      // non-null.
      EditorCurvePanelBinding curveLayout = EditorCurvePanelBinding.bind(curveLayoutView);

      id = R.id.loading_banner;
      View loadingBannerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerView == null) {
        break missingId;
      }
      // Last wrapping step. It runs only after loading_banner was found, and after the two child
      // bindings before it were built without throwing.
      LayoutBannerLoadingProgress80Binding loadingBanner = LayoutBannerLoadingProgress80Binding.bind(loadingBannerView);

      // Reached only when every lookup above returned non-null. The cast of rootView happens here,
      // last, so a root that is not a ConstraintLayout fails with ClassCastException only after
      // all ids were found. The arguments must follow the constructor's parameter order one to
      // one.
      return new ActivityEditorBinding((ConstraintLayout) rootView, touchOverlay, toolPanel, saveButton, previewContainer, photoframe, overlayView, menuList, hslLayout, countLabel, compareButton, bottomFrame, backButton, adjustLayout, adContainer, adjustGuideContainer, alphaSlider, bannerContainer, beautyPanelStub, blurContainer, blurFrame, blurPreview, bottomBar, bottomLayout, cancelButton, closeButton, compareImage, compositeEditView, contentPanel, cropLayout, depthLoadingView, dividerView, doneButton, doneIcon, editBottomBar, eraserFrame, filterCompare, filterContainer, filterGradient, flipFrame, fragmentContainer, gradientSlider, gradientView, hintFrame, hslContainer, iconTwo, imageEditLayout, ivBack, ivCompare, ivMore, layoutAiLoading, layoutColorPicker, layoutGuide, loadingAnimation, loadingContainer, loadingLayout, loadingMask, mainLayout, mainToolLayout, mosaicFrame, optionsLayout, panelContainer, panelLayout, phasedLoading, phasedLoadingView, presetIcon, previewImage, progressBar, progressIndicator, recyclerList, redoIcon, rootContainer, saveIcon, scrollContainer, secondPanelContainer, seekBarStroke, seekbarLayout, separatorView, shapeFrame, sideFrame, sizeSlider, stampFrame, stripFrame, subtitleText, textFrame, textOverlayFrame, thumbIcon, tipBanner, titleLabel, titleText, toolbarLayout, topBar, topDivider, touchButton, tvSave, tvStrokeSize, undoIcon, viewColorMask, zoomFrame, autoAiPanel, curveLayout, loadingBanner);
    }
    // Turns the int id into its resource name, in the package:type/entry form Resources returns,
    // so the message names the view rather than a number. id still holds the value set just before
    // the failing lookup, for example R.id.tool_panel in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see a missing view as that exception type.
    // Neither inflate overload catches it, so it reaches the caller of inflate unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

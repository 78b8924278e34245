package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.PhasedLoadingView;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TipBannerView;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import lib.editor.widget.CustomGradientKt;
import lib.editor.widget.GradientSeekBar;

import me.selnotec.imaging.widget.ImageEditLayout;

import v2.ViewBinding;

public final class ActivityEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerImage;

  @NonNull
  public final FrameLayout fcvToolbarContent;

  @NonNull
  public final FrameLayout fcvToolbarPannel;

  @NonNull
  public final ImageView imgOrigin;

  @NonNull
  public final ImageView imgOriginAfter;

  @NonNull
  public final EditorAutoaiPanelBinding layoutAutoaiPanel;

  @NonNull
  public final ImageView layoutBack;

  @NonNull
  public final SafeAdContainerFrameLayout layoutBannerAd;

  @NonNull
  public final LayoutBannerLoadingProgress80Binding layoutBannerLoadingProgress80;

  @NonNull
  public final TipBannerView layoutLoading;

  @NonNull
  public final ImageView layoutPlaySetting;

  @NonNull
  public final ConstraintLayout trMenuFilter;

  @NonNull
  public final ConstraintLayout trMenuTransform;

  @NonNull
  public final ConstraintLayout trMenuWatermark;

  @NonNull
  public final ImageView trSave;

  @NonNull
  public final FrameLayout trTextEditButton;

  @NonNull
  public final TypeFaceTextView txCancel;

  @NonNull
  public final TypeFaceTextView txTitleEdit;

  @NonNull
  public final CompositeEditView vCompositeEditView;

  @NonNull
  public final CustomGradientKt vCustomGradient;

  @NonNull
  public final ConstraintLayout vPanelActionMenu;

  @NonNull
  public final FrameLayout viewActionBrush;

  @NonNull
  public final FrameLayout viewActionEraser;

  @NonNull
  public final FrameLayout viewActionMasaic;

  @NonNull
  public final FrameLayout viewActionModifyPartial;

  @NonNull
  public final FrameLayout viewActionShape;

  @NonNull
  public final FrameLayout viewActionSwitch;

  @NonNull
  public final FrameLayout viewActionSwitchFilter;

  @NonNull
  public final FrameLayout viewActionSwitchSticky;

  @NonNull
  public final CircularProgressIndicator viewMainLoading;

  @NonNull
  public final ImageView viewTab1;

  @NonNull
  public final ImageView viewTab2;

  @NonNull
  public final ImageView viewTab3;

  @NonNull
  public final FragmentContainerView vpFragmentContainer;

  @NonNull
  public final ImageView wmEdgeAddText;

  @NonNull
  public final FrameLayout wmEdgeAddTextFuniton;

  @NonNull
  public final FrameLayout wmEdgeDelete;

  @NonNull
  public final FrameLayout wmEdgeOverlay;

  @NonNull
  public final LottieAnimationView wmEdgeOverlayAuto;

  @NonNull
  public final LottieAnimationView wmEdgeOverlayAutoLoading;

  @NonNull
  public final FrameLayout wmEdgeScale;

  @NonNull
  public final FrameLayout wmEdgeScaleFuniton;

  @NonNull
  public final CustomGradientKt wmEdgeSeekbar;

  @NonNull
  public final ConstraintLayout wmEdgeSeekbarContainer;

  @NonNull
  public final ConstraintLayout wmEdgeSeekbarLightValue;

  @NonNull
  public final View wmEdgeSeekbarLine;

  @NonNull
  public final ImageView wmEdgeSetting;

  @NonNull
  public final ImageView wmEdgeThumb;

  @NonNull
  public final PhasedLoadingView wmEdgeThumbLoading;

  @NonNull
  public final FrameLayout wmEdgeThumbSubScene;

  @NonNull
  public final ImageView wmEdgeThumbViewCurrent;

  @NonNull
  public final FrameLayout wmEdgeThumbViewPagerContainer;

  @NonNull
  public final ConstraintLayout wmEdgeThumbViewPagerContainerTransform;

  @NonNull
  public final RecyclerView wmEdgeTypeFace;

  @NonNull
  public final CustomGradientKt wmPenSeekbarAlpha;

  @NonNull
  public final CustomGradientKt wmPenSeekbarSize;

  @NonNull
  public final GradientSeekBar wmPenSeekbarSizevalue;

  @NonNull
  public final View wmPenSeekbarSizevalueLine;

  @NonNull
  public final ConstraintLayout wmPenSeekbarSizevalueValue;

  @NonNull
  public final ImageView wrUndo;

  @NonNull
  public final ImageView wrUndoRedo;

  @NonNull
  public final ImageEditLayout wrView;

  @NonNull
  public final ConstraintLayout wrViewRoot;

  @NonNull
  public final FrameLayout wvBannerAdContainer;

  @NonNull
  public final TypeFaceTextView wvtvCachePhoneFilesize;

  @NonNull
  public final TypeFaceTextView wvtvCachePhoneRessize;

  @NonNull
  public final TypeFaceTextView wvtvCachePhoneStatus;

  @NonNull
  public final View wvvFirstLine;

  @NonNull
  public final View wvvSecondLine;

  public ActivityEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerImage, @NonNull FrameLayout fcvToolbarContent,
      @NonNull FrameLayout fcvToolbarPannel, @NonNull ImageView imgOrigin,
      @NonNull ImageView imgOriginAfter, @NonNull EditorAutoaiPanelBinding layoutAutoaiPanel,
      @NonNull ImageView layoutBack, @NonNull SafeAdContainerFrameLayout layoutBannerAd,
      @NonNull LayoutBannerLoadingProgress80Binding layoutBannerLoadingProgress80,
      @NonNull TipBannerView layoutLoading, @NonNull ImageView layoutPlaySetting,
      @NonNull ConstraintLayout trMenuFilter, @NonNull ConstraintLayout trMenuTransform,
      @NonNull ConstraintLayout trMenuWatermark, @NonNull ImageView trSave,
      @NonNull FrameLayout trTextEditButton, @NonNull TypeFaceTextView txCancel,
      @NonNull TypeFaceTextView txTitleEdit, @NonNull CompositeEditView vCompositeEditView,
      @NonNull CustomGradientKt vCustomGradient, @NonNull ConstraintLayout vPanelActionMenu,
      @NonNull FrameLayout viewActionBrush, @NonNull FrameLayout viewActionEraser,
      @NonNull FrameLayout viewActionMasaic, @NonNull FrameLayout viewActionModifyPartial,
      @NonNull FrameLayout viewActionShape, @NonNull FrameLayout viewActionSwitch,
      @NonNull FrameLayout viewActionSwitchFilter, @NonNull FrameLayout viewActionSwitchSticky,
      @NonNull CircularProgressIndicator viewMainLoading, @NonNull ImageView viewTab1,
      @NonNull ImageView viewTab2, @NonNull ImageView viewTab3,
      @NonNull FragmentContainerView vpFragmentContainer, @NonNull ImageView wmEdgeAddText,
      @NonNull FrameLayout wmEdgeAddTextFuniton, @NonNull FrameLayout wmEdgeDelete,
      @NonNull FrameLayout wmEdgeOverlay, @NonNull LottieAnimationView wmEdgeOverlayAuto,
      @NonNull LottieAnimationView wmEdgeOverlayAutoLoading, @NonNull FrameLayout wmEdgeScale,
      @NonNull FrameLayout wmEdgeScaleFuniton, @NonNull CustomGradientKt wmEdgeSeekbar,
      @NonNull ConstraintLayout wmEdgeSeekbarContainer,
      @NonNull ConstraintLayout wmEdgeSeekbarLightValue, @NonNull View wmEdgeSeekbarLine,
      @NonNull ImageView wmEdgeSetting, @NonNull ImageView wmEdgeThumb,
      @NonNull PhasedLoadingView wmEdgeThumbLoading, @NonNull FrameLayout wmEdgeThumbSubScene,
      @NonNull ImageView wmEdgeThumbViewCurrent,
      @NonNull FrameLayout wmEdgeThumbViewPagerContainer,
      @NonNull ConstraintLayout wmEdgeThumbViewPagerContainerTransform,
      @NonNull RecyclerView wmEdgeTypeFace, @NonNull CustomGradientKt wmPenSeekbarAlpha,
      @NonNull CustomGradientKt wmPenSeekbarSize,
      @NonNull GradientSeekBar wmPenSeekbarSizevalue, @NonNull View wmPenSeekbarSizevalueLine,
      @NonNull ConstraintLayout wmPenSeekbarSizevalueValue, @NonNull ImageView wrUndo,
      @NonNull ImageView wrUndoRedo, @NonNull ImageEditLayout wrView,
      @NonNull ConstraintLayout wrViewRoot, @NonNull FrameLayout wvBannerAdContainer,
      @NonNull TypeFaceTextView wvtvCachePhoneFilesize,
      @NonNull TypeFaceTextView wvtvCachePhoneRessize,
      @NonNull TypeFaceTextView wvtvCachePhoneStatus, @NonNull View wvvFirstLine,
      @NonNull View wvvSecondLine) {
    this.rootView = rootView;
    this.containerImage = containerImage;
    this.fcvToolbarContent = fcvToolbarContent;
    this.fcvToolbarPannel = fcvToolbarPannel;
    this.imgOrigin = imgOrigin;
    this.imgOriginAfter = imgOriginAfter;
    this.layoutAutoaiPanel = layoutAutoaiPanel;
    this.layoutBack = layoutBack;
    this.layoutBannerAd = layoutBannerAd;
    this.layoutBannerLoadingProgress80 = layoutBannerLoadingProgress80;
    this.layoutLoading = layoutLoading;
    this.layoutPlaySetting = layoutPlaySetting;
    this.trMenuFilter = trMenuFilter;
    this.trMenuTransform = trMenuTransform;
    this.trMenuWatermark = trMenuWatermark;
    this.trSave = trSave;
    this.trTextEditButton = trTextEditButton;
    this.txCancel = txCancel;
    this.txTitleEdit = txTitleEdit;
    this.vCompositeEditView = vCompositeEditView;
    this.vCustomGradient = vCustomGradient;
    this.vPanelActionMenu = vPanelActionMenu;
    this.viewActionBrush = viewActionBrush;
    this.viewActionEraser = viewActionEraser;
    this.viewActionMasaic = viewActionMasaic;
    this.viewActionModifyPartial = viewActionModifyPartial;
    this.viewActionShape = viewActionShape;
    this.viewActionSwitch = viewActionSwitch;
    this.viewActionSwitchFilter = viewActionSwitchFilter;
    this.viewActionSwitchSticky = viewActionSwitchSticky;
    this.viewMainLoading = viewMainLoading;
    this.viewTab1 = viewTab1;
    this.viewTab2 = viewTab2;
    this.viewTab3 = viewTab3;
    this.vpFragmentContainer = vpFragmentContainer;
    this.wmEdgeAddText = wmEdgeAddText;
    this.wmEdgeAddTextFuniton = wmEdgeAddTextFuniton;
    this.wmEdgeDelete = wmEdgeDelete;
    this.wmEdgeOverlay = wmEdgeOverlay;
    this.wmEdgeOverlayAuto = wmEdgeOverlayAuto;
    this.wmEdgeOverlayAutoLoading = wmEdgeOverlayAutoLoading;
    this.wmEdgeScale = wmEdgeScale;
    this.wmEdgeScaleFuniton = wmEdgeScaleFuniton;
    this.wmEdgeSeekbar = wmEdgeSeekbar;
    this.wmEdgeSeekbarContainer = wmEdgeSeekbarContainer;
    this.wmEdgeSeekbarLightValue = wmEdgeSeekbarLightValue;
    this.wmEdgeSeekbarLine = wmEdgeSeekbarLine;
    this.wmEdgeSetting = wmEdgeSetting;
    this.wmEdgeThumb = wmEdgeThumb;
    this.wmEdgeThumbLoading = wmEdgeThumbLoading;
    this.wmEdgeThumbSubScene = wmEdgeThumbSubScene;
    this.wmEdgeThumbViewCurrent = wmEdgeThumbViewCurrent;
    this.wmEdgeThumbViewPagerContainer = wmEdgeThumbViewPagerContainer;
    this.wmEdgeThumbViewPagerContainerTransform = wmEdgeThumbViewPagerContainerTransform;
    this.wmEdgeTypeFace = wmEdgeTypeFace;
    this.wmPenSeekbarAlpha = wmPenSeekbarAlpha;
    this.wmPenSeekbarSize = wmPenSeekbarSize;
    this.wmPenSeekbarSizevalue = wmPenSeekbarSizevalue;
    this.wmPenSeekbarSizevalueLine = wmPenSeekbarSizevalueLine;
    this.wmPenSeekbarSizevalueValue = wmPenSeekbarSizevalueValue;
    this.wrUndo = wrUndo;
    this.wrUndoRedo = wrUndoRedo;
    this.wrView = wrView;
    this.wrViewRoot = wrViewRoot;
    this.wvBannerAdContainer = wvBannerAdContainer;
    this.wvtvCachePhoneFilesize = wvtvCachePhoneFilesize;
    this.wvtvCachePhoneRessize = wvtvCachePhoneRessize;
    this.wvtvCachePhoneStatus = wvtvCachePhoneStatus;
    this.wvvFirstLine = wvvFirstLine;
    this.wvvSecondLine = wvvSecondLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditorBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing id is reported by its resource name.
    int id;
    missingId: {
      id = R.id.container_image;
      ConstraintLayout containerImage = (ConstraintLayout) ViewFinder.findChildViewById(R.id.container_image, rootView);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.fcv_toolbar_content;
      FrameLayout fcvToolbarContent = (FrameLayout) ViewFinder.findChildViewById(R.id.fcv_toolbar_content, rootView);
      if (fcvToolbarContent == null) {
        break missingId;
      }

      id = R.id.fcv_toolbar_pannel;
      FrameLayout fcvToolbarPannel = (FrameLayout) ViewFinder.findChildViewById(R.id.fcv_toolbar_pannel, rootView);
      if (fcvToolbarPannel == null) {
        break missingId;
      }

      id = R.id.img_origin;
      ImageView imgOrigin = (ImageView) ViewFinder.findChildViewById(R.id.img_origin, rootView);
      if (imgOrigin == null) {
        break missingId;
      }

      id = R.id.img_origin_after;
      ImageView imgOriginAfter = (ImageView) ViewFinder.findChildViewById(R.id.img_origin_after, rootView);
      if (imgOriginAfter == null) {
        break missingId;
      }

      id = R.id.layout_autoai_panel;
      View layoutAutoaiPanel = ViewFinder.findChildViewById(R.id.layout_autoai_panel, rootView);
      if (layoutAutoaiPanel == null) {
        break missingId;
      }
      EditorAutoaiPanelBinding bindingLayoutAutoaiPanel = EditorAutoaiPanelBinding.bind(layoutAutoaiPanel);

      id = R.id.layout_back;
      ImageView layoutBack = (ImageView) ViewFinder.findChildViewById(R.id.layout_back, rootView);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_banner_ad;
      SafeAdContainerFrameLayout layoutBannerAd = (SafeAdContainerFrameLayout) ViewFinder.findChildViewById(R.id.layout_banner_ad, rootView);
      if (layoutBannerAd == null) {
        break missingId;
      }

      id = R.id.layout_banner_loading_progress80;
      View layoutBannerLoadingProgress80 = ViewFinder.findChildViewById(R.id.layout_banner_loading_progress80, rootView);
      if (layoutBannerLoadingProgress80 == null) {
        break missingId;
      }
      LayoutBannerLoadingProgress80Binding bindingLayoutBannerLoadingProgress80 = LayoutBannerLoadingProgress80Binding.bind(layoutBannerLoadingProgress80);

      id = R.id.layout_loading;
      TipBannerView layoutLoading = (TipBannerView) ViewFinder.findChildViewById(R.id.layout_loading, rootView);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_play_setting;
      ImageView layoutPlaySetting = (ImageView) ViewFinder.findChildViewById(R.id.layout_play_setting, rootView);
      if (layoutPlaySetting == null) {
        break missingId;
      }

      id = R.id.tr_menu_filter;
      ConstraintLayout trMenuFilter = (ConstraintLayout) ViewFinder.findChildViewById(R.id.tr_menu_filter, rootView);
      if (trMenuFilter == null) {
        break missingId;
      }

      id = R.id.tr_menu_transform;
      ConstraintLayout trMenuTransform = (ConstraintLayout) ViewFinder.findChildViewById(R.id.tr_menu_transform, rootView);
      if (trMenuTransform == null) {
        break missingId;
      }

      id = R.id.tr_menu_watermark;
      ConstraintLayout trMenuWatermark = (ConstraintLayout) ViewFinder.findChildViewById(R.id.tr_menu_watermark, rootView);
      if (trMenuWatermark == null) {
        break missingId;
      }

      id = R.id.tr_save;
      ImageView trSave = (ImageView) ViewFinder.findChildViewById(R.id.tr_save, rootView);
      if (trSave == null) {
        break missingId;
      }

      id = R.id.tr_text_edit_button;
      FrameLayout trTextEditButton = (FrameLayout) ViewFinder.findChildViewById(R.id.tr_text_edit_button, rootView);
      if (trTextEditButton == null) {
        break missingId;
      }

      id = R.id.tx_cancel;
      TypeFaceTextView txCancel = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tx_cancel, rootView);
      if (txCancel == null) {
        break missingId;
      }

      id = R.id.tx_title_edit;
      TypeFaceTextView txTitleEdit = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tx_title_edit, rootView);
      if (txTitleEdit == null) {
        break missingId;
      }

      id = R.id.v_composite_edit_view;
      CompositeEditView vCompositeEditView = (CompositeEditView) ViewFinder.findChildViewById(R.id.v_composite_edit_view, rootView);
      if (vCompositeEditView == null) {
        break missingId;
      }

      id = R.id.vProgressBar;
      if ((ProgressBar) ViewFinder.findChildViewById(R.id.vProgressBar, rootView) == null) {
        break missingId;
      }

      id = R.id.v_custom_gradient;
      CustomGradientKt vCustomGradient = (CustomGradientKt) ViewFinder.findChildViewById(R.id.v_custom_gradient, rootView);
      if (vCustomGradient == null) {
        break missingId;
      }

      id = R.id.v_panel_action_menu;
      ConstraintLayout vPanelActionMenu = (ConstraintLayout) ViewFinder.findChildViewById(R.id.v_panel_action_menu, rootView);
      if (vPanelActionMenu == null) {
        break missingId;
      }

      id = R.id.view_action_brush;
      FrameLayout viewActionBrush = (FrameLayout) ViewFinder.findChildViewById(R.id.view_action_brush, rootView);
      if (viewActionBrush == null) {
        break missingId;
      }

      id = R.id.view_action_eraser;
      FrameLayout viewActionEraser = (FrameLayout) ViewFinder.findChildViewById(R.id.view_action_eraser, rootView);
      if (viewActionEraser == null) {
        break missingId;
      }

      id = R.id.view_action_masaic;
      FrameLayout viewActionMasaic = (FrameLayout) ViewFinder.findChildViewById(R.id.view_action_masaic, rootView);
      if (viewActionMasaic == null) {
        break missingId;
      }

      id = R.id.view_action_modify_partial;
      FrameLayout viewActionModifyPartial = (FrameLayout) ViewFinder.findChildViewById(R.id.view_action_modify_partial, rootView);
      if (viewActionModifyPartial == null) {
        break missingId;
      }

      id = R.id.view_action_shape;
      FrameLayout viewActionShape = (FrameLayout) ViewFinder.findChildViewById(R.id.view_action_shape, rootView);
      if (viewActionShape == null) {
        break missingId;
      }

      id = R.id.view_action_switch;
      FrameLayout viewActionSwitch = (FrameLayout) ViewFinder.findChildViewById(R.id.view_action_switch, rootView);
      if (viewActionSwitch == null) {
        break missingId;
      }

      id = R.id.view_action_switch_filter;
      FrameLayout viewActionSwitchFilter = (FrameLayout) ViewFinder.findChildViewById(R.id.view_action_switch_filter, rootView);
      if (viewActionSwitchFilter == null) {
        break missingId;
      }

      id = R.id.view_action_switch_sticky;
      FrameLayout viewActionSwitchSticky = (FrameLayout) ViewFinder.findChildViewById(R.id.view_action_switch_sticky, rootView);
      if (viewActionSwitchSticky == null) {
        break missingId;
      }

      id = R.id.view_main_loading;
      CircularProgressIndicator viewMainLoading = (CircularProgressIndicator) ViewFinder.findChildViewById(R.id.view_main_loading, rootView);
      if (viewMainLoading == null) {
        break missingId;
      }

      id = R.id.view_tab1;
      ImageView viewTab1 = (ImageView) ViewFinder.findChildViewById(R.id.view_tab1, rootView);
      if (viewTab1 == null) {
        break missingId;
      }

      id = R.id.view_tab2;
      ImageView viewTab2 = (ImageView) ViewFinder.findChildViewById(R.id.view_tab2, rootView);
      if (viewTab2 == null) {
        break missingId;
      }

      id = R.id.view_tab3;
      ImageView viewTab3 = (ImageView) ViewFinder.findChildViewById(R.id.view_tab3, rootView);
      if (viewTab3 == null) {
        break missingId;
      }

      id = R.id.vp_fragment_container;
      FragmentContainerView vpFragmentContainer = (FragmentContainerView) ViewFinder.findChildViewById(R.id.vp_fragment_container, rootView);
      if (vpFragmentContainer == null) {
        break missingId;
      }

      id = 2131362855;
      if ((AppCompatImageView) ViewFinder.findChildViewById(2131362855, rootView) == null) {
        break missingId;
      }

      id = R.id.wm_edge_add_text;
      ImageView wmEdgeAddText = (ImageView) ViewFinder.findChildViewById(R.id.wm_edge_add_text, rootView);
      if (wmEdgeAddText == null) {
        break missingId;
      }

      id = 2131362886;
      if ((ImageView) ViewFinder.findChildViewById(2131362886, rootView) == null) {
        break missingId;
      }

      id = R.id.wm_edge_add_text_funiton;
      FrameLayout wmEdgeAddTextFuniton = (FrameLayout) ViewFinder.findChildViewById(R.id.wm_edge_add_text_funiton, rootView);
      if (wmEdgeAddTextFuniton == null) {
        break missingId;
      }

      id = R.id.wm_edge_delete;
      FrameLayout wmEdgeDelete = (FrameLayout) ViewFinder.findChildViewById(R.id.wm_edge_delete, rootView);
      if (wmEdgeDelete == null) {
        break missingId;
      }

      id = R.id.wm_edge_overlay;
      FrameLayout wmEdgeOverlay = (FrameLayout) ViewFinder.findChildViewById(R.id.wm_edge_overlay, rootView);
      if (wmEdgeOverlay == null) {
        break missingId;
      }

      id = R.id.wm_edge_overlay_auto;
      LottieAnimationView wmEdgeOverlayAuto = (LottieAnimationView) ViewFinder.findChildViewById(R.id.wm_edge_overlay_auto, rootView);
      if (wmEdgeOverlayAuto == null) {
        break missingId;
      }

      id = R.id.wm_edge_overlay_auto_loading;
      LottieAnimationView wmEdgeOverlayAutoLoading = (LottieAnimationView) ViewFinder.findChildViewById(R.id.wm_edge_overlay_auto_loading, rootView);
      if (wmEdgeOverlayAutoLoading == null) {
        break missingId;
      }

      id = R.id.wm_edge_scale;
      FrameLayout wmEdgeScale = (FrameLayout) ViewFinder.findChildViewById(R.id.wm_edge_scale, rootView);
      if (wmEdgeScale == null) {
        break missingId;
      }

      id = R.id.wm_edge_scale_funiton;
      FrameLayout wmEdgeScaleFuniton = (FrameLayout) ViewFinder.findChildViewById(R.id.wm_edge_scale_funiton, rootView);
      if (wmEdgeScaleFuniton == null) {
        break missingId;
      }

      id = R.id.wm_edge_seekbar;
      CustomGradientKt wmEdgeSeekbar = (CustomGradientKt) ViewFinder.findChildViewById(R.id.wm_edge_seekbar, rootView);
      if (wmEdgeSeekbar == null) {
        break missingId;
      }

      id = 2131363140;
      if ((CustomGradientKt) ViewFinder.findChildViewById(2131363140, rootView) == null) {
        break missingId;
      }

      id = R.id.wm_edge_seekbar_container;
      ConstraintLayout wmEdgeSeekbarContainer = (ConstraintLayout) ViewFinder.findChildViewById(R.id.wm_edge_seekbar_container, rootView);
      if (wmEdgeSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.wm_edge_seekbar_light_value;
      ConstraintLayout wmEdgeSeekbarLightValue = (ConstraintLayout) ViewFinder.findChildViewById(R.id.wm_edge_seekbar_light_value, rootView);
      if (wmEdgeSeekbarLightValue == null) {
        break missingId;
      }

      id = R.id.wm_edge_seekbar_line;
      View wmEdgeSeekbarLine = ViewFinder.findChildViewById(R.id.wm_edge_seekbar_line, rootView);
      if (wmEdgeSeekbarLine == null) {
        break missingId;
      }

      id = R.id.wm_edge_setting;
      ImageView wmEdgeSetting = (ImageView) ViewFinder.findChildViewById(R.id.wm_edge_setting, rootView);
      if (wmEdgeSetting == null) {
        break missingId;
      }

      id = R.id.wm_edge_thumb;
      ImageView wmEdgeThumb = (ImageView) ViewFinder.findChildViewById(R.id.wm_edge_thumb, rootView);
      if (wmEdgeThumb == null) {
        break missingId;
      }

      id = R.id.wm_edge_thumb_loading;
      PhasedLoadingView wmEdgeThumbLoading = (PhasedLoadingView) ViewFinder.findChildViewById(R.id.wm_edge_thumb_loading, rootView);
      if (wmEdgeThumbLoading == null) {
        break missingId;
      }

      id = R.id.wm_edge_thumb_sub_scene;
      FrameLayout wmEdgeThumbSubScene = (FrameLayout) ViewFinder.findChildViewById(R.id.wm_edge_thumb_sub_scene, rootView);
      if (wmEdgeThumbSubScene == null) {
        break missingId;
      }

      id = R.id.wm_edge_thumb_view_current;
      ImageView wmEdgeThumbViewCurrent = (ImageView) ViewFinder.findChildViewById(R.id.wm_edge_thumb_view_current, rootView);
      if (wmEdgeThumbViewCurrent == null) {
        break missingId;
      }

      id = R.id.wm_edge_thumb_view_pager_container;
      FrameLayout wmEdgeThumbViewPagerContainer = (FrameLayout) ViewFinder.findChildViewById(R.id.wm_edge_thumb_view_pager_container, rootView);
      if (wmEdgeThumbViewPagerContainer == null) {
        break missingId;
      }

      id = R.id.wm_edge_thumb_view_pager_container_transform;
      ConstraintLayout wmEdgeThumbViewPagerContainerTransform = (ConstraintLayout) ViewFinder.findChildViewById(R.id.wm_edge_thumb_view_pager_container_transform, rootView);
      if (wmEdgeThumbViewPagerContainerTransform == null) {
        break missingId;
      }

      id = R.id.wm_edge_type_face;
      RecyclerView wmEdgeTypeFace = (RecyclerView) ViewFinder.findChildViewById(R.id.wm_edge_type_face, rootView);
      if (wmEdgeTypeFace == null) {
        break missingId;
      }

      id = R.id.wm_pen_seekbar_alpha;
      CustomGradientKt wmPenSeekbarAlpha = (CustomGradientKt) ViewFinder.findChildViewById(R.id.wm_pen_seekbar_alpha, rootView);
      if (wmPenSeekbarAlpha == null) {
        break missingId;
      }

      id = R.id.wm_pen_seekbar_size;
      CustomGradientKt wmPenSeekbarSize = (CustomGradientKt) ViewFinder.findChildViewById(R.id.wm_pen_seekbar_size, rootView);
      if (wmPenSeekbarSize == null) {
        break missingId;
      }

      id = R.id.wm_pen_seekbar_sizevalue;
      GradientSeekBar wmPenSeekbarSizevalue = (GradientSeekBar) ViewFinder.findChildViewById(R.id.wm_pen_seekbar_sizevalue, rootView);
      if (wmPenSeekbarSizevalue == null) {
        break missingId;
      }

      id = R.id.wm_pen_seekbar_sizevalue_line;
      View wmPenSeekbarSizevalueLine = ViewFinder.findChildViewById(R.id.wm_pen_seekbar_sizevalue_line, rootView);
      if (wmPenSeekbarSizevalueLine == null) {
        break missingId;
      }

      id = R.id.wm_pen_seekbar_sizevalue_value;
      ConstraintLayout wmPenSeekbarSizevalueValue = (ConstraintLayout) ViewFinder.findChildViewById(R.id.wm_pen_seekbar_sizevalue_value, rootView);
      if (wmPenSeekbarSizevalueValue == null) {
        break missingId;
      }

      id = R.id.wr_undo;
      ImageView wrUndo = (ImageView) ViewFinder.findChildViewById(R.id.wr_undo, rootView);
      if (wrUndo == null) {
        break missingId;
      }

      id = R.id.wr_undo_redo;
      ImageView wrUndoRedo = (ImageView) ViewFinder.findChildViewById(R.id.wr_undo_redo, rootView);
      if (wrUndoRedo == null) {
        break missingId;
      }

      id = R.id.wr_view;
      ImageEditLayout wrView = (ImageEditLayout) ViewFinder.findChildViewById(R.id.wr_view, rootView);
      if (wrView == null) {
        break missingId;
      }

      id = R.id.wr_view_root;
      ConstraintLayout wrViewRoot = (ConstraintLayout) ViewFinder.findChildViewById(R.id.wr_view_root, rootView);
      if (wrViewRoot == null) {
        break missingId;
      }

      id = R.id.wv_banner_ad_container;
      FrameLayout wvBannerAdContainer = (FrameLayout) ViewFinder.findChildViewById(R.id.wv_banner_ad_container, rootView);
      if (wvBannerAdContainer == null) {
        break missingId;
      }

      id = R.id.wvtv_cache_phone_filesize;
      TypeFaceTextView wvtvCachePhoneFilesize = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.wvtv_cache_phone_filesize, rootView);
      if (wvtvCachePhoneFilesize == null) {
        break missingId;
      }

      id = R.id.wvtv_cache_phone_ressize;
      TypeFaceTextView wvtvCachePhoneRessize = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.wvtv_cache_phone_ressize, rootView);
      if (wvtvCachePhoneRessize == null) {
        break missingId;
      }

      id = R.id.wvtv_cache_phone_status;
      TypeFaceTextView wvtvCachePhoneStatus = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.wvtv_cache_phone_status, rootView);
      if (wvtvCachePhoneStatus == null) {
        break missingId;
      }

      id = R.id.wvv_first_line;
      View wvvFirstLine = ViewFinder.findChildViewById(R.id.wvv_first_line, rootView);
      if (wvvFirstLine == null) {
        break missingId;
      }

      id = R.id.wvv_second_line;
      View wvvSecondLine = ViewFinder.findChildViewById(R.id.wvv_second_line, rootView);
      if (wvvSecondLine == null) {
        break missingId;
      }

      return new ActivityEditorBinding((ConstraintLayout) rootView, containerImage,
          fcvToolbarContent, fcvToolbarPannel, imgOrigin, imgOriginAfter,
          bindingLayoutAutoaiPanel, layoutBack, layoutBannerAd,
          bindingLayoutBannerLoadingProgress80, layoutLoading, layoutPlaySetting, trMenuFilter,
          trMenuTransform, trMenuWatermark, trSave, trTextEditButton, txCancel, txTitleEdit,
          vCompositeEditView, vCustomGradient, vPanelActionMenu, viewActionBrush, viewActionEraser,
          viewActionMasaic, viewActionModifyPartial, viewActionShape, viewActionSwitch,
          viewActionSwitchFilter, viewActionSwitchSticky, viewMainLoading, viewTab1, viewTab2,
          viewTab3, vpFragmentContainer, wmEdgeAddText, wmEdgeAddTextFuniton, wmEdgeDelete,
          wmEdgeOverlay, wmEdgeOverlayAuto, wmEdgeOverlayAutoLoading, wmEdgeScale,
          wmEdgeScaleFuniton, wmEdgeSeekbar, wmEdgeSeekbarContainer, wmEdgeSeekbarLightValue,
          wmEdgeSeekbarLine, wmEdgeSetting, wmEdgeThumb, wmEdgeThumbLoading, wmEdgeThumbSubScene,
          wmEdgeThumbViewCurrent, wmEdgeThumbViewPagerContainer,
          wmEdgeThumbViewPagerContainerTransform, wmEdgeTypeFace, wmPenSeekbarAlpha,
          wmPenSeekbarSize, wmPenSeekbarSizevalue, wmPenSeekbarSizevalueLine,
          wmPenSeekbarSizevalueValue, wrUndo, wrUndoRedo, wrView, wrViewRoot, wvBannerAdContainer,
          wvtvCachePhoneFilesize, wvtvCachePhoneRessize, wvtvCachePhoneStatus, wvvFirstLine,
          wvvSecondLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

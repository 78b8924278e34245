/*
 * Holds direct, typed references to the views of one inflated graffiti editing panel, so callers
 * reach each control as a field instead of searching the tree. inflate creates the view tree from
 * a layout resource and passes its root to bind. bind looks up each required child by id in a
 * fixed order and wraps the included bottom panel in its own EditorPanelBottomBinding before it
 * calls the constructor. The role-named getters return the same objects as the fields, so both
 * ways of access see the same views.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.TouchCoordinatorLayout;
import com.ga.editor.basecommon.widget.container.TouchLinearLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import lib.editor.widget.CustomGradientKt;

import me.selnotec.imaging.view.ColorView;

import androidx.viewbinding.ViewBinding;

/**
 * Every reference is final and set once by the constructor, and the class keeps no other state, so
 * a binding stays tied to the one view tree it was built from.
 */
public final class EditorGraffitiPanelBinding implements ViewBinding {
  /**
   * The inflated root itself, also returned by getRoot and getRootLayout.
   */
  @NonNull
  public final TouchCoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ColorView colorView;

  /**
   * This is a nested binding built from the included bottom layout, not a view, so the children of
   * that layout are reached through bottomPanel rather than through this class.
   */
  @NonNull
  public final EditorPanelBottomBinding bottomPanel;

  @NonNull
  public final TouchLinearLayout toolsLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Group groupOne;

  @NonNull
  public final Group groupTwo;

  @NonNull
  public final RelativeLayout sizeLayout;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final TouchLinearLayout sliderLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomGradientKt hueBar;

  @NonNull
  public final CustomGradientKt satBar;

  @NonNull
  public final CustomGradientKt lumBar;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final AppCompatImageView previewIconOne;

  @NonNull
  public final AppCompatImageView previewIconTwo;

  @NonNull
  public final TypeFaceTextView titleText;

  public EditorGraffitiPanelBinding(@NonNull TouchCoordinatorLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ColorView colorView,
      @NonNull EditorPanelBottomBinding bottomPanel, @NonNull TouchLinearLayout toolsLayout,
      @NonNull View divider, @NonNull Group groupOne, @NonNull Group groupTwo,
      @NonNull RelativeLayout sizeLayout, @NonNull AppCompatImageButton backButton,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
      @NonNull TouchLinearLayout sliderLayout, @NonNull RecyclerView recyclerView,
      @NonNull CustomGradientKt hueBar, @NonNull CustomGradientKt satBar,
      @NonNull CustomGradientKt lumBar, @NonNull ConstraintLayout previewLayout,
      @NonNull AppCompatImageView previewIconOne, @NonNull AppCompatImageView previewIconTwo,
      @NonNull TypeFaceTextView titleText) {
    // Each argument is stored unchanged and nothing is checked here; the non-null promise of the
    // annotations is kept only because bind calls this after every lookup has succeeded.
    this.rootView = rootView;
    this.container = container;
    this.colorView = colorView;
    this.bottomPanel = bottomPanel;
    this.toolsLayout = toolsLayout;
    this.divider = divider;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.sizeLayout = sizeLayout;
    this.backButton = backButton;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.sliderLayout = sliderLayout;
    this.recyclerView = recyclerView;
    this.hueBar = hueBar;
    this.satBar = satBar;
    this.lumBar = lumBar;
    this.previewLayout = previewLayout;
    this.previewIconOne = previewIconOne;
    this.previewIconTwo = previewIconTwo;
    this.titleText = titleText;
  }

  /**
   * Returns the same object as rootView, typed as a plain View as the ViewBinding interface
   * requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  // The graffiti helper names the same views by their role in the panel.
  @NonNull public TouchCoordinatorLayout getRootLayout() { return rootView; }
  /**
   * Each getter hands back a stored field with no lookup; for example getThicknessSlider returns
   * hueBar and getStrawLayout returns sizeLayout.
   */
  @NonNull public TouchLinearLayout getBottomSheetView() { return toolsLayout; }
  @NonNull public TouchLinearLayout getTouchLayout() { return sliderLayout; }
  @NonNull public CustomGradientKt getThicknessSlider() { return hueBar; }
  @NonNull public CustomGradientKt getOpacitySlider() { return satBar; }
  @NonNull public CustomGradientKt getPreviewSizeSlider() { return lumBar; }
  @NonNull public TypeFaceTextView getPreviewSizeText() { return titleText; }
  @NonNull public AppCompatImageButton getColorPickerButton() { return backButton; }
  @NonNull public RelativeLayout getStrawLayout() { return sizeLayout; }
  @NonNull public AppCompatImageView getDrawModeButton() { return iconOne; }
  @NonNull public AppCompatImageView getEraserModeButton() { return iconTwo; }
  /**
   * getUndoIcon and getUndoButton both return previewIconOne, and the two redo getters both return
   * previewIconTwo, so a change made through one name is seen through the other.
   */
  @NonNull public AppCompatImageView getUndoIcon() { return previewIconOne; }
  @NonNull public AppCompatImageView getRedoIcon() { return previewIconTwo; }
  @NonNull public AppCompatImageView getUndoButton() { return previewIconOne; }
  @NonNull public AppCompatImageView getRedoButton() { return previewIconTwo; }
  /**
   * These return ConstraintLayout Group objects, which apply visibility to the widgets they
   * reference, so hiding one group hides every widget it lists.
   */
  @NonNull public Group getSliderGroup() { return groupOne; }
  @NonNull public Group getHintView() { return groupTwo; }
  @NonNull public ConstraintLayout getControlsLayout() { return previewLayout; }

  /**
   * With no parent, the root gets no layout params from a parent and is not attached, so the
   * caller must add it to a hierarchy.
   */
  @NonNull
  public static EditorGraffitiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorGraffitiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, which the cast in
    // bind needs; attaching then happens through addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(2131558675, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so the lookups see the same tree whether or not it was
    // attached.
    return bind(root);
  }

  @NonNull
  public static EditorGraffitiPanelBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id and then breaks out of this labelled block on a null result, which skips
    // the return and lands on the throw below; the first missing view ends binding and later ids
    // are never checked.
    missingId: {
      id = 2131362197;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.findView(2131362197, rootView);
      if (container == null) {
        break missingId;
      }

      id = 2131362233;
      ColorView colorView = (ColorView) ViewFinder.findView(2131362233, rootView);
      if (colorView == null) {
        break missingId;
      }

      id = 2131362387;
      // The include is found as a plain View and bound at once, before the lookups that follow; if
      // one of those later fails, this nested binding is discarded with the rest.
      View bottomPanel = ViewFinder.findView(2131362387, rootView);
      if (bottomPanel == null) {
        break missingId;
      }
      EditorPanelBottomBinding bindingBottomPanel = EditorPanelBottomBinding.bind(bottomPanel);

      id = 2131362604;
      TouchLinearLayout toolsLayout = (TouchLinearLayout) ViewFinder.findView(2131362604, rootView);
      if (toolsLayout == null) {
        break missingId;
      }

      id = 2131362605;
      View divider = ViewFinder.findView(2131362605, rootView);
      if (divider == null) {
        break missingId;
      }

      id = 2131362613;
      Group groupOne = (Group) ViewFinder.findView(2131362613, rootView);
      if (groupOne == null) {
        break missingId;
      }

      id = 2131362617;
      Group groupTwo = (Group) ViewFinder.findView(2131362617, rootView);
      if (groupTwo == null) {
        break missingId;
      }

      id = 2131362667;
      RelativeLayout sizeLayout = (RelativeLayout) ViewFinder.findView(2131362667, rootView);
      if (sizeLayout == null) {
        break missingId;
      }

      id = 2131362668;
      AppCompatImageButton backButton = (AppCompatImageButton) ViewFinder.findView(2131362668, rootView);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362827;
      AppCompatImageView iconOne = (AppCompatImageView) ViewFinder.findView(2131362827, rootView);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131362828;
      AppCompatImageView extraIconOne = (AppCompatImageView) ViewFinder.findView(2131362828, rootView);
      if (extraIconOne == null) {
        break missingId;
      }

      id = 2131362829;
      AppCompatImageView extraIconTwo = (AppCompatImageView) ViewFinder.findView(2131362829, rootView);
      if (extraIconTwo == null) {
        break missingId;
      }

      id = 2131362853;
      AppCompatImageView iconTwo = (AppCompatImageView) ViewFinder.findView(2131362853, rootView);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131362903;
      AppCompatImageView extraIconThree = (AppCompatImageView) ViewFinder.findView(2131362903, rootView);
      if (extraIconThree == null) {
        break missingId;
      }

      id = 2131363027;
      TouchLinearLayout sliderLayout = (TouchLinearLayout) ViewFinder.findView(2131363027, rootView);
      if (sliderLayout == null) {
        break missingId;
      }

      id = 2131363513;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(2131363513, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363578;
      // The three CustomGradientKt bars sit at consecutive ids and are passed to the constructor
      // in that same order as hueBar, satBar and lumBar.
      CustomGradientKt hueBar = (CustomGradientKt) ViewFinder.findView(2131363578, rootView);
      if (hueBar == null) {
        break missingId;
      }

      id = 2131363579;
      CustomGradientKt satBar = (CustomGradientKt) ViewFinder.findView(2131363579, rootView);
      if (satBar == null) {
        break missingId;
      }

      id = 2131363580;
      CustomGradientKt lumBar = (CustomGradientKt) ViewFinder.findView(2131363580, rootView);
      if (lumBar == null) {
        break missingId;
      }

      id = 2131363711;
      ConstraintLayout previewLayout = (ConstraintLayout) ViewFinder.findView(2131363711, rootView);
      if (previewLayout == null) {
        break missingId;
      }

      id = 2131363712;
      AppCompatImageView previewIconOne = (AppCompatImageView) ViewFinder.findView(2131363712, rootView);
      if (previewIconOne == null) {
        break missingId;
      }

      id = 2131363713;
      AppCompatImageView previewIconTwo = (AppCompatImageView) ViewFinder.findView(2131363713, rootView);
      if (previewIconTwo == null) {
        break missingId;
      }

      id = 2131364020;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findView(2131364020, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364021;
      TypeFaceTextView titleTextTwo = (TypeFaceTextView) ViewFinder.findView(2131364021, rootView);
      if (titleTextTwo == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned non-null; casting the root here means a
      // root that is not a TouchCoordinatorLayout fails with ClassCastException instead of the
      // NullPointerException below.
      return new EditorGraffitiPanelBinding((TouchCoordinatorLayout) rootView, container, colorView,
          bindingBottomPanel, toolsLayout, divider, groupOne, groupTwo, sizeLayout, backButton,
          iconOne, iconTwo, sliderLayout, recyclerView, hueBar, satBar, lumBar, previewLayout,
          previewIconOne, previewIconTwo, titleText);
    }
    // id still holds the value set just before the failed lookup, so the resource name reported is
    // that of the missing view; an id with no resource name makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the text CommonHelper.decodeString returns, followed by that resource name.
    throw new NullPointerException(CommonHelper.decodeString("","").concat(missingId));
  }
}

/*
 * Gives typed access to the views of an inflated HSL adjustment panel and to four HslChannel
 * objects that the binding creates for itself. inflate builds the tree from a layout resource and
 * hands the root to bind. bind checks each required child in a fixed order, first by R.id
 * constants through ViewBindings.findChildViewById and then by numeric ids through ViewFinder, and
 * wraps the two included layouts in their own bindings. initView resets the four channels to 50
 * and then runs a callback from the caller. The view references are final and point into the
 * single tree passed to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import gallery.photogallery.pictures.vault.album.R;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import lib.editor.widget.GradientSeekBar;

import androidx.viewbinding.ViewBinding;

public final class EditorHslPanelBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of another type fails with
   * ClassCastException before any field is set.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final View animatedView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final FrameLayout colorPickLayout;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final View hintView;

  @NonNull
  public final View headerView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final LinearLayout optionTabs;

  @NonNull
  public final FrameLayout optionArea;

  @NonNull
  public final ImageView ivCompare;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * Built by LayoutEditorAdjustDofBinding.bind from the included view, so the children of that
   * include are reached through this nested binding.
   */
  @NonNull
  public final LayoutEditorAdjustDofBinding adjustPanel;

  /** The depth tabs, the same include as adjustPanel. */
  @NonNull
  public final LayoutEditorAdjustDofBinding layoutDof;

  /**
   * Bound from the same numeric id as the bottom panel in EditorGraffitiPanelBinding, through
   * EditorPanelBottomBinding.bind.
   */
  @NonNull
  public final EditorPanelBottomBinding bottomPanel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GradientSeekBar seekBarOne;

  @NonNull
  public final GradientSeekBar seekBarTwo;

  @NonNull
  public final GradientSeekBar seekBarThree;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final ImageView previewIconOne;

  @NonNull
  public final ImageView previewIconTwo;

  /**
   * Takes one argument fewer than there are view and binding fields, because the adjustPanel
   * argument fills two fields; nothing is checked here, so non-null values depend on bind having
   * succeeded.
   */
  public EditorHslPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomBar, @NonNull View animatedView, @NonNull View overlayView, @NonNull FrameLayout colorPickLayout, @NonNull TextView doneButton, @NonNull View hintView, @NonNull View headerView, @NonNull FrameLayout contentFrame, @NonNull RecyclerView optionList, @NonNull LinearLayout optionTabs, @NonNull FrameLayout optionArea, @NonNull ImageView ivCompare, @NonNull ImageView ivRedo, @NonNull ImageView ivUndo,
      @NonNull AppCompatImageView closeIcon, @NonNull LayoutEditorAdjustDofBinding adjustPanel,
      @NonNull EditorPanelBottomBinding bottomPanel, @NonNull RecyclerView recyclerView,
      @NonNull GradientSeekBar seekBarOne, @NonNull GradientSeekBar seekBarTwo,
      @NonNull GradientSeekBar seekBarThree, @NonNull LinearLayout controlsLayout,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout previewLayout,
      @NonNull ImageView previewIconOne, @NonNull ImageView previewIconTwo) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.animatedView = animatedView;
    this.overlayView = overlayView;
    this.colorPickLayout = colorPickLayout;
    this.doneButton = doneButton;
    this.hintView = hintView;
    this.headerView = headerView;
    this.contentFrame = contentFrame;
    this.optionList = optionList;
    this.optionTabs = optionTabs;
    this.optionArea = optionArea;
    this.ivCompare = ivCompare;
    this.ivRedo = ivRedo;
    this.ivUndo = ivUndo;
    this.closeIcon = closeIcon;
    this.adjustPanel = adjustPanel;
    this.layoutDof = adjustPanel;
    this.bottomPanel = bottomPanel;
    this.recyclerView = recyclerView;
    this.seekBarOne = seekBarOne;
    this.seekBarTwo = seekBarTwo;
    this.seekBarThree = seekBarThree;
    this.controlsLayout = controlsLayout;
    this.frameLayout = frameLayout;
    this.previewLayout = previewLayout;
    this.previewIconOne = previewIconOne;
    this.previewIconTwo = previewIconTwo;
  }

  /** The per-colour sliders of the panel (50: unchanged). */
  public final gallery.photogallery.pictures.vault.album.activity.edit.collage.HslChannel sbAdjustRed =
      new gallery.photogallery.pictures.vault.album.activity.edit.collage.HslChannel();
  /**
   * These channels come from field initialisers that run as part of construction, so each binding
   * owns its own four HslChannel objects, separate from every view that bind finds.
   */
  public final gallery.photogallery.pictures.vault.album.activity.edit.collage.HslChannel sbAdjustYellow =
      new gallery.photogallery.pictures.vault.album.activity.edit.collage.HslChannel();
  public final gallery.photogallery.pictures.vault.album.activity.edit.collage.HslChannel sbAdjustGreen =
      new gallery.photogallery.pictures.vault.album.activity.edit.collage.HslChannel();
  public final gallery.photogallery.pictures.vault.album.activity.edit.collage.HslChannel sbAdjustBlue =
      new gallery.photogallery.pictures.vault.album.activity.edit.collage.HslChannel();

  /** Puts the sliders back to the middle, then calls onDone. */
  public void initView(kotlin.jvm.functions.Function0<kotlin.Unit> onDone) {
    // Only the four HslChannel objects are reset; the GradientSeekBar views seekBarOne to
    // seekBarThree are left as they are.
    sbAdjustRed.setProgress(50);
    sbAdjustYellow.setProgress(50);
    sbAdjustGreen.setProgress(50);
    sbAdjustBlue.setProgress(50);
    // onDone runs synchronously on the caller's thread after all four setProgress calls, so it
    // sees every channel at 50; a null onDone throws NullPointerException only after the resets
    // are done.
    onDone.invoke();
  }

  /**
   * Returns the same ConstraintLayout as rootView, typed as a View for the ViewBinding interface.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and no parent layout params apply, so the caller places
   * the returned root.
   */
  @NonNull
  public static EditorHslPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorHslPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the inflated root that bind casts, and addView then does the
    // attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558676, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorHslPanelBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks out of this labelled block, skipping the return and reaching
    // the throw, with id naming the view that was not found.
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById infers its type from the variable, so no cast is written, but a view of
      // the wrong type still fails with ClassCastException at this assignment.
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.animated_view;
      View animatedView = ViewBindings.findChildViewById(rootView, id);
      if (animatedView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.color_pick_layout;
      FrameLayout colorPickLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorPickLayout == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.hint_view;
      View hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.option_list;
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.option_tabs;
      LinearLayout optionTabs = ViewBindings.findChildViewById(rootView, id);
      if (optionTabs == null) {
        break missingId;
      }

      id = R.id.option_area;
      FrameLayout optionArea = ViewBindings.findChildViewById(rootView, id);
      if (optionArea == null) {
        break missingId;
      }

      id = R.id.iv_compare;
      ImageView ivCompare = ViewBindings.findChildViewById(rootView, id);
      if (ivCompare == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      ImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      // From here on the lookups use numeric ids through ViewFinder, with the same rule that a
      // null result stops binding.
      id = 2131362383;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewFinder.findView(2131362383, rootView);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131362384;
      View adjustPanel = ViewFinder.findView(2131362384, rootView);
      if (adjustPanel == null) {
        break missingId;
      }
      // The nested binding is made right after the include is found; if a later lookup fails, it
      // is thrown away along with everything else.
      LayoutEditorAdjustDofBinding bindingAdjustPanel = LayoutEditorAdjustDofBinding.bind(adjustPanel);

      id = 2131362387;
      View bottomPanel = ViewFinder.findView(2131362387, rootView);
      if (bottomPanel == null) {
        break missingId;
      }
      EditorPanelBottomBinding bindingBottomPanel = EditorPanelBottomBinding.bind(bottomPanel);

      id = 2131362657;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(2131362657, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362658;
      GradientSeekBar seekBarOne = (GradientSeekBar) ViewFinder.findView(2131362658, rootView);
      if (seekBarOne == null) {
        break missingId;
      }

      id = 2131362659;
      GradientSeekBar seekBarTwo = (GradientSeekBar) ViewFinder.findView(2131362659, rootView);
      if (seekBarTwo == null) {
        break missingId;
      }

      id = 2131362660;
      GradientSeekBar seekBarThree = (GradientSeekBar) ViewFinder.findView(2131362660, rootView);
      if (seekBarThree == null) {
        break missingId;
      }

      id = 2131363021;
      LinearLayout controlsLayout = (LinearLayout) ViewFinder.findView(2131363021, rootView);
      if (controlsLayout == null) {
        break missingId;
      }

      id = 2131363155;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(2131363155, rootView);
      if (frameLayout == null) {
        break missingId;
      }

      // These three preview ids are the ones EditorGraffitiPanelBinding also binds; here they are
      // typed as ImageView rather than AppCompatImageView.
      id = 2131363711;
      ConstraintLayout previewLayout = (ConstraintLayout) ViewFinder.findView(2131363711, rootView);
      if (previewLayout == null) {
        break missingId;
      }

      id = 2131363712;
      ImageView previewIconOne = (ImageView) ViewFinder.findView(2131363712, rootView);
      if (previewIconOne == null) {
        break missingId;
      }

      id = 2131363713;
      ImageView previewIconTwo = (ImageView) ViewFinder.findView(2131363713, rootView);
      if (previewIconTwo == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded; bindingAdjustPanel is passed once and
      // ends up in both adjustPanel and layoutDof.
      return new EditorHslPanelBinding((ConstraintLayout) rootView, bottomBar, animatedView, overlayView, colorPickLayout, doneButton, hintView, headerView, contentFrame, optionList, optionTabs, optionArea, ivCompare, ivRedo, ivUndo, closeIcon, bindingAdjustPanel,
          bindingBottomPanel, recyclerView, seekBarOne, seekBarTwo, seekBarThree, controlsLayout,
          frameLayout, previewLayout, previewIconOne, previewIconTwo);
    }
    // getResourceName turns the id of the failed lookup into its resource name, and the exception
    // message is the text from CommonHelper.decodeString followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("","").concat(missingId));
  }
}

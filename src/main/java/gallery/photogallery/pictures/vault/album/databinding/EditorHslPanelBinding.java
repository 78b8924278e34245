package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import lib.editor.widget.GradientSeekBar;

import v2.ViewBinding;

public final class EditorHslPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LayoutEditorAdjustDofBinding adjustPanel;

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

  public EditorHslPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull LayoutEditorAdjustDofBinding adjustPanel,
      @NonNull EditorPanelBottomBinding bottomPanel, @NonNull RecyclerView recyclerView,
      @NonNull GradientSeekBar seekBarOne, @NonNull GradientSeekBar seekBarTwo,
      @NonNull GradientSeekBar seekBarThree, @NonNull LinearLayout controlsLayout,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout previewLayout,
      @NonNull ImageView previewIconOne, @NonNull ImageView previewIconTwo) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.adjustPanel = adjustPanel;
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

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorHslPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorHslPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
    missingId: {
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

      return new EditorHslPanelBinding((ConstraintLayout) rootView, closeIcon, bindingAdjustPanel,
          bindingBottomPanel, recyclerView, seekBarOne, seekBarTwo, seekBarThree, controlsLayout,
          frameLayout, previewLayout, previewIconOne, previewIconTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("","").concat(missingId));
  }
}

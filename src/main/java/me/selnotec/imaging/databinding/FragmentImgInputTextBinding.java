/*
 * Wraps the views of the text input fragment layout in final fields so callers reach them without
 * looking them up again. The inflate methods build the layout and pass its root to bind. bind
 * looks up each required child by id in a fixed order and throws a NullPointerException that names
 * the first id it cannot resolve, so no binding is built with a view missing. Extra getters return
 * the same fields under other names, and getFrameLayout1 and getInputPanel return the same frame.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import com.ga.editor.basecommon.widget.MyNestScrollView;
import me.selnotec.imaging.view.StickerEditView;

import androidx.viewbinding.ViewBinding;

/**
 * Immutable holder: every field is set once in the constructor from views that bind has already
 * checked for null.
 */
public final class FragmentImgInputTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Holds the root frame itself, because bind passes the root for this field.
   */
  @NonNull
  public final FrameLayout flCenter;

  /**
   * Holds the child that bind finds under R.id.fl_center.
   */
  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final MyNestScrollView myNestScrollView;

  @NonNull
  public final StickerEditView stickerEditView;

  public FragmentImgInputTextBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull FrameLayout flCenter, @NonNull FrameLayout flTop,
      @NonNull MyNestScrollView myNestScrollView, @NonNull StickerEditView stickerEditView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.flCenter = flCenter;
    this.flTop = flTop;
    this.myNestScrollView = myNestScrollView;
    this.stickerEditView = stickerEditView;
  }

  // The text input fragment names the root frame and the centre frame this way.
  @NonNull
  public FrameLayout getFrameLayout() {
    // Because bind stores the root in flCenter, this returns the same object as getRoot.
    return flCenter;
  }

  /**
   * Returns flTop, the view found by R.id.fl_center, which is the same object getInputPanel
   * returns.
   */
  @NonNull
  public FrameLayout getFrameLayout1() {
    return flTop;
  }

  // The keyboard callback names the panel shown above the keyboard, the scroll area sized to the
  // space left above it, and the text editor inside it this way.
  @NonNull
  public FrameLayout getInputPanel() {
    return flTop;
  }

  @NonNull
  public MyNestScrollView getContentContainer() {
    return myNestScrollView;
  }

  @NonNull
  public StickerEditView getTextContainer() {
    return stickerEditView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_img_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgInputTextBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) ViewFinder.findChildViewById(R.id.cancel, rootView);
      if (cancel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException before any later
      // lookup runs.
      FrameLayout flCenter = (FrameLayout) rootView;

      id = R.id.fl_center;
      FrameLayout flTop = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_center, rootView);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.my_nest_scroll_view;
      MyNestScrollView myNestScrollView =
          (MyNestScrollView) ViewFinder.findChildViewById(R.id.my_nest_scroll_view, rootView);
      if (myNestScrollView == null) {
        break missingId;
      }

      id = R.id.sticker_edit_view;
      StickerEditView stickerEditView =
          (StickerEditView) ViewFinder.findChildViewById(R.id.sticker_edit_view, rootView);
      if (stickerEditView == null) {
        break missingId;
      }

      return new FragmentImgInputTextBinding((FrameLayout) rootView, cancel, flCenter, flTop,
          myNestScrollView, stickerEditView);
    }
    // For example, if the lookup for R.id.cancel returns null, id still holds that value and the
    // message ends with a resource name of the form package:id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

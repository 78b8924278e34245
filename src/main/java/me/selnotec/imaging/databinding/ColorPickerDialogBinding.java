/*
 * Binds the inflated color picker dialog layout: inflate builds the view tree and bind checks that
 * ten required children exist before exposing the root and the fragment container. The other nine
 * lookups are only checked and then dropped, so a layout missing any of them still fails to bind.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import me.selnotec.imaging.view.CommonColorView;
import me.selnotec.imaging.view.colorpicker.ColorPlateView;

import androidx.viewbinding.ViewBinding;

public final class ColorPickerDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The constructor takes the container first and the root second, the reverse of the field order.
   */
  public ColorPickerDialogBinding(@NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.color_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogBinding bind(@NonNull View rootView) {
    // id always holds the ID being checked, so after a break it names the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null.
      id = 2131362232;
      ColorPlateView cpvSat = ViewFinder.findChildView(2131362232, rootView);
      if (cpvSat == null) {
        break missingId;
      }

      id = 2131362243;
      RelativeLayout rlArgb = ViewFinder.findChildView(2131362243, rootView);
      if (rlArgb == null) {
        break missingId;
      }

      id = 2131362662;
      ImageView ivEyeDropper = ViewFinder.findChildView(2131362662, rootView);
      if (ivEyeDropper == null) {
        break missingId;
      }

      id = 2131362668;
      ImageView ivSlctColor = ViewFinder.findChildView(2131362668, rootView);
      if (ivSlctColor == null) {
        break missingId;
      }

      id = 2131362742;
      FrameLayout fragmentContainer = ViewFinder.findChildView(2131362742, rootView);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131362834;
      CommonColorView flColor = ViewFinder.findChildView(2131362834, rootView);
      if (flColor == null) {
        break missingId;
      }

      id = 2131363346;
      ImageView ivTransform = ViewFinder.findChildView(2131363346, rootView);
      if (ivTransform == null) {
        break missingId;
      }

      id = 2131363427;
      RecyclerView rvColorPalette = ViewFinder.findChildView(2131363427, rootView);
      if (rvColorPalette == null) {
        break missingId;
      }

      id = 2131363958;
      ImageView imageView = ViewFinder.findChildView(2131363958, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363964;
      ImageView imageView2 = ViewFinder.findChildView(2131363964, rootView);
      if (imageView2 == null) {
        break missingId;
      }

      // Reaching here means all ten lookups succeeded; the root is cast to LinearLayout, which
      // throws ClassCastException if the layout's root is another type.
      return new ColorPickerDialogBinding(fragmentContainer, (LinearLayout) rootView);
    }
    // getResourceName turns the failing ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

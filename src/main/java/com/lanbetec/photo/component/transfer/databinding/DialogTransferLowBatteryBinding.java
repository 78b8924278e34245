/*
 * Binds a layout with a ConstraintLayout root and keeps one text view and one image view. inflate
 * inflates the layout, adds it to parent only on request, and calls bind. bind requires five
 * children in a fixed order and throws a NullPointerException naming the first absent one.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class DialogTransferLowBatteryBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TypeFaceTextView messageText;

  @NonNull
  public final AppCompatImageView batteryImage;

  /**
   * The image comes before the root in this parameter list, so argument order matters when calling
   * it directly.
   */
  public DialogTransferLowBatteryBinding(@NonNull AppCompatImageView batteryImage,
      @NonNull ConstraintLayout rootLayout, @NonNull TypeFaceTextView messageText) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.batteryImage = batteryImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogTransferLowBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferLowBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root; attaching with addView requires
    // parent to be non-null.
    View root = inflater.inflate(2131558644, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferLowBatteryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131362100;
      TypeFaceTextView messageText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (messageText == null) {
        break missingId;
      }

      id = 2131362831;
      AppCompatImageView batteryImage = (AppCompatImageView) ViewFinder.findViewById(id, rootView);
      if (batteryImage == null) {
        break missingId;
      }

      // chargeImage, txt20 and txt70 are required but not stored, so removing any of them from the
      // layout makes bind throw.
      id = 2131362884;
      AppCompatImageView chargeImage = (AppCompatImageView) ViewFinder.findViewById(id, rootView);
      if (chargeImage == null) {
        break missingId;
      }

      id = 2131364059;
      TypeFaceTextView txt20 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txt20 == null) {
        break missingId;
      }

      id = 2131364266;
      TypeFaceTextView txt70 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txt70 == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout; any other type throws ClassCastException
      // after all lookups succeed.
      return new DialogTransferLowBatteryBinding(batteryImage, (ConstraintLayout) rootView,
          messageText);
    }
    // Only reached after a break. An id unknown to the resources makes getResourceName throw
    // Resources.NotFoundException before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

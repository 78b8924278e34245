/*
 * Binds a layout with a ConstraintLayout root and keeps an image view and three text views, all of
 * them required. inflate inflates the layout, optionally attaches it, and passes the root to bind.
 * bind checks the four children in order and throws a NullPointerException naming the first one
 * missing.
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

public final class DialogTransferWarningBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TypeFaceTextView messageText;

  @NonNull
  public final AppCompatImageView warningImage;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final TypeFaceTextView actionText;

  /**
   * The image is the first parameter and the root the second, so direct callers must follow this
   * order.
   */
  public DialogTransferWarningBinding(@NonNull AppCompatImageView warningImage,
      @NonNull ConstraintLayout rootLayout, @NonNull TypeFaceTextView messageText,
      @NonNull TypeFaceTextView titleText, @NonNull TypeFaceTextView actionText) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.warningImage = warningImage;
    this.titleText = titleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogTransferWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is returned because attachToRoot is false; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(2131558648, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferWarningBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Every view looked up here is also kept in a field, so the binding's fields match its
      // required children one for one.
      id = 2131362100;
      TypeFaceTextView messageText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (messageText == null) {
        break missingId;
      }

      id = 2131362831;
      AppCompatImageView warningImage = (AppCompatImageView) ViewFinder.findViewById(id, rootView);
      if (warningImage == null) {
        break missingId;
      }

      id = 2131364266;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364267;
      TypeFaceTextView actionText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (actionText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout and throws ClassCastException for any other root
      // type.
      return new DialogTransferWarningBinding(warningImage, (ConstraintLayout) rootView, messageText,
          titleText, actionText);
    }
    // Only reached after a break, with id holding the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

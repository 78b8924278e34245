/*
 * Binds a layout with a ConstraintLayout root and keeps two text views and one image view. inflate
 * inflates the layout, optionally attaches it to parent, and hands the root to bind. bind checks
 * seven children in order and keeps the first three. It throws a NullPointerException naming the
 * first child that is absent.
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

public final class DialogTransferQrcodeTimeoutBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final TypeFaceTextView messageText;

  @NonNull
  public final AppCompatImageView timeoutImage;

  /**
   * Stores the views without null checks; only instances built by bind are known to hold non-null
   * views.
   */
  public DialogTransferQrcodeTimeoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TypeFaceTextView titleText, @NonNull TypeFaceTextView messageText,
      @NonNull AppCompatImageView timeoutImage) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.timeoutImage = timeoutImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogTransferQrcodeTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferQrcodeTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, is returned because attachToRoot is false. parent is still
    // used to build the root's LayoutParams and must be non-null if attachToParent is true.
    View root = inflater.inflate(2131558645, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferQrcodeTimeoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it at the absent view. A view of
      // another type fails the cast with ClassCastException instead.
      id = 2131362102;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362108;
      TypeFaceTextView messageText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (messageText == null) {
        break missingId;
      }

      id = 2131362831;
      AppCompatImageView timeoutImage = (AppCompatImageView) ViewFinder.findViewById(id, rootView);
      if (timeoutImage == null) {
        break missingId;
      }

      // The four txt lookups from here on are presence checks only; none of them has a field, but
      // each must exist in the layout.
      id = 2131364088;
      TypeFaceTextView txtFrame = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txtFrame == null) {
        break missingId;
      }

      id = 2131364089;
      TypeFaceTextView txtLeft = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txtLeft == null) {
        break missingId;
      }

      id = 2131364090;
      TypeFaceTextView txtQr = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txtQr == null) {
        break missingId;
      }

      id = 2131364091;
      TypeFaceTextView txtScan = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txtScan == null) {
        break missingId;
      }

      return new DialogTransferQrcodeTimeoutBinding((ConstraintLayout) rootView, titleText,
          messageText, timeoutImage);
    }
    // Only reached after a break; the message ends with the package:type/entry name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

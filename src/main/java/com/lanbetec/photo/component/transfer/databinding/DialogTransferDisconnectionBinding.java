/*
 * Binds a layout whose root is a ConstraintLayout and exposes two TypeFaceButtons and two
 * TypeFaceTextViews as final fields. inflate inflates the layout, attaches it with addView only on
 * request, and passes the root to bind. bind requires all four children and throws a
 * NullPointerException naming the first one missing.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class DialogTransferDisconnectionBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TypeFaceButton primaryButton;

  @NonNull
  public final TypeFaceButton secondaryButton;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final TypeFaceTextView messageText;

  public DialogTransferDisconnectionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TypeFaceButton primaryButton, @NonNull TypeFaceButton secondaryButton,
      @NonNull TypeFaceTextView titleText, @NonNull TypeFaceTextView messageText) {
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogTransferDisconnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferDisconnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root itself. Attaching is a
    // separate addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558642, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferDisconnectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in this fixed order and id tracks the current one, so a layout lacking both
      // buttons reports only the first of them.
      id = 2131362081;
      TypeFaceButton primaryButton = (TypeFaceButton) ViewFinder.findViewById(id, rootView);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131362090;
      TypeFaceButton secondaryButton = (TypeFaceButton) ViewFinder.findViewById(id, rootView);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131363999;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364000;
      TypeFaceTextView contentText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (contentText == null) {
        break missingId;
      }

      // The view found as contentText is stored in messageText. The root cast requires a
      // ConstraintLayout root and throws ClassCastException otherwise.
      return new DialogTransferDisconnectionBinding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, titleText, contentText);
    }
    // Runs only after a break; getResourceName turns the missing id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

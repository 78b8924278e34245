/*
 * Binds a layout with a ConstraintLayout root and keeps a TypeFaceButton and a TypeFaceTextView.
 * inflate inflates the layout, attaches it only when asked, and calls bind. bind requires four
 * children in order and throws a NullPointerException naming the first one missing.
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

public final class DialogTransferStorageSpaceBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TypeFaceButton actionButton;

  @NonNull
  public final TypeFaceTextView storageText;

  public DialogTransferStorageSpaceBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TypeFaceButton actionButton, @NonNull TypeFaceTextView storageText) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.storageText = storageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogTransferStorageSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferStorageSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned for bind. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(2131558646, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferStorageSpaceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The button is the first required view, so a layout without it reports this id even if
      // later views are missing too.
      id = 2131362100;
      TypeFaceButton actionButton = (TypeFaceButton) ViewFinder.findViewById(id, rootView);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363937;
      TypeFaceTextView storageText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (storageText == null) {
        break missingId;
      }

      // txtNoSpace and txtTitle are required only for presence; they get no field, yet the absence
      // of either makes bind throw.
      id = 2131363938;
      TypeFaceTextView txtNoSpace = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txtNoSpace == null) {
        break missingId;
      }

      id = 2131363939;
      TypeFaceTextView txtTitle = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException.
      return new DialogTransferStorageSpaceBinding((ConstraintLayout) rootView, actionButton,
          storageText);
    }
    // Reached only through a break, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

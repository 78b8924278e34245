/*
 * Binds the confirm-clean dialog layout R.layout.dialog_sure_clean. It checks that cancel_text,
 * tvcontent, tvhint and tvok are present as TypeFaceTextViews, in that order, and wraps the root
 * ConstraintLayout, which is the only view exposed.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class DialogSureCleanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static DialogSureCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSureCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the parent must be non-null for the addView
    // below.
    @NonNull View root = inflater.inflate(R.layout.dialog_sure_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSureCleanBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          // id is set before each lookup so the message after the block names the failed id; for
          // example, if tvhint is missing, id holds R.id.tvhint when the break leaves the block.
          id = R.id.cancel_text;
          TypeFaceTextView cancelText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.cancel_text, rootView);
          if (cancelText == null) {
              break missingId;
          }

          id = R.id.tvcontent;
          TypeFaceTextView tvcontent = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvcontent, rootView);
          if (tvcontent == null) {
              break missingId;
          }

          id = R.id.tvhint;
          TypeFaceTextView tvhint = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvhint, rootView);
          if (tvhint == null) {
              break missingId;
          }

          id = R.id.tvok;
          TypeFaceTextView tvok = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvok, rootView);
          if (tvok == null) {
              break missingId;
          }

          // Reached only when all four ids are found; the root cast comes last.
          return new DialogSureCleanBinding((ConstraintLayout) rootView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Stores the root without checking its children; only bind validates the layout.
   */
  public DialogSureCleanBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Binds the delete-progress dialog layout R.layout.dialog_delete_progress_clean. It checks four
 * ids in order: edit_mp_progress_view, horizontal_progress, tv_progress and tvhint_progress. It
 * then wraps the root RelativeLayout, the only view the binding exposes. A null lookup result
 * stops the checks and throws a NullPointerException naming that id.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class DialogDeleteProgressCleanBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public static DialogDeleteProgressCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteProgressCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching happens below only on request, and then parent must be
    // non-null.
    @NonNull View root = inflater.inflate(R.layout.dialog_delete_progress_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteProgressCleanBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.edit_mp_progress_view;
          LinearLayout editMpProgressView = (LinearLayout) ViewFinder.findChildViewById(R.id.edit_mp_progress_view, rootView);
          if (editMpProgressView == null) {
              break missingId;
          }

          id = R.id.horizontal_progress;
          // horizontal_progress must be a ProgressBar or a subclass, or the cast throws
          // ClassCastException.
          ProgressBar horizontalProgress = (ProgressBar) ViewFinder.findChildViewById(R.id.horizontal_progress, rootView);
          if (horizontalProgress == null) {
              break missingId;
          }

          id = R.id.tv_progress;
          // The local is named progressText, but the id checked is tv_progress; the error message
          // always uses the value held in id, never the local's name.
          TypeFaceTextView progressText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_progress, rootView);
          if (progressText == null) {
              break missingId;
          }

          id = R.id.tvhint_progress;
          TypeFaceTextView tvhintProgress = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvhint_progress, rootView);
          if (tvhintProgress == null) {
              break missingId;
          }

          // The root cast comes after all four lookups, so a missing id is reported before a root
          // of the wrong type.
          return new DialogDeleteProgressCleanBinding((RelativeLayout) rootView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Stores the root without checking its children; only bind validates the layout.
   */
  public DialogDeleteProgressCleanBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Binds the title_editor layout and keeps only its ConstraintLayout root. bind still requires the
 * title_top and title_top_second text views to exist, throwing NullPointerException with the id of
 * the first one missing. Callers reach those texts only through getRoot().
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

public final class TitleEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the root is stored; no child view has a field.
   */
  public TitleEditorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.title_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleEditorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // title_top is checked first, so a layout missing both text views reports title_top.
      id = R.id.title_top;
      TypeFaceTextView titleTop = ViewFinder.find(R.id.title_top, rootView);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.title_top_second;
      TypeFaceTextView titleTopSecond = ViewFinder.find(R.id.title_top_second, rootView);
      if (titleTopSecond == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after both lookups pass; a different root type throws
      // ClassCastException.
      return new TitleEditorBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the title_back layout, keeping only its ConstraintLayout root and the view with id view as
 * backView. bind still requires four more views (app icon, app name, current size, optimized text)
 * to be present. A missing one throws NullPointerException naming its id, so the layout must keep
 * all five ids for any inflate to succeed.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class TitleBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backView;

  /**
   * backView is whatever view carries the id view in the layout; no other child is reachable
   * through this class except via getRoot().
   */
  public TitleBackBinding(@NonNull ConstraintLayout rootView, @NonNull View backView) {
    this.rootView = rootView;
    this.backView = backView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.title_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBackBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The first four lookups only confirm the views exist. Their results are not passed to the
      // constructor, but a null from any of them still ends the bind with its id.
      id = R.id.app_icon;
      ImageView appIcon = ViewFinder.find(R.id.app_icon, rootView);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_nmame;
      TypeFaceTextView appNmame = ViewFinder.find(R.id.app_nmame, rootView);
      if (appNmame == null) {
        break missingId;
      }

      id = R.id.current_size;
      TypeFaceTextView currentSize = ViewFinder.find(R.id.current_size, rootView);
      if (currentSize == null) {
        break missingId;
      }

      id = R.id.optimized_text;
      TypeFaceTextView optimizedText = ViewFinder.find(R.id.optimized_text, rootView);
      if (optimizedText == null) {
        break missingId;
      }

      // The id here is literally view, and the match is stored as backView.
      id = R.id.view;
      View view = ViewFinder.find(R.id.view, rootView);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups pass; any other root type
      // throws ClassCastException.
      return new TitleBackBinding((ConstraintLayout) rootView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

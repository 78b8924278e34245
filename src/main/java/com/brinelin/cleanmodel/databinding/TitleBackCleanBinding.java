/*
 * Binds the title_back_clean layout, keeping only the ConstraintLayout root and the view with id
 * view as backView. bind casts the root first, then requires five views in order, and throws
 * NullPointerException naming the first missing id. The other four lookups only gate success.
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

public final class TitleBackCleanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backView;

  /**
   * backView holds the view found under the id view. The root must already be a ConstraintLayout,
   * since bind casts before constructing.
   */
  public TitleBackCleanBinding(@NonNull ConstraintLayout rootView, @NonNull View backView) {
    this.rootView = rootView;
    this.backView = backView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBackCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBackCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only builds LayoutParams. A true attachToParent with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.title_back_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBackCleanBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a ConstraintLayout throws
      // ClassCastException at once, ahead of any missing-view check. In TitleBackBinding the same
      // cast comes last, after all lookups.
      ConstraintLayout titleBackClean = (ConstraintLayout) rootView;

      // app_icon, app_nmame, current_size and optimized_text are checked only for presence. A null
      // from any of them breaks to the throw with that id.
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

      id = R.id.view;
      View view = ViewFinder.find(R.id.view, rootView);
      if (view == null) {
        break missingId;
      }

      // Only the cast root and the view found under the id view reach the binding.
      return new TitleBackCleanBinding(titleBackClean, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

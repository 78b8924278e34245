/*
 * Binds the large-file list layout. It inflates R.layout.activity_large_list, or takes an inflated
 * root, and checks that include1, recycler_view and title_text exist, in that order. It wraps the
 * root in a binding that exposes only the root ConstraintLayout. The first id whose lookup returns
 * null is named in a NullPointerException.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityLargeListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static ActivityLargeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the parent must be non-null for the addView
    // below.
    @NonNull View root = inflater.inflate(R.layout.activity_large_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargeListBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.include1;
          View include1 = ViewFinder.findChildViewById(R.id.include1, rootView);
          if (include1 == null) {
              break missingId;
          }
          // Validates the included header through SimilarHeadBinding, so a missing view inside it
          // fails with that inner id before recycler_view is checked.
          SimilarHeadBinding.bind(include1);

          id = R.id.recycler_view;
          RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler_view, rootView);
          if (recyclerView == null) {
              break missingId;
          }

          id = R.id.title_text;
          TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.title_text, rootView);
          if (titleText == null) {
              break missingId;
          }

          // The root cast comes last, so a missing id is reported before a wrong root type would
          // be.
          return new ActivityLargeListBinding((ConstraintLayout) rootView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivityLargeListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

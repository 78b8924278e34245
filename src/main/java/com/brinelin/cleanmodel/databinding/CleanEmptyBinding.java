/*
 * Binds the empty-state layout R.layout.clean_empty. bind checks that video_empty_img1 and then
 * video_empty_tips2 exist under the root, and wraps the root LinearLayout, which is the only view
 * the binding exposes. ActivityLargeBinding and ActivitySimilarBinding call bind on their include
 * of this layout to validate it.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class CleanEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public static CleanEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent must be non-null when attachToParent is true.
    @NonNull View root = inflater.inflate(R.layout.clean_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanEmptyBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.video_empty_img1;
          ImageView videoEmptyImg1 = (ImageView) ViewFinder.findChildViewById(R.id.video_empty_img1, rootView);
          if (videoEmptyImg1 == null) {
              break missingId;
          }

          id = R.id.video_empty_tips2;
          TypeFaceTextView videoEmptyTips2 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.video_empty_tips2, rootView);
          if (videoEmptyTips2 == null) {
              break missingId;
          }

          // The root must be a LinearLayout, and the cast runs only after both ids are found.
          return new CleanEmptyBinding((LinearLayout) rootView);
      }
      // If video_empty_img1 is absent the message names it, even when video_empty_tips2 is absent
      // too, because the first failure ends the checks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public CleanEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Binds the compressing screen's layout. It inflates R.layout.activity_compressing, or takes a
 * root that is already inflated, and checks that fourteen named child views are present. It then
 * wraps the root in a binding that exposes only the root ConstraintLayout. Both inflate overloads
 * end in bind, which walks the ids in a fixed order and throws on the first one whose lookup
 * returns null. Each call builds a new binding and shares no state with other calls.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.MyProgress;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityCompressingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static ActivityCompressingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompressingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and attaching is done by hand below, so bind always receives
    // the layout's own root rather than the parent.
    @NonNull View root = inflater.inflate(R.layout.activity_compressing, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompressingBinding bind(@NonNull View rootView) {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing id can be reported.
      ConstraintLayout view = (ConstraintLayout) rootView;

      // id is set just before each lookup so that the code after the labeled block knows which id
      // failed; the block is left only by break or by the return.
      int id;
      missingId: {
          // Ids are checked in this order and only the first missing one is reported: if both
          // progress_up and title_image are absent, the message names progress_up.
          id = R.id.path_text;
          // A null result counts as missing; a view that is found but has the wrong class fails
          // its cast with ClassCastException instead.
          TypeFaceTextView pathText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.path_text, rootView);
          if (pathText == null) {
              break missingId;
          }

          id = R.id.progress_text;
          TypeFaceTextView progressText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.progress_text, rootView);
          if (progressText == null) {
              break missingId;
          }

          id = R.id.progress_up;
          TypeFaceTextView progressUp = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.progress_up, rootView);
          if (progressUp == null) {
              break missingId;
          }

          id = R.id.screen_show_image;
          TypeFaceTextView screenShowImage = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.screen_show_image, rootView);
          if (screenShowImage == null) {
              break missingId;
          }

          id = R.id.title_image;
          ImageView titleImage = (ImageView) ViewFinder.findChildViewById(R.id.title_image, rootView);
          if (titleImage == null) {
              break missingId;
          }

          id = R.id.title_mange_view;
          ImageView titleMangeView = (ImageView) ViewFinder.findChildViewById(R.id.title_mange_view, rootView);
          if (titleMangeView == null) {
              break missingId;
          }

          id = R.id.title_progress;
          LottieAnimationView titleProgress = (LottieAnimationView) ViewFinder.findChildViewById(R.id.title_progress, rootView);
          if (titleProgress == null) {
              break missingId;
          }

          id = R.id.title_progress1;
          LottieAnimationView titleProgress1 = (LottieAnimationView) ViewFinder.findChildViewById(R.id.title_progress1, rootView);
          if (titleProgress1 == null) {
              break missingId;
          }

          id = R.id.up_progress;
          MyProgress upProgress = (MyProgress) ViewFinder.findChildViewById(R.id.up_progress, rootView);
          if (upProgress == null) {
              break missingId;
          }

          id = R.id.vedio_after_container;
          RelativeLayout vedioAfterContainer = (RelativeLayout) ViewFinder.findChildViewById(R.id.vedio_after_container, rootView);
          if (vedioAfterContainer == null) {
              break missingId;
          }

          id = R.id.vedio_after_num;
          RelativeLayout vedioAfterNum = (RelativeLayout) ViewFinder.findChildViewById(R.id.vedio_after_num, rootView);
          if (vedioAfterNum == null) {
              break missingId;
          }

          id = R.id.vedio_container;
          RelativeLayout vedioContainer = (RelativeLayout) ViewFinder.findChildViewById(R.id.vedio_container, rootView);
          if (vedioContainer == null) {
              break missingId;
          }

          id = R.id.vedio_num;
          TypeFaceTextView vedioNum = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.vedio_num, rootView);
          if (vedioNum == null) {
              break missingId;
          }

          id = R.id.vedio_progress;
          TypeFaceTextView vedioProgress = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.vedio_progress, rootView);
          if (vedioProgress == null) {
              break missingId;
          }

          // Reached only after all fourteen lookups succeed; the binding keeps just the root.
          return new ActivityCompressingBinding(view);
      }
      // getResourceName turns the numeric id into its package:type/entry name for the message, and
      // throws Resources.NotFoundException itself if these resources do not know the id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Stores the root as given, with no check of its children; only bind validates the layout.
   */
  public ActivityCompressingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

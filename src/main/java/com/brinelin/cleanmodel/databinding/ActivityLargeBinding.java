/*
 * Binds the big-file screen's layout. It inflates R.layout.activity_large, or takes an inflated
 * root, and checks seven ids in order. It keeps five child views plus a nested edit-bar binding.
 * Included layouts are validated through their own binding classes, so a missing view inside an
 * include fails there with that inner id. Every field is set once in the constructor, and root is
 * the same object as rootView.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.FastStickView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityLargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Binding of the layout found under R.id.include1, built by EditModeCleanBinding.bind during
   * this class's bind.
   */
  @NonNull
  public final EditModeCleanBinding editModeClean;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The plain View found under R.id.space.
   */
  @NonNull
  public final View bottomView;

  /**
   * The view found under R.id.stickView.
   */
  @NonNull
  public final FastStickView fastStickView;

  @NonNull
  public final TypeFaceTextView titleText;

  /** The root view under the name the big-file screen uses. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public static ActivityLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached below only on request, so bind always gets the layout's own
    // root.
    @NonNull View root = inflater.inflate(R.layout.activity_large, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargeBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.frame_layout;
          FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.frame_layout, rootView);
          if (frameLayout == null) {
              break missingId;
          }

          id = R.id.include;
          // Looked up as a plain View because it is passed on to another binding's bind.
          View include = ViewFinder.findChildViewById(R.id.include, rootView);
          if (include == null) {
              break missingId;
          }
          // Checks the included empty-state layout's own required children and throws with the
          // inner id if one is missing; no field keeps this binding.
          CleanEmptyBinding.bind(include);

          id = R.id.include1;
          View include1 = ViewFinder.findChildViewById(R.id.include1, rootView);
          if (include1 == null) {
              break missingId;
          }
          EditModeCleanBinding binding_include1 = EditModeCleanBinding.bind(include1);

          id = R.id.recycler_view;
          RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler_view, rootView);
          if (recyclerView == null) {
              break missingId;
          }

          id = R.id.space;
          View space = ViewFinder.findChildViewById(R.id.space, rootView);
          if (space == null) {
              break missingId;
          }

          id = R.id.stickView;
          FastStickView stickView = (FastStickView) ViewFinder.findChildViewById(R.id.stickView, rootView);
          if (stickView == null) {
              break missingId;
          }

          id = R.id.title_text;
          TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.title_text, rootView);
          if (titleText == null) {
              break missingId;
          }

          // The root is cast only here, after all lookups, so a missing id is reported before a
          // root of the wrong type fails with ClassCastException.
          return new ActivityLargeBinding((ConstraintLayout) rootView, frameLayout,
              binding_include1, recyclerView, space, stickView, titleText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivityLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull EditModeCleanBinding editModeClean,
      @NonNull RecyclerView recyclerView, @NonNull View bottomView,
      @NonNull FastStickView fastStickView, @NonNull TypeFaceTextView titleText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.editModeClean = editModeClean;
    this.recyclerView = recyclerView;
    this.bottomView = bottomView;
    this.fastStickView = fastStickView;
    this.titleText = titleText;
    // root and rootView hold the same object, so code may use either name.
    this.root = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Binds the similar-photo screen's layout. It inflates R.layout.activity_similar, or takes an
 * inflated root, and checks eight ids in order. It keeps six child views, a nested header binding
 * and the root. The constructor then stores each of these objects a second time under another
 * name. Each alias field points to the same instance as its counterpart, and the two names are
 * interchangeable.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.CustomRecyclerView;
import com.ga.editor.basecommon.widget.FastStickView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.priview.view.GalleryView;

import androidx.viewbinding.ViewBinding;

public final class ActivitySimilarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Binding of the layout under R.id.include1; titleBar is the same object.
   */
  @NonNull
  public final SimilarHeadBinding similarHead;

  @NonNull
  public final GalleryView galleryView;

  @NonNull
  public final CustomRecyclerView recyclerView;

  /**
   * The plain View found under R.id.space; bottomLayout is the same object.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final FastStickView fastStickView;

  @NonNull
  public final TypeFaceTextView titleText;

  /** The views under the names the similar-photo screen uses. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SimilarHeadBinding titleBar;

  /**
   * Same FastStickView as fastStickView, found under R.id.stickView.
   */
  @NonNull
  public final FastStickView backTopView;

  /**
   * Same CustomRecyclerView as recyclerView, found under R.id.recycler_view.
   */
  @NonNull
  public final CustomRecyclerView rvSimilar;

  /**
   * Same TypeFaceTextView as titleText, found under R.id.title_text.
   */
  @NonNull
  public final TypeFaceTextView tvClean;

  /**
   * Same view as bottomView, found under R.id.space.
   */
  @NonNull
  public final View bottomLayout;

  /**
   * Same FrameLayout as frameLayout, found under R.id.frame_layout.
   */
  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public static ActivitySimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the parent must be non-null for the addView
    // below.
    @NonNull View root = inflater.inflate(R.layout.activity_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimilarBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.frame_layout;
          FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.frame_layout, rootView);
          if (frameLayout == null) {
              break missingId;
          }

          id = R.id.include;
          View include = ViewFinder.findChildViewById(R.id.include, rootView);
          if (include == null) {
              break missingId;
          }
          // Checks the included empty-state layout's required children and throws with the inner
          // id if one is missing; no field keeps this binding.
          CleanEmptyBinding.bind(include);

          id = R.id.include1;
          View include1 = ViewFinder.findChildViewById(R.id.include1, rootView);
          if (include1 == null) {
              break missingId;
          }
          SimilarHeadBinding binding_include1 = SimilarHeadBinding.bind(include1);

          id = R.id.galleryView;
          GalleryView galleryView = (GalleryView) ViewFinder.findChildViewById(R.id.galleryView, rootView);
          if (galleryView == null) {
              break missingId;
          }

          id = R.id.recycler_view;
          // The layout's recycler_view must be a CustomRecyclerView or a subclass, or the cast
          // throws ClassCastException.
          CustomRecyclerView recyclerView = (CustomRecyclerView) ViewFinder.findChildViewById(R.id.recycler_view, rootView);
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

          // The root cast comes after every lookup, so a missing id is reported before a root of
          // the wrong type.
          return new ActivitySimilarBinding((ConstraintLayout) rootView, frameLayout,
              binding_include1, galleryView, recyclerView, space, stickView, titleText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivitySimilarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull SimilarHeadBinding similarHead,
      @NonNull GalleryView galleryView, @NonNull CustomRecyclerView recyclerView,
      @NonNull View bottomView, @NonNull FastStickView fastStickView,
      @NonNull TypeFaceTextView titleText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.similarHead = similarHead;
    this.galleryView = galleryView;
    this.recyclerView = recyclerView;
    this.bottomView = bottomView;
    this.fastStickView = fastStickView;
    this.titleText = titleText;
    // Each alias below is assigned from a parameter above; if a parameter is renamed or reordered,
    // its alias must follow, or the two names will point to different views.
    this.root = rootView;
    this.titleBar = similarHead;
    this.backTopView = fastStickView;
    this.rvSimilar = recyclerView;
    this.tvClean = titleText;
    this.bottomLayout = bottomView;
    this.emptyLayout = frameLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

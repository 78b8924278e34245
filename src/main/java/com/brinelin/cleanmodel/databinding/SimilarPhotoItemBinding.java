/*
 * Binds the similar_photo_item layout: a ConstraintLayout root holding title, subtitle and footer
 * texts, a RecyclerView, a ViewPager2 and three overlay views. bind looks up nine ids in a fixed
 * order. Seven of them become fields, while the card view and the pager container must merely be
 * present for binding to succeed. Both inflate overloads end in bind, and the first id that
 * resolves to null is reported through NullPointerException.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.ViewPager2Container;

import jallavan.cleaner.framework.widget.RadiusCardView;

import androidx.viewbinding.ViewBinding;

public final class SimilarPhotoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View firstOverlay;

  @NonNull
  public final TypeFaceTextView footerText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View secondOverlay;

  @NonNull
  public final TypeFaceTextView subtitleText;

  @NonNull
  public final View thirdOverlay;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments follow the lookup order minus the two views that are not stored. The three overlay
   * Views and the three text views are told apart only by position.
   */
  public SimilarPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeFaceTextView titleText, @NonNull TypeFaceTextView subtitleText,
      @NonNull RecyclerView recyclerView, @NonNull TypeFaceTextView footerText,
      @NonNull View firstOverlay, @NonNull View secondOverlay, @NonNull View thirdOverlay,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.firstOverlay = firstOverlay;
    this.footerText = footerText;
    this.recyclerView = recyclerView;
    this.secondOverlay = secondOverlay;
    this.subtitleText = subtitleText;
    this.thirdOverlay = thirdOverlay;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.similar_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarPhotoItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A null lookup breaks straight to the throw, leaving id set to the failed id. For example, if
    // the first seven views exist but viewPager does not, the message names viewPager and
    // viewpager2_container is never checked.
    missingId: {
      id = R.id.photo_title_text;
      TypeFaceTextView titleText = ViewFinder.find(R.id.photo_title_text, rootView);
      if (titleText == null) {
        break missingId;
      }

      // The view with id text_view is stored as subtitleText.
      id = R.id.text_view;
      TypeFaceTextView subtitleText = ViewFinder.find(R.id.text_view, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      // image_card_view is required for bind to succeed, but no field keeps it. Code that needs
      // the card later must find it again from getRoot().
      id = R.id.image_card_view;
      RadiusCardView imageCardView = ViewFinder.find(R.id.image_card_view, rootView);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.find(R.id.recyclerView, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TypeFaceTextView footerText = ViewFinder.find(R.id.footer_text, rootView);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.firstOverlay;
      View firstOverlay = ViewFinder.find(R.id.firstOverlay, rootView);
      if (firstOverlay == null) {
        break missingId;
      }

      id = R.id.secondOverlay;
      View secondOverlay = ViewFinder.find(R.id.secondOverlay, rootView);
      if (secondOverlay == null) {
        break missingId;
      }

      // The view with id overlay_view is stored as thirdOverlay, next to firstOverlay and
      // secondOverlay, whose ids match their names.
      id = R.id.overlay_view;
      View thirdOverlay = ViewFinder.find(R.id.overlay_view, rootView);
      if (thirdOverlay == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewFinder.find(R.id.viewPager, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // viewpager2_container is checked last and not stored. Its absence still fails the whole
      // bind even though the ViewPager2 inside was found.
      id = R.id.viewpager2_container;
      ViewPager2Container viewpager2Container = ViewFinder.find(R.id.viewpager2_container, rootView);
      if (viewpager2Container == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all nine lookups succeed. A different root type
      // then throws ClassCastException.
      return new SimilarPhotoItemBinding((ConstraintLayout) rootView, titleText, subtitleText,
          recyclerView, footerText, firstOverlay, secondOverlay, thirdOverlay, viewPager);
    }
    // getResourceName makes the failed int id readable in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the photo_item_big_clean layout, holding its ConstraintLayout root and five required child
 * views in final fields. Both inflate overloads end in bind, which looks the views up in a fixed
 * order and throws NullPointerException naming the first missing id. Two views are stored under
 * field names that differ from their layout ids, so error messages and field names do not always
 * match.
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
import com.ga.editor.basecommon.widget.RoundImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class PhotoItemBigCleanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final RoundImageView roundImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TypeFaceTextView textView;

  /**
   * Parameters follow bind's lookup order (image, second image, round image, text, overlay) rather
   * than the field order. The two ImageView arguments are told apart only by position.
   */
  public PhotoItemBigCleanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView secondImageView,
      @NonNull RoundImageView roundImageView, @NonNull TypeFaceTextView textView,
      @NonNull View overlayView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.overlayView = overlayView;
    this.roundImageView = roundImageView;
    this.secondImageView = secondImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBigCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBigCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams; attaching is done below. If attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.photo_item_big_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBigCleanBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any null lookup breaks to the throw below with id naming the view that failed. Views after
    // it in the order are not checked.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewFinder.find(R.id.imageView, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      ImageView secondImageView = ViewFinder.find(R.id.secondImageView, rootView);
      if (secondImageView == null) {
        break missingId;
      }

      // The view with id avatar_image fills roundImageView, so if it is missing the message names
      // avatar_image, not the field.
      id = R.id.avatar_image;
      RoundImageView roundImageView = ViewFinder.find(R.id.avatar_image, rootView);
      if (roundImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TypeFaceTextView textView = ViewFinder.find(R.id.textView, rootView);
      if (textView == null) {
        break missingId;
      }

      // The view with id mask_view is stored as overlayView.
      id = R.id.mask_view;
      View overlayView = ViewFinder.find(R.id.mask_view, rootView);
      if (overlayView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every lookup
      // has passed.
      return new PhotoItemBigCleanBinding((ConstraintLayout) rootView, imageView, secondImageView,
          roundImageView, textView, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

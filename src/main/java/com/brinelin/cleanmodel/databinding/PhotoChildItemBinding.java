/*
 * Binds the photo_child_item layout to seven typed final fields: the FrameLayout root and six
 * required child views. Both inflate overloads inflate the layout and then pass its root to bind,
 * so each binding they return comes out of the same lookup. bind looks the views up in a fixed
 * order and throws NullPointerException naming the first id it cannot find. It returns a binding
 * only after all six lookups give non-null views.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.RoundImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class PhotoChildItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final View borderView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TypeFaceTextView textView;

  @NonNull
  public final RoundImageView thumbnailImage;

  /**
   * Parameters come in the order bind finds the views (image, text, avatar, thumbnail, overlay,
   * border), not the field order. Arguments of the same type, such as the two RoundImageViews or
   * the two plain Views, are told apart only by position, so swapping them compiles silently.
   */
  public PhotoChildItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull TypeFaceTextView textView, @NonNull RoundImageView avatarImage,
      @NonNull RoundImageView thumbnailImage, @NonNull View overlayView,
      @NonNull View borderView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.borderView = borderView;
    this.imageView = imageView;
    this.overlayView = overlayView;
    this.textView = textView;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so layout
    // attributes on the root are not applied until something adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, when given, only supplies LayoutParams, and
    // attaching is done by hand below. Passing attachToParent as true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.photo_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // stays added to parent.
    return bind(root);
  }

  @NonNull
  public static PhotoChildItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw, with id still holding the id that failed. For example, if image and text are found
    // but avatar_image is not, id equals R.id.avatar_image, and the later lookups are never tried.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewFinder.find(R.id.imageView, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TypeFaceTextView textView = ViewFinder.find(R.id.text_view, rootView);
      if (textView == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RoundImageView avatarImage = ViewFinder.find(R.id.avatar_image, rootView);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      RoundImageView thumbnailImage = ViewFinder.find(R.id.thumbnail_image, rootView);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewFinder.find(R.id.overlay_view, rootView);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.border_view;
      View borderView = ViewFinder.find(R.id.border_view, rootView);
      if (borderView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. Any other root type throws
      // ClassCastException here, and only after all six lookups have succeeded.
      return new PhotoChildItemBinding((FrameLayout) rootView, imageView, textView, avatarImage,
          thumbnailImage, overlayView, borderView);
    }
    // getResourceName gives the package:type/entry form, so the message names the view, for
    // example ending in id/border_view, rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

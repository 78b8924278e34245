/*
 * Binds the photo_viewpager_item layout, holding its FrameLayout root, an ImageView and a
 * RoundImageViewKotlin. Both inflate overloads end in bind, which requires both child views and
 * throws NullPointerException naming the first missing id.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.kotlin.RoundImageViewKotlin;
import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;

import androidx.viewbinding.ViewBinding;

public final class PhotoViewpagerItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundImageViewKotlin roundImageView;

  /**
   * Parameter order matches bind's lookup order: the plain ImageView first, then the rounded one.
   */
  public PhotoViewpagerItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull RoundImageViewKotlin roundImageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.roundImageView = roundImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. If attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.photo_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewpagerItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The two lookups run in order. If imageView is missing, id is R.id.imageView and
    // roundImageView is never looked up, so only the first gap is reported.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewFinder.find(R.id.imageView, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.roundImageView;
      RoundImageViewKotlin roundImageView = ViewFinder.find(R.id.roundImageView, rootView);
      if (roundImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException after both
      // lookups succeed.
      return new PhotoViewpagerItemBinding((FrameLayout) rootView, imageView, roundImageView);
    }
    // The resource name turns the failed int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

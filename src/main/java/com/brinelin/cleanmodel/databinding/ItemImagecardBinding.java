/*
 * Binds the image-card item layout R.layout.item_imagecard. bind checks that photo_it exists and
 * wraps the root FrameLayout, which is the only view the binding exposes.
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

import androidx.viewbinding.ViewBinding;

public final class ItemImagecardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public static ItemImagecardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the parent must be non-null for the addView
    // below.
    @NonNull View root = inflater.inflate(R.layout.item_imagecard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagecardBinding bind(@NonNull View rootView) {
      // With only one required id there is no labeled block; the check and the throw are inline.
      int id = R.id.photo_it;
      // Must be an ImageView or a subclass, or the cast throws ClassCastException.
      ImageView photoIt = (ImageView) ViewFinder.findChildViewById(R.id.photo_it, rootView);
      if (photoIt == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // The root is cast only after photo_it is found.
      return new ItemImagecardBinding((FrameLayout) rootView);
  }

  public ItemImagecardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Binds the image grid item layout, a FrameLayout root with a check box and a preview image. The
 * inflate methods build the layout and pass its root to bind. bind checks both children in that
 * order and keeps only the root. The first missing child throws a NullPointerException naming its
 * id.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;

import androidx.viewbinding.ViewBinding;

public final class ImageLayoutImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ImageLayoutImageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLayoutImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageLayoutImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_layout_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLayoutImageBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      // The check box is looked up first, so if both children are missing the message names check
      // rather than iv_preview.
      id = R.id.check;
      CheckBox check = (CheckBox) ViewFinder.findChildViewById(R.id.check, rootView);
      if (check == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = (ImageView) ViewFinder.findChildViewById(R.id.iv_preview, rootView);
      if (ivPreview == null) {
        break missingId;
      }

      // Neither child is kept; only the root, cast to FrameLayout, goes into the binding.
      return new ImageLayoutImageBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

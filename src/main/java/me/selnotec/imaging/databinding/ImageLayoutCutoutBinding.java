/*
 * Binds the cutout image layout by inflating it straight into a required parent and binding that
 * parent. bind checks three children by id: a frame, an image and a texture. It keeps the parent
 * and the frame, and throws a NullPointerException naming the first missing id.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;

import androidx.viewbinding.ViewBinding;

public final class ImageLayoutCutoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, rather than a root inflated
   * from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout entire;

  public ImageLayoutCutoutBinding(@NonNull View rootView, @NonNull FrameLayout entire) {
    this.rootView = rootView;
    this.entire = entire;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLayoutCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, so a null parent fails here with the message parent before any
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to that parent.
    inflater.inflate(R.layout.image_layout_cutout, parent);
    // bind receives the parent, so the lookups search under it and the parent becomes the
    // binding's root.
    return bind(parent);
  }

  @NonNull
  public static ImageLayoutCutoutBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.entire;
      FrameLayout entire = (FrameLayout) ViewFinder.findChildViewById(R.id.entire, rootView);
      if (entire == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.imageView, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.texture;
      ImageView texture = (ImageView) ViewFinder.findChildViewById(R.id.texture, rootView);
      if (texture == null) {
        break missingId;
      }

      // imageView and texture are only checked for presence; of the three children, the binding
      // keeps just entire.
      return new ImageLayoutCutoutBinding(rootView, entire);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

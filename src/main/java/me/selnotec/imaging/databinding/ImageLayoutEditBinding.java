/*
 * Binds the edit image layout by inflating it into a required parent and binding that parent. bind
 * looks up a frame, an image view and a texture view by id in that order. It stores all three
 * alongside the parent, and throws a NullPointerException naming the first id that returns no
 * view.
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

public final class ImageLayoutEditBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind, not a view created
   * from the layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout entire;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView texture;

  public ImageLayoutEditBinding(@NonNull View rootView, @NonNull FrameLayout entire,
      @NonNull ImageView imageView, @NonNull ImageView texture) {
    this.rootView = rootView;
    this.entire = entire;
    this.imageView = imageView;
    this.texture = texture;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLayoutEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused at once with a NullPointerException carrying the text parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the layout's views to it and
    // returns nothing used here.
    inflater.inflate(R.layout.image_layout_edit, parent);
    // Binding the parent means the lookups run under it and getRoot returns that parent.
    return bind(parent);
  }

  @NonNull
  public static ImageLayoutEditBinding bind(@NonNull View rootView) {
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

      // Unlike the cutout binding, all three found children are kept as fields.
      return new ImageLayoutEditBinding(rootView, entire, imageView, texture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is an IMGColorGroup and keeps only that root. bind first checks that a
 * child exists under R.id.imgColorGroup. It builds the binding only when that check passes, and
 * otherwise throws a NullPointerException naming that id.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import me.selnotec.imaging.view.IMGColorGroup;
import me.selnotec.imaging.view.IMGColorRadio;

import androidx.viewbinding.ViewBinding;

public final class ImageColorLayoutBinding implements ViewBinding {
  @NonNull
  public final IMGColorGroup rootView;

  public ImageColorLayoutBinding(@NonNull IMGColorGroup rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageColorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageColorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_color_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageColorLayoutBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws a ClassCastException
      // rather than the missing-view error.
      IMGColorGroup rootView2 = (IMGColorGroup) rootView;

      id = R.id.imgColorGroup;
      // The found child is cast to IMGColorRadio but only tested for null, and it is not stored in
      // the binding.
      IMGColorRadio colorRadio =
          (IMGColorRadio) ViewFinder.findChildViewById(R.id.imgColorGroup, rootView);
      if (colorRadio == null) {
        break missingId;
      }

      // Only the root is kept; callers must look up the child themselves.
      return new ImageColorLayoutBinding(rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

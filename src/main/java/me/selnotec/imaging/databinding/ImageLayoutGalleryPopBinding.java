/*
 * Binds the gallery popup layout, a LinearLayout root holding one RecyclerView. The inflate
 * methods build the layout and pass its root to bind. bind checks that the list exists and keeps
 * only the root. A missing list throws a NullPointerException naming its id.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;

import androidx.viewbinding.ViewBinding;

public final class ImageLayoutGalleryPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ImageLayoutGalleryPopBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLayoutGalleryPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageLayoutGalleryPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; it must be non-null when attachToParent
    // is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.image_layout_gallery_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLayoutGalleryPopBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      // The recycler found here is only checked for null and is not stored.
      id = R.id.puzzle_recycler;
      RecyclerView puzzleRecycler =
          (RecyclerView) ViewFinder.findChildViewById(R.id.puzzle_recycler, rootView);
      if (puzzleRecycler == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ImageLayoutGalleryPopBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the three child views of one inflated layout, two ImageViews and a
 * SubsamplingScaleImageView under a MyRelativeLayout root, into one holder object. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each child by id, casts
 * the root and builds the holder. If any child is absent, bind throws a NullPointerException
 * naming that id instead of returning a partial binding.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.lib.subscaleview.SubsamplingScaleImageView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.MyRelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentPreviewStoryImageBinding implements ViewBinding {
  @NonNull
  public final MyRelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final SubsamplingScaleImageView scaleImage;

  public FragmentPreviewStoryImageBinding(@NonNull MyRelativeLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull SubsamplingScaleImageView scaleImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.scaleImage = scaleImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewStoryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewStoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and false keeps the inflater from adding
    // the view, so the view is added once below when asked. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(2131558750, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewStoryImageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the id that was
    // not found, which the message below turns into a resource name.
    missingId: {
      id = 2131362854;
      ImageView firstImage = ViewFinder.findView(2131362854, rootView);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131363303;
      ImageView secondImage = ViewFinder.findView(2131363303, rootView);
      if (secondImage == null) {
        break missingId;
      }

      // The root cast runs only after the first two lookups pass, so a root that is not a
      // MyRelativeLayout fails with ClassCastException only when those children exist.
      MyRelativeLayout root = (MyRelativeLayout) rootView;

      id = 2131363739;
      SubsamplingScaleImageView scaleImage = ViewFinder.findView(2131363739, rootView);
      if (scaleImage == null) {
        break missingId;
      }

      return new FragmentPreviewStoryImageBinding(root, firstImage, secondImage, scaleImage);
    }
    String missingId = CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}

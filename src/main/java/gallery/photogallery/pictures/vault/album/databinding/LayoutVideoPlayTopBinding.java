/*
 * Binds the four image views of the layout_video_play_top layout, which is added straight into a
 * container the caller supplies. inflate attaches the layout to that parent and then binds the
 * parent itself, so rootView is the caller's container and not a view from the layout. bind
 * requires all four image views. If one is missing, it throws a NullPointerException that names
 * the first missing id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class LayoutVideoPlayTopBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final AppCompatImageView fourthImage;

  public LayoutVideoPlayTopBinding(@NonNull View rootView,
      @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage,
      @NonNull AppCompatImageView thirdImage, @NonNull AppCompatImageView fourthImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPlayTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached during inflation, so this method has no use without a parent;
    // a null parent fails here before anything is inflated.
    if (parent == null) {
      throw new NullPointerException(StringLookup.decodeString("", ""));
    }
    // The two-argument inflate attaches the result to parent itself, so no separate addView
    // follows.
    inflater.inflate(R.layout.layout_video_play_top, parent);
    // Passing the parent to bind means the parent becomes rootView and is the view that getRoot
    // returns.
    return bind(parent);
  }

  @NonNull
  public static LayoutVideoPlayTopBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.video_first_image;
      AppCompatImageView firstImage = ViewFinder.find(id, rootView);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.video_second_image;
      AppCompatImageView secondImage = ViewFinder.find(id, rootView);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.video_third_image;
      AppCompatImageView thirdImage = ViewFinder.find(id, rootView);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      AppCompatImageView fourthImage = ViewFinder.find(id, rootView);
      if (fourthImage == null) {
        break missingId;
      }

      // rootView is stored without a cast, so the root can be any View type, unlike the bindings
      // that cast their root.
      return new LayoutVideoPlayTopBinding(rootView, firstImage, secondImage, thirdImage,
          fourthImage);
    }
    // id holds the id of the first lookup that returned null, because each failed check breaks out
    // before id is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

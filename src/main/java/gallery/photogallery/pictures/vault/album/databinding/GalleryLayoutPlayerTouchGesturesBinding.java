/*
 * Binds the gallery_layout_player_touch_gestures layout, which holds a brightness panel and a
 * volume panel. Each panel is made of an icon, a VerticalSeekBar, a text label and an enclosing
 * ConstraintLayout. GalleryActivityVideoPlayBinding.bind builds this binding from its
 * touch_gestures child, and the inflate overloads offer a standalone path that ends in the same
 * bind. bind looks up all eight children, pairing brightness and volume at each step, and throws
 * with the missing resource name at the first one absent. The constructor stores them unchanged.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.VerticalSeekBar;

import androidx.viewbinding.ViewBinding;

public final class GalleryLayoutPlayerTouchGesturesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind casts the view found under brightness_bar to VerticalSeekBar, so any other view type
   * there throws ClassCastException.
   */
  @NonNull
  public final VerticalSeekBar brightnessBar;

  @NonNull
  public final TextView brightnessText;

  /**
   * The ConstraintLayout that holds the brightness icon, bar and text.
   */
  @NonNull
  public final ConstraintLayout brightnessLayout;

  @NonNull
  public final AppCompatImageView brightnessIcon;

  @NonNull
  public final VerticalSeekBar volumeBar;

  @NonNull
  public final TextView volumeText;

  /**
   * The ConstraintLayout that holds the volume icon, bar and text.
   */
  @NonNull
  public final ConstraintLayout volumeLayout;

  @NonNull
  public final AppCompatImageView volumeIcon;

  /**
   * Parameters are ordered icons, layouts, bars, texts, matching bind's lookup order rather than
   * the field order. Each pair shares a type, so swapping brightness and volume arguments would
   * compile and silently cross the two panels.
   */
  public GalleryLayoutPlayerTouchGesturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView brightnessIcon, @NonNull AppCompatImageView volumeIcon,
      @NonNull ConstraintLayout brightnessLayout, @NonNull ConstraintLayout volumeLayout,
      @NonNull VerticalSeekBar brightnessBar, @NonNull VerticalSeekBar volumeBar,
      @NonNull TextView brightnessText, @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.brightnessBar = brightnessBar;
    this.brightnessText = brightnessText;
    this.brightnessLayout = brightnessLayout;
    this.brightnessIcon = brightnessIcon;
    this.volumeBar = volumeBar;
    this.volumeText = volumeText;
    this.volumeLayout = volumeLayout;
    this.volumeIcon = volumeIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryLayoutPlayerTouchGesturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryLayoutPlayerTouchGesturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then calls addView when attachToParent is true, so the parent is
    // used only for layout params. A null parent with true throws at addView.
    View root = inflater.inflate(R.layout.gallery_layout_player_touch_gestures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryLayoutPlayerTouchGesturesBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out to the throw after the block; the return inside runs only
    // when all eight views exist.
    missingId: {
      // The brightness view is looked up first in each pair, so when both are missing the error
      // names the brightness one.
      id = R.id.brightness_icon;
      AppCompatImageView brightnessIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (brightnessIcon == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      AppCompatImageView volumeIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.brightness_layout;
      ConstraintLayout brightnessLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (brightnessLayout == null) {
        break missingId;
      }

      id = R.id.volume_layout;
      ConstraintLayout volumeLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (volumeLayout == null) {
        break missingId;
      }

      id = R.id.brightness_bar;
      VerticalSeekBar brightnessBar = (VerticalSeekBar) ViewFinder.findChildViewById(id, rootView);
      if (brightnessBar == null) {
        break missingId;
      }

      id = R.id.volume_bar;
      VerticalSeekBar volumeBar = (VerticalSeekBar) ViewFinder.findChildViewById(id, rootView);
      if (volumeBar == null) {
        break missingId;
      }

      id = R.id.brightness_text;
      TextView brightnessText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (brightnessText == null) {
        break missingId;
      }

      id = R.id.volume_text;
      TextView volumeText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (volumeText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, and this throws ClassCastException if the
      // layout root has another type.
      return new GalleryLayoutPlayerTouchGesturesBinding((ConstraintLayout) rootView, brightnessIcon,
          volumeIcon, brightnessLayout, volumeLayout, brightnessBar, volumeBar, brightnessText,
          volumeText);
    }
    // getResourceName turns the failing id into its full resource name, for example one ending in
    // id/volume_text when only the volume label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that name, and the exception type is NullPointerException rather than
    // an exception specific to missing views.
    throw new NullPointerException(
        CommonHelper.decodeString("", "").concat(missingId));
  }
}

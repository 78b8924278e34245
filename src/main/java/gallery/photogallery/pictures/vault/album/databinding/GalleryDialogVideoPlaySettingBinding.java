/*
 * Binds the gallery_dialog_video_play_setting layout to typed fields for a playback setting panel
 * with decrease, increase and reset buttons, a seek bar and two text labels. Either inflate
 * overload inflates the layout and calls bind. bind resolves the six children by id in order and
 * throws with the missing resource name at the first one not found. The constructor only stores
 * what bind found.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class GalleryDialogVideoPlaySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView decreaseButton;

  @NonNull
  public final AppCompatImageView increaseButton;

  /**
   * Filled by bind from the view with id title_text.
   */
  @NonNull
  public final AppCompatTextView maxText;

  @NonNull
  public final AppCompatTextView minText;

  @NonNull
  public final AppCompatImageView resetButton;

  /**
   * Filled by bind from the view with id progress_bar.
   */
  @NonNull
  public final SeekBar speedSeekBar;

  /**
   * Parameter order (buttons, then seek bar, then min and max text) differs from the field order.
   * Two AppCompatTextView arguments sit side by side, so swapping them would still compile but mix
   * up the labels.
   */
  public GalleryDialogVideoPlaySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView decreaseButton, @NonNull AppCompatImageView increaseButton,
      @NonNull AppCompatImageView resetButton, @NonNull SeekBar speedSeekBar,
      @NonNull AppCompatTextView minText, @NonNull AppCompatTextView maxText) {
    this.rootView = rootView;
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.resetButton = resetButton;
    this.speedSeekBar = speedSeekBar;
    this.minText = minText;
    this.maxText = maxText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryDialogVideoPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryDialogVideoPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added with addView when attachToParent is true. A
    // true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.gallery_dialog_video_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryDialogVideoPlaySettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming the missing view; success returns from
    // inside the block.
    missingId: {
      id = R.id.decrease_button;
      AppCompatImageView decreaseButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (decreaseButton == null) {
        break missingId;
      }

      id = R.id.increase_button;
      AppCompatImageView increaseButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      AppCompatImageView resetButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SeekBar speedSeekBar = (SeekBar) ViewFinder.findChildViewById(id, rootView);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.min_text;
      AppCompatTextView minText = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (minText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView maxText = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (maxText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GalleryDialogVideoPlaySettingBinding((ConstraintLayout) rootView, decreaseButton,
          increaseButton, resetButton, speedSeekBar, minText, maxText);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that name, and it is thrown as a NullPointerException.
    throw new NullPointerException(
        CommonHelper.decodeString("", "").concat(missingId));
  }
}

/*
 * Binds the gallery_layout_player_top layout, the player's top bar with back and more buttons and
 * a title, to typed fields. GalleryActivityVideoPlayBinding.bind reaches it through its top_bar
 * child, and it can also be inflated on its own through the inflate overloads, which end in bind.
 * bind requires back_button, more_button and title_text and throws with the missing resource name
 * if any one is absent.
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

import androidx.viewbinding.ViewBinding;

public final class GalleryLayoutPlayerTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView moreButton;

  /**
   * bind sets this to the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleText;

  public GalleryLayoutPlayerTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView moreButton,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.moreButton = moreButton;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryLayoutPlayerTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryLayoutPlayerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and then added with addView when requested; a null
    // parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.gallery_layout_player_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryLayoutPlayerTopBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out to the throw below, with id naming the view that was missing.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      AppCompatImageView moreButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (moreButton == null) {
        break missingId;
      }

      // No lookup and no failure case here: the root is reused as titleLayout, and id keeps its
      // previous value.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      // Both the first argument and titleLayout are the same root object; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new GalleryLayoutPlayerTopBinding((ConstraintLayout) rootView, backButton, moreButton,
          titleLayout, titleText);
    }
    // Converts the missing id into its resource name; the message thrown below ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(
        CommonHelper.decodeString("", "").concat(missingId));
  }
}

/*
 * Gives typed access to the speed drawer layout: an inner speed container and five option images.
 * The inflate overloads produce a root view and pass it to bind. bind looks up six children in
 * order and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing id. The root must be a LinearLayout, and
 * speedLayout is a separate LinearLayout found inside it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class LayoutVideoSpeedDrawerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a child found by R.id.layout_speed, not the root, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final ImageView optionOne;

  @NonNull
  public final ImageView optionTwo;

  @NonNull
  public final ImageView optionThree;

  @NonNull
  public final ImageView optionFour;

  @NonNull
  public final ImageView optionFive;

  public LayoutVideoSpeedDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout speedLayout, @NonNull ImageView optionOne,
      @NonNull ImageView optionTwo, @NonNull ImageView optionThree, @NonNull ImageView optionFour,
      @NonNull ImageView optionFive) {
    this.rootView = rootView;
    this.speedLayout = speedLayout;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoSpeedDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoSpeedDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the parent's layout params while deferring attachment. When
    // attachToParent is true, parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.layout_video_speed_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoSpeedDrawerBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // Each lookup runs only after the previous one succeeded, so the order here decides which
    // missing view gets reported.
    missingId: {
      id = R.id.layout_speed;
      LinearLayout speedLayout = ViewFinder.find(id, rootView);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.option_one;
      ImageView optionOne = ViewFinder.find(id, rootView);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.option_two;
      ImageView optionTwo = ViewFinder.find(id, rootView);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.option_three;
      ImageView optionThree = ViewFinder.find(id, rootView);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.option_four;
      ImageView optionFour = ViewFinder.find(id, rootView);
      if (optionFour == null) {
        break missingId;
      }

      id = R.id.option_five;
      ImageView optionFive = ViewFinder.find(id, rootView);
      if (optionFive == null) {
        break missingId;
      }

      // Casting the root means bind accepts only a LinearLayout root; any other type throws
      // ClassCastException.
      return new LayoutVideoSpeedDrawerBinding((LinearLayout) rootView, speedLayout, optionOne,
          optionTwo, optionThree, optionFour, optionFive);
    }
    // Example: if option_three and option_five are both absent, the break after option_three
    // leaves id at R.id.option_three, so only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

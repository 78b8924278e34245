/*
 * Gives typed access to the views of the layout_top_bar layout, so callers do not look each one up
 * by id. Both inflate overloads build a root view and hand it to bind. bind looks up every
 * required child in a fixed order and creates the binding only after all of them are found. A
 * missing child ends in a NullPointerException that names it. The title_bar view must exist for
 * bind to succeed, but the binding does not keep a reference to it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class LayoutTopBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final AppCompatTextView appCompatText;

  @NonNull
  public final TypeFaceTextView typefaceText;

  /**
   * The constructor only stores what it is given; bind is the path that checks each view exists
   * before calling it.
   */
  public LayoutTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnimation, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull AppCompatTextView appCompatText, @NonNull TypeFaceTextView typefaceText) {
    this.rootView = rootView;
    this.lottieAnimation = lottieAnimation;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.appCompatText = appCompatText;
    this.typefaceText = typefaceText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // This is the ConstraintLayout that bind received, so it is the top of the inflated layout.
    return rootView;
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while
    // leaving attachment to the next step. A caller that passes true must also pass a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.lottie_animation;
      LottieAnimationView lottieAnimation = ViewFinder.find(id, rootView);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewFinder.find(id, rootView);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewFinder.find(id, rootView);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewFinder.find(id, rootView);
      if (thirdImage == null) {
        break missingId;
      }

      // title_bar is looked up only so that its absence fails the bind; the reference is dropped
      // afterwards.
      id = R.id.title_bar;
      TextView titleBar = ViewFinder.find(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.app_compat_text;
      AppCompatTextView appCompatText = ViewFinder.find(id, rootView);
      if (appCompatText == null) {
        break missingId;
      }

      id = R.id.typeface_text;
      TypeFaceTextView typefaceText = ViewFinder.find(id, rootView);
      if (typefaceText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutTopBarBinding((ConstraintLayout) rootView, lottieAnimation, firstImage,
          secondImage, thirdImage, appCompatText, typefaceText);
    }
    // Example: if both first_image and third_image are missing, the first break leaves id at
    // R.id.first_image, so only that name is reported. getResourceName returns the full
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

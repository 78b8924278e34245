/*
 * Binds the activity_subscription_success layout to fields for an inner content layout, a frame,
 * three images and two styled text views. inflate creates the tree and forwards its root to bind,
 * which checks eight ids in order and throws a NullPointerException with the first missing id's
 * resource name. The progress bar must be present for bind to succeed, but only the other seven
 * found views are passed to the constructor along with the root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivitySubscriptionSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final TypeFaceTextView textView1;

  @NonNull
  public final TypeFaceTextView textView2;

  public ActivitySubscriptionSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView3, @NonNull TypeFaceTextView textView1,
      @NonNull TypeFaceTextView textView2) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind expects; with
    // attachToParent true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_subscription_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break out of this block leaves it at the view that
    // was not found.
    missingId: {
      id = 2131362203;
      // This inner ConstraintLayout, looked up by an integer literal id, becomes the contentLayout
      // field, separate from the root that becomes rootView.
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(id, rootView);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView1;
      AppCompatImageView imageView1 = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      AppCompatImageView imageView3 = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The ProgressBar under R.id.progressBar is checked here but is not one of the constructor
      // arguments.
      ProgressBar progressBar = (ProgressBar) ViewFinder.findView(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView1;
      TypeFaceTextView textView1 = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TypeFaceTextView textView2 = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (textView2 == null) {
        break missingId;
      }

      // The three images and two texts are passed in numbered order, so imageView1 to imageView3
      // and textView1 and textView2 keep their layout names; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivitySubscriptionSuccessBinding((ConstraintLayout) rootView,
          constraintLayout, frameLayout, imageView1, imageView2, imageView3, textView1, textView2);
    }
    // Only reached after a failed lookup; the resource name of id is appended to the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.resolve("", "").concat(missingId));
  }
}

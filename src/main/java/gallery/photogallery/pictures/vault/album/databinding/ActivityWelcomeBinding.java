/*
 * Binds the activity_welcome layout, keeping only its root and the title text as fields. inflate
 * creates the tree and hands its root to bind, which requires three views to be present in order,
 * an animation view, the title text and a welcome text, and throws a NullPointerException naming
 * the first missing id. Only titleText and the root reach the constructor.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypefaceTextView2;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypefaceTextView2 titleText;

  public ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypefaceTextView2 titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind; when attaching is
    // requested afterwards, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the view that was absent and the message
    // below names it.
    missingId: {
      id = R.id.lotty;
      // The animation view must exist and be a LottieAnimationView for bind to succeed, though it
      // is not passed to the constructor.
      LottieAnimationView lotty = (LottieAnimationView) ViewFinder.findView(id, rootView);
      if (lotty == null) {
        break missingId;
      }

      id = R.id.title_text;
      TypefaceTextView2 titleText = (TypefaceTextView2) ViewFinder.findView(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TypefaceTextView2 welcomeText = (TypefaceTextView2) ViewFinder.findView(id, rootView);
      if (welcomeText == null) {
        break missingId;
      }

      // The welcome text is checked above but not stored; rootView must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, titleText);
    }
    // Reached only by a break; getResourceName gives the full name of the missing id for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.resolve("", "").concat(missingId));
  }
}

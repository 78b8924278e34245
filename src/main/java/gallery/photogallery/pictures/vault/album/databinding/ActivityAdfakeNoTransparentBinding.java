/*
 * Wraps the activity_adfake_no_transparent layout, whose root is a ConstraintLayout, and keeps
 * only that root; no child views are looked up or verified.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityAdfakeNoTransparentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityAdfakeNoTransparentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdfakeNoTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdfakeNoTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so layout params still come from parent. The view is added by hand
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_adfake_no_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdfakeNoTransparentBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with a message from CommonHelper.lookup. A root
    // that is not a ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException(CommonHelper.lookup("", ""));
    }

    return new ActivityAdfakeNoTransparentBinding((ConstraintLayout) rootView);
  }
}

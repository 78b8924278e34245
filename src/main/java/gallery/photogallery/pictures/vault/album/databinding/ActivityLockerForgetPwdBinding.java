/*
 * Binds the forget-password layout, which exposes only its ConstraintLayout root. inflate produces
 * the view tree, and bind wraps it without looking up any children.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityLockerForgetPwdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityLockerForgetPwdBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockerForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockerForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand when attachToParent is
    // true. That requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_locker_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockerForgetPwdBinding bind(@NonNull View rootView) {
    // Only null is checked here. A non-null root of another view type passes this check and then
    // fails at the ConstraintLayout cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException(StringLookup.decodeString("", ""));
    }

    return new ActivityLockerForgetPwdBinding((ConstraintLayout) rootView);
  }
}

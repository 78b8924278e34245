/*
 * Wraps the base_layout layout, whose root must be a LinearLayout and which has no required
 * children, so bind only checks and casts the root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class BaseLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public BaseLayoutBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind casts. The manual add
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutBinding bind(@NonNull View rootView) {
    // Unlike the other bindings there is no child id to report, so this exception carries only the
    // string from CommonHelper.decodeString.
    if (rootView == null) {
      throw new NullPointerException(CommonHelper.decodeString("", ""));
    }

    // A root of another class throws ClassCastException here.
    LinearLayout linearLayout = (LinearLayout) rootView;

    return new BaseLayoutBinding(linearLayout);
  }
}

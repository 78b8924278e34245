/*
 * Binds the enhance effect screen, whose layout is a single FrameLayout that serves as both the
 * root and the content container. inflate produces the root, and bind wraps it without any id
 * lookups.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityEditEnhanceEffectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFl;

  public ActivityEditEnhanceEffectBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFl) {
    this.rootView = rootView;
    this.contentFl = contentFl;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditEnhanceEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditEnhanceEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_enhance_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditEnhanceEffectBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message comes from
    // StringLookup.decodeString, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException(StringLookup.decodeString("", ""));
    }
    // The content container is the root itself, so rootView and contentFl always refer to the same
    // object; a root that is not a FrameLayout throws ClassCastException here.
    FrameLayout contentFl = (FrameLayout) rootView;

    return new ActivityEditEnhanceEffectBinding((FrameLayout) rootView, contentFl);
  }
}

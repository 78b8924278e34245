/*
 * Binds the sticker edit dialog layout, whose root FrameLayout also serves as its container; no
 * child lookups are made.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.selnotec.imaging.R;

import androidx.viewbinding.ViewBinding;

public final class DialogStickerEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Always the same object as rootView.
   */
  @NonNull
  public final FrameLayout container;

  public DialogStickerEditBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStickerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStickerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches it only when attachToParent is true, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_sticker_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStickerEditBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView before either cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container; the cast fails if the layout's root is not a FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new DialogStickerEditBinding((FrameLayout) rootView, container);
  }
}

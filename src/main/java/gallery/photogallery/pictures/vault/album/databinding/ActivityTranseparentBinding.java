/*
 * Binds the activity_transeparent layout, whose only bound view is its root FrameLayout. inflate
 * creates the tree and passes its root to bind, which performs no child lookups: it checks the
 * root for null and casts it, so a root of any other type throws ClassCastException.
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

public final class ActivityTranseparentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityTranseparentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranseparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranseparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach, so the returned view is
    // the layout root; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_transeparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranseparentBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only way bind fails before the cast.
    if (rootView == null) {
      throw new NullPointerException(StringLookup.resolve("", ""));
    }

    return new ActivityTranseparentBinding((FrameLayout) rootView);
  }
}

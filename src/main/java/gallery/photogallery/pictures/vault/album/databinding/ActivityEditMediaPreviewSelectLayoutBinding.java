/*
 * Binds the media preview selection layout, whose root FrameLayout also serves as the layout
 * container. bind requires a listTitle child and throws with its resource name when it is absent;
 * otherwise it wraps the root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityEditMediaPreviewSelectLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  public ActivityEditMediaPreviewSelectLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContainer) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMediaPreviewSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMediaPreviewSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_media_preview_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditMediaPreviewSelectLayoutBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a FrameLayout fails with ClassCastException
    // even if listTitle exists; layoutContainer and rootView are always the same object.
    FrameLayout layoutContainer = (FrameLayout) rootView;

    // Holds the id being searched so the exception after the block can name it.
    int id;
    missingId: {
      // listTitle must exist for bind to succeed, although only the root is handed to the
      // constructor.
      id = R.id.listTitle;
      AppCompatTextView listTitle = ViewFinder.findView(id, rootView);
      if (listTitle == null) {
        break missingId;
      }

      return new ActivityEditMediaPreviewSelectLayoutBinding((FrameLayout) rootView, layoutContainer);
    }
    // Reached only when listTitle is absent; getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

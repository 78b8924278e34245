/*
 * Gives typed access to the empty-list layout: an icon and two text views under a LinearLayout
 * root. The inflate overloads pass the inflated root to bind, which requires iconView, titleText
 * and subtitleText. The constructor stores each view twice, under the layout-based names and under
 * a second set of names. Both names of a pair always refer to the same view object.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ListEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final TypeFaceTextView subtitleText;

  /**
   * The icon comes first and the root second, which is a different order from the other bindings;
   * direct callers must match it.
   */
  public ListEmptyBinding(@NonNull ImageView iconView, @NonNull LinearLayout rootView,
      @NonNull TypeFaceTextView titleText, @NonNull TypeFaceTextView subtitleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    // The second set of names gets the same references and not copies, so a change made through
    // either name affects the one view.
    this.container = rootView;
    this.emptyImage = iconView;
    this.emptyText = titleText;
    this.emptyAction = subtitleText;
  }

  // The names the list screens use for the same views
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TypeFaceTextView emptyText;

  @NonNull
  public final TypeFaceTextView emptyAction;

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the parent's layout params while deferring attachment. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // If iconView is missing, the break happens before titleText is checked, so only iconView is
    // reported.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewFinder.find(id, rootView);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TypeFaceTextView titleText = ViewFinder.find(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TypeFaceTextView subtitleText = ViewFinder.find(id, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new ListEmptyBinding(iconView, (LinearLayout) rootView, titleText, subtitleText);
    }
    // id holds the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

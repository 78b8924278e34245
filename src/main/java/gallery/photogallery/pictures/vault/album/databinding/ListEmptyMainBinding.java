/*
 * Gives typed access to the main empty-list layout: an icon and one text view under a LinearLayout
 * root. The inflate overloads pass the inflated root to bind, which requires two children. If
 * either is missing, bind throws a NullPointerException naming it.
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

public final class ListEmptyMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  /**
   * This field is filled from the view with id titleText, as set up in bind.
   */
  @NonNull
  public final TypeFaceTextView messageText;

  public ListEmptyMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TypeFaceTextView messageText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEmptyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEmptyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the parent's layout params while deferring attachment; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_empty_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEmptyMainBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewFinder.find(id, rootView);
      if (iconView == null) {
        break missingId;
      }

      // The view with the titleText id is stored in messageText, so layout changes must keep this
      // id.
      id = R.id.titleText;
      TypeFaceTextView messageText = ViewFinder.find(id, rootView);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new ListEmptyMainBinding((LinearLayout) rootView, iconView, messageText);
    }
    // If iconView is missing, id still holds R.id.iconView here, and titleText is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

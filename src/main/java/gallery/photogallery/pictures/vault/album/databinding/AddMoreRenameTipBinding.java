/*
 * Builds the view binding for the add_more_rename_tip layout. inflate creates the tree and bind
 * confirms that textView exists under the LinearLayout root before wrapping the root. A missing
 * textView causes a NullPointerException that names its resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class AddMoreRenameTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public AddMoreRenameTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMoreRenameTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a root that is not in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMoreRenameTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at inflation; addView attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.add_more_rename_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMoreRenameTipBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be named in the error.
    int id;
    // The single lookup breaks to the error path if textView is null; otherwise the root is cast
    // and wrapped.
    missingId: {
      id = R.id.textView;
      TextView textView = (TextView) ViewFinder.findView(R.id.textView, rootView);
      if (textView == null) {
        break missingId;
      }

      return new AddMoreRenameTipBinding((LinearLayout) rootView);
    }
    // Reached only when textView is missing; its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}

/*
 * Binds a layout whose LinearLayout root holds two TypeFaceTextView children, exposed as textFirst
 * and textSecond. inflate passes the inflated root to bind, which resolves both ids and throws a
 * NullPointerException naming the first one that is missing.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentStitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TypeFaceTextView textFirst;

  @NonNull
  public final TypeFaceTextView textSecond;

  public FragmentStitchBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFaceTextView textFirst, @NonNull TypeFaceTextView textSecond) {
    this.rootView = rootView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching happens through addView below.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131558757, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStitchBinding bind(@NonNull View rootView) {
    // The root cast runs first here, so a root of another type fails with ClassCastException
    // before any child is searched.
    LinearLayout root = (LinearLayout) rootView;

    int id;
    missingId: {
      // id is set before each lookup so a failed search leaves it naming that child.
      id = 2131363716;
      TypeFaceTextView textFirst = ViewFinder.findView(2131363716, rootView);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131363717;
      TypeFaceTextView textSecond = ViewFinder.findView(2131363717, rootView);
      if (textSecond == null) {
        break missingId;
      }

      return new FragmentStitchBinding(root, textFirst, textSecond);
    }
    // The message ends with the resource name of the id that was not found.
    String missingId = CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}

/*
 * Builds the view binding for the add_text_guide layout. bind checks two ids, textView then
 * textView2, under the inflated root and wraps that root as a LinearLayout. The first id that
 * fails to resolve is named in a NullPointerException.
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

public final class AddTextGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public AddTextGuideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTextGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller gets a detached root with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTextGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false at inflation so that addView below controls attaching; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.add_text_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTextGuideBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be named in the error.
    int id;
    // A break from this block lands on the error path with id naming whichever of the two lookups
    // failed first.
    missingId: {
      id = R.id.textView;
      TextView textView = (TextView) ViewFinder.findView(R.id.textView, rootView);
      if (textView == null) {
        break missingId;
      }

      // The cast happens after textView passes but before textView2 is checked, so a
      // non-LinearLayout root throws ClassCastException even when textView2 is missing.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewFinder.findView(R.id.textView2, rootView);
      if (textView2 == null) {
        break missingId;
      }

      return new AddTextGuideBinding(rootView2);
    }
    // For example, if only textView2 is absent, id is R.id.textView2 and that resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}

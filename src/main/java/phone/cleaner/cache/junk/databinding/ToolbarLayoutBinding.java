/*
 * Inflates a layout whose root is a Toolbar, or wraps one already inflated. bind checks that one
 * required child text view exists and throws a NullPointerException naming its resource if it does
 * not. It returns a binding that holds only the toolbar.
 */
package phone.cleaner.cache.junk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  public ToolbarLayoutBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the toolbar is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(2131559038, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // The root is cast before the lookup, so a root that is not a Toolbar fails with
    // ClassCastException before the child check runs.
    final Toolbar toolbar = (Toolbar) rootView;
    TypeFaceTextView text = (TypeFaceTextView) ViewFinder.findChildViewById(2131364229, rootView);
    if (text == null) {
      // The message names the child's resource, found from its numeric id.
      String missingId = rootView.getResources().getResourceName(2131364229);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ToolbarLayoutBinding(toolbar);
  }
}

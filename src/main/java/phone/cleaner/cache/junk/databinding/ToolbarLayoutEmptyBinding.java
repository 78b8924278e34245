/*
 * Inflates a layout whose root is a Toolbar, or wraps one already inflated, and exposes the
 * toolbar together with one required child text view. bind throws a NullPointerException naming
 * that child's resource if it is absent, and otherwise builds the binding.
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

public final class ToolbarLayoutEmptyBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  /**
   * The same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TypeFaceTextView emptyText;

  public ToolbarLayoutEmptyBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull TypeFaceTextView emptyText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the toolbar is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(2131559039, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutEmptyBinding bind(@NonNull View rootView) {
    // The cast happens before the child lookup, so a root of another type fails with
    // ClassCastException first.
    final Toolbar toolbar = (Toolbar) rootView;
    TypeFaceTextView emptyText =
        (TypeFaceTextView) ViewFinder.findChildViewById(2131364230, rootView);
    if (emptyText == null) {
      String missingId = rootView.getResources().getResourceName(2131364230);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root appears twice, once as the root and once as the toolbar field.
    return new ToolbarLayoutEmptyBinding(toolbar, toolbar, emptyText);
  }
}

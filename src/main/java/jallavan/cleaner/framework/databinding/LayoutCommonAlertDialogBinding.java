/*
 * Inflates a layout whose root is a CardView, or wraps one already inflated, and confirms that
 * five required child views are present before returning a binding. Both inflate overloads end in
 * bind. bind looks up each child by resource id in a fixed order. On the first miss it leaves the
 * labeled block and throws with that id's resource name. The binding holds only the root card, so
 * the child lookups act as a presence check.
 */
package jallavan.cleaner.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LayoutCommonAlertDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public LayoutCommonAlertDialogBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens by hand below. When
    // attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(2131558837, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonAlertDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // When every lookup succeeds, control falls through to the return. Any break skips the return
    // and reaches the throw, with id still holding the lookup that failed.
    missingId: {
      id = 2131362076;
      LinearLayout cancelBtn = (LinearLayout) ViewFinder.findChildViewById(2131362076, rootView);
      if (cancelBtn == null) {
        break missingId;
      }

      id = 2131362078;
      TextView cancelText = (TextView) ViewFinder.findChildViewById(2131362078, rootView);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131362079;
      TextView contentText = (TextView) ViewFinder.findChildViewById(2131362079, rootView);
      if (contentText == null) {
        break missingId;
      }

      id = 2131363904;
      TextView okText = (TextView) ViewFinder.findChildViewById(2131363904, rootView);
      if (okText == null) {
        break missingId;
      }

      id = 2131363916;
      TextView titleText = (TextView) ViewFinder.findChildViewById(2131363916, rootView);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to CardView, so binding a root of another type fails with a
      // ClassCastException even when all children were found.
      return new LayoutCommonAlertDialogBinding((CardView) rootView);
    }
    // getResourceName turns the numeric id back into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

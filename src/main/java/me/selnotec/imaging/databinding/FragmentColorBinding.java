/*
 * Binds the color fragment layout: bind requires six children, namely a color function view, a
 * color view, two relative layouts, an image button and an image view, and keeps all of them with
 * the LinearLayout root. The first lookup returning null stops binding and raises an exception
 * naming that view's resource; inflate creates the tree and then hands it to bind.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import me.selnotec.imaging.view.ColorFunctionView;
import me.selnotec.imaging.view.ColorView;

import androidx.viewbinding.ViewBinding;

public final class FragmentColorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ColorFunctionView colorFunctionView;

  @NonNull
  public final ColorView colorView;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final ImageView imageView;

  /**
   * Parameters match the bind lookups one to one, in the same order.
   */
  public FragmentColorBinding(@NonNull LinearLayout rootView,
      @NonNull ColorFunctionView colorFunctionView, @NonNull ColorView colorView,
      @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout secondLayout,
      @NonNull ImageButton button, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.colorFunctionView = colorFunctionView;
    this.colorView = colorView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.button = button;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater) {
    // A no-parent shorthand; the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; addView does any attaching, so a null parent with
    // attachToParent true fails.
    View root = inflater.inflate(R.layout.fragment_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; after a break it is the ID to report.
    int id;
    missingId: {
      id = 2131362230;
      ColorFunctionView colorFunctionView = ViewFinder.findChildView(2131362230, rootView);
      if (colorFunctionView == null) {
        break missingId;
      }

      id = 2131362233;
      ColorView colorView = ViewFinder.findChildView(2131362233, rootView);
      if (colorView == null) {
        break missingId;
      }

      id = 2131362663;
      RelativeLayout firstLayout = ViewFinder.findChildView(2131362663, rootView);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362667;
      RelativeLayout secondLayout = ViewFinder.findChildView(2131362667, rootView);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131362668;
      // The lookup result is assigned to ImageButton, so a view of another class at this ID throws
      // ClassCastException.
      ImageButton button = ViewFinder.findChildView(2131362668, rootView);
      if (button == null) {
        break missingId;
      }

      id = 2131362903;
      ImageView imageView = ViewFinder.findChildView(2131362903, rootView);
      if (imageView == null) {
        break missingId;
      }

      // Only the cast of the root to LinearLayout can still fail at this point.
      return new FragmentColorBinding((LinearLayout) rootView, colorFunctionView, colorView,
          firstLayout, secondLayout, button, imageView);
    }
    // Converts the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

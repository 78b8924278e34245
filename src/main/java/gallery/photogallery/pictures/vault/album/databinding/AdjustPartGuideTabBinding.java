/*
 * Builds the view binding for the adjust_part_guide_tab layout, whose root view is itself a
 * TextView. bind does no child lookups; it checks the root for null and casts it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class AdjustPartGuideTabBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * The single field is the root, which is also the tab's text view.
   */
  public AdjustPartGuideTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustPartGuideTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdjustPartGuideTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below only when requested, after the parent has supplied layout
    // params.
    View root = inflater.inflate(R.layout.adjust_part_guide_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustPartGuideTabBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException here, with a message from CommonHelper.decodeString
    // and no resource name, since no id lookup takes place.
    if (rootView == null) {
      throw new NullPointerException(CommonHelper.decodeString("", ""));
    }

    // The root must be a TextView; any other view type throws ClassCastException.
    TextView tabText = (TextView) rootView;

    return new AdjustPartGuideTabBinding(tabText);
  }
}

/*
 * Binds the gallery color picker dialog layout, whose only required child is the picker itself,
 * under a LinearLayout root.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import me.selnotec.imaging.view.colorpicker.gallery1.Gallery1ColorPickerView;

import androidx.viewbinding.ViewBinding;

public final class DialogPaletteGallery1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Gallery1ColorPickerView colorPicker;

  public DialogPaletteGallery1Binding(@NonNull LinearLayout rootView,
      @NonNull Gallery1ColorPickerView colorPicker) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaletteGallery1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaletteGallery1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_palette_gallery1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaletteGallery1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup; a null result skips to the error path below.
      id = 2131362231;
      Gallery1ColorPickerView colorPicker = ViewFinder.findChildView(2131362231, rootView);
      if (colorPicker == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogPaletteGallery1Binding((LinearLayout) rootView, colorPicker);
    }
    // Looks up the resource name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

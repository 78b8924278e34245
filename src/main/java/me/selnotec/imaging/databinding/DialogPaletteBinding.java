/*
 * Binds the palette dialog layout, requiring a color picker and a status-bar view under a
 * LinearLayout root; bind checks the picker first, then the status-bar view, and throws naming the
 * first one absent.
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
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin;

import androidx.viewbinding.ViewBinding;

public final class DialogPaletteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ColorPickerKotlin colorPicker;

  @NonNull
  public final View viewStatusBar;

  public DialogPaletteBinding(@NonNull LinearLayout rootView,
      @NonNull ColorPickerKotlin colorPicker, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The dialog's content container. */
  @NonNull
  public LinearLayout getContentView() {
    // Returns the same object as getRoot, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds to parent only when asked, so parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaletteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362231;
      ColorPickerKotlin colorPicker = ViewFinder.findChildView(2131362231, rootView);
      if (colorPicker == null) {
        break missingId;
      }

      id = 2131362330;
      // Kept as a plain View, so any view class at this ID is accepted.
      View viewStatusBar = ViewFinder.findChildView(2131362330, rootView);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Both children were found; the cast requires the layout's root to be a LinearLayout.
      return new DialogPaletteBinding((LinearLayout) rootView, colorPicker, viewStatusBar);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

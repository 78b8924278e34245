/*
 * Binds the edit options layout, a LinearLayout root with undo, redo and cancel buttons, a color
 * group, a default color radio, a tool row, two radio buttons in a group, two text views and a
 * view switcher. bind checks all twelve children in a fixed order. It builds the binding only if
 * every lookup returns a view, and keeps nothing but the root. The first lookup that returns null
 * stops the checks and throws a NullPointerException naming that id.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import me.selnotec.imaging.view.IMGColorGroup;
import me.selnotec.imaging.view.IMGColorRadio;

import androidx.viewbinding.ViewBinding;

/**
 * The binding exposes only the root, so callers must find child views through it.
 */
public final class ImageEditOptLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ImageEditOptLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditOptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditOptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a LinearLayout for bind's final cast to succeed.
    View root = inflater.inflate(R.layout.image_edit_opt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditOptLayoutBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      // Each lookup both checks for presence and casts, so a view with this id but another type
      // throws a ClassCastException instead of the missing-view error.
      id = R.id.modifier_cancel;
      ImageButton modifierCancel =
          (ImageButton) ViewFinder.findChildViewById(R.id.modifier_cancel, rootView);
      if (modifierCancel == null) {
        break missingId;
      }

      id = R.id.modifier_redo;
      ImageButton modifierRedo =
          (ImageButton) ViewFinder.findChildViewById(R.id.modifier_redo, rootView);
      if (modifierRedo == null) {
        break missingId;
      }

      id = R.id.modifier_undo;
      ImageButton modifierUndo =
          (ImageButton) ViewFinder.findChildViewById(R.id.modifier_undo, rootView);
      if (modifierUndo == null) {
        break missingId;
      }

      // The group is cast to IMGColorGroup and the next child to IMGColorRadio; the layout must
      // declare these exact types, or subclasses of them.
      id = R.id.modifier_color_group;
      IMGColorGroup modifierColorGroup =
          (IMGColorGroup) ViewFinder.findChildViewById(R.id.modifier_color_group, rootView);
      if (modifierColorGroup == null) {
        break missingId;
      }

      // Each id assignment comes before its lookup so the failure path reports the child that was
      // being checked.
      id = R.id.modifier_set_default;
      IMGColorRadio modifierSetDefault =
          (IMGColorRadio) ViewFinder.findChildViewById(R.id.modifier_set_default, rootView);
      if (modifierSetDefault == null) {
        break missingId;
      }

      id = R.id.modifier_tools;
      LinearLayout modifierTools =
          (LinearLayout) ViewFinder.findChildViewById(R.id.modifier_tools, rootView);
      if (modifierTools == null) {
        break missingId;
      }

      // The two radio buttons are checked before the radiogroup; if all three are absent, the
      // message names radioButton.
      id = R.id.radioButton;
      RadioButton radioButton =
          (RadioButton) ViewFinder.findChildViewById(R.id.radioButton, rootView);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 =
          (RadioButton) ViewFinder.findChildViewById(R.id.radioButton2, rootView);
      if (radioButton2 == null) {
        break missingId;
      }

      // A missing radiogroup is reported only after both radio buttons have been found.
      id = R.id.radiogroup;
      RadioGroup radiogroup = (RadioGroup) ViewFinder.findChildViewById(R.id.radiogroup, rootView);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewFinder.findChildViewById(R.id.textView3, rootView);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) ViewFinder.findChildViewById(R.id.textView4, rootView);
      if (textView4 == null) {
        break missingId;
      }

      // The view switcher is the last check, so reaching the return means all twelve ids resolved.
      id = R.id.viewSwitcher;
      ViewSwitcher viewSwitcher =
          (ViewSwitcher) ViewFinder.findChildViewById(R.id.viewSwitcher, rootView);
      if (viewSwitcher == null) {
        break missingId;
      }

      // None of the checked children are stored; only the cast root reaches the constructor.
      return new ImageEditOptLayoutBinding((LinearLayout) rootView);
    }
    // The resource name comes from the root's Resources, so the id must exist in the app's
    // resources for the message to be built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the text dialog layout, a LinearLayout root with an edit field and two text views. The
 * inflate methods build the layout and pass its root to bind. bind checks the three children by id
 * in a fixed order and keeps only the root. The first child that is not found throws a
 * NullPointerException naming its id.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;

import androidx.viewbinding.ViewBinding;

public final class ImageTextDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ImageTextDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextDialogBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      // The edit field is cast to EditText, so a view with this id of another type throws a
      // ClassCastException rather than the missing-view error.
      id = R.id.editText;
      EditText editText = (EditText) ViewFinder.findChildViewById(R.id.editText, rootView);
      if (editText == null) {
        break missingId;
      }

      // textView3 and textView4 are the same ids the edit options layout checks, and here they are
      // resolved under this dialog's root.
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

      // The found children are not kept, and the root must be a LinearLayout.
      return new ImageTextDialogBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

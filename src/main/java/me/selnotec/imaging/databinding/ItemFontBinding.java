/*
 * Binds a font list item, a RelativeLayout root with one text view. The inflate methods build the
 * layout and pass its root to bind. bind checks that the text view exists, keeps only the root,
 * and throws a NullPointerException naming the id when the view is not found.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;

import androidx.viewbinding.ViewBinding;

public final class ItemFontBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public ItemFontBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      // tv_font is the only id checked, so a failure message can name no other.
      id = R.id.tv_font;
      TextView tvFont = (TextView) ViewFinder.findChildViewById(R.id.tv_font, rootView);
      if (tvFont == null) {
        break missingId;
      }

      // The text view is only checked; the binding holds just the root, cast to RelativeLayout.
      return new ItemFontBinding((RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

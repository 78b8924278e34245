/*
 * Binds the day-select item layout R.layout.item_day_select. bind requires text_day and then
 * text_year, and hands both to the binding together with the root FrameLayout. The two views are
 * exposed under positional names.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemDaySelectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The view found under R.id.text_day.
   */
  @NonNull
  public final TypeFaceTextView firstText;

  /**
   * The view found under R.id.text_year.
   */
  @NonNull
  public final TypeFaceTextView secondText;

  @NonNull
  public static ItemDaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the parent must be non-null for the addView
    // below.
    @NonNull View root = inflater.inflate(R.layout.item_day_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaySelectBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.text_day;
          TypeFaceTextView textDay = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.text_day, rootView);
          if (textDay == null) {
              break missingId;
          }

          id = R.id.text_year;
          TypeFaceTextView textYear = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.text_year, rootView);
          if (textYear == null) {
              break missingId;
          }

          // The root cast comes after both lookups, so a missing id is reported before a root that
          // is not a FrameLayout.
          return new ItemDaySelectBinding((FrameLayout) rootView, textDay, textYear);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Stores the views as given, with no null or type check; only bind validates the layout, and
   * argument order decides which text view is firstText.
   */
  public ItemDaySelectBinding(@NonNull FrameLayout rootView,
      @NonNull TypeFaceTextView firstText, @NonNull TypeFaceTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Binds the font fragment layout, requiring a TabLayout and a ViewPager2 under a LinearLayout
 * root; bind checks the tabs first and throws naming whichever is absent.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.google.android.material.tabs.TabLayout;

import me.selnotec.imaging.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentImgFontBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentImgFontBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches it when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_img_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362576;
      TabLayout tabLayout = ViewFinder.findChildView(2131362576, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362577;
      // Checked only after the tab layout was found, so with both absent the error names the tab
      // layout.
      ViewPager2 viewPager = ViewFinder.findChildView(2131362577, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentImgFontBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

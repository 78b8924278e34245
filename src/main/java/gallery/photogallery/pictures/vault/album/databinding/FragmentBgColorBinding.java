/*
 * Wraps a LinearLayout-rooted layout and exposes a ColorView, two RelativeLayouts, an ImageButton,
 * an ImageView and a HorizontalRvInVpLinearLayout, all found by fixed ids. Unlike the layouts that
 * reuse the root, scrollable here is a child located by its own id, separate from rootView. bind
 * runs the six lookups in order, and the first null result yields a NullPointerException ending in
 * that id's resource name. Either inflate overload builds the tree from a fixed layout resource,
 * optionally attaches it, and then binds it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import me.selnotec.imaging.view.ColorView;
import me.selnotec.imaging.view.scrollablehost.HorizontalRvInVpLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentBgColorBinding implements ViewBinding {
   public final LinearLayout rootView;
   public final ColorView colorView;
   public final RelativeLayout colorViewLayout;
   public final RelativeLayout colorViewLayout1234;
   public final ImageButton colorViewMore;
   public final ImageView ivPrev;
   /**
    * A child view found by id, not the root; rootView is a plain LinearLayout.
    */
   public final HorizontalRvInVpLinearLayout scrollable;

   public FragmentBgColorBinding(LinearLayout rootView, ColorView colorView, RelativeLayout colorViewLayout, RelativeLayout colorViewLayout1234, ImageButton colorViewMore, ImageView ivPrev, HorizontalRvInVpLinearLayout scrollable) {
      this.rootView = rootView;
      this.colorView = colorView;
      this.colorViewLayout = colorViewLayout;
      this.colorViewLayout1234 = colorViewLayout1234;
      this.colorViewMore = colorViewMore;
      this.ivPrev = ivPrev;
      this.scrollable = scrollable;
   }

   /**
    * Every lookup is nested inside the previous one's non-null check, so later ids are never
    * searched once one returns null.
    */
   public static FragmentBgColorBinding bind(View rootView) {
      int id = 2131362233;
      ColorView colorView = (ColorView) ViewFinder.findChildViewById(id, rootView);
      if (colorView != null) {
         id = 2131362663;
         RelativeLayout colorViewLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
         if (colorViewLayout != null) {
            id = 2131362667;
            RelativeLayout colorViewLayout1234 = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (colorViewLayout1234 != null) {
               id = 2131362668;
               ImageButton colorViewMore = (ImageButton) ViewFinder.findChildViewById(id, rootView);
               if (colorViewMore != null) {
                  id = 2131362903;
                  ImageView ivPrev = (ImageView) ViewFinder.findChildViewById(id, rootView);
                  if (ivPrev != null) {
                     id = 2131363275;
                     // The last lookup; if it returns null, id is 2131363275 at the throw and the
                     // message names this view.
                     HorizontalRvInVpLinearLayout scrollable = (HorizontalRvInVpLinearLayout) ViewFinder.findChildViewById(id, rootView);
                     if (scrollable != null) {
                        // Reached only when all six lookups succeeded; the root must be a
                        // LinearLayout or this cast throws ClassCastException.
                        return new FragmentBgColorBinding((LinearLayout) rootView, colorView, colorViewLayout, colorViewLayout1234, colorViewMore, ivPrev, scrollable);
                     }
                  }
               }
            }
         }
      }

      // Builds the failure message from the id left by the last attempted lookup.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }

   public static FragmentBgColorBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The parent is used only for layout params during inflation; attachment happens afterwards,
    * and only when attachToParent is true.
    */
   public static FragmentBgColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View v = inflater.inflate(2131558718, parent, false);
      if (attachToParent) {
         parent.addView(v);
      }

      return bind(v);
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}

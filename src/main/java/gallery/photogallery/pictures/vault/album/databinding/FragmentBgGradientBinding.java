/*
 * Wraps a layout whose root is a HorizontalRvInVpConstraintLayout, exposed both as rootView and as
 * scrollable, plus one RecyclerView found by a fixed id. bind throws a NullPointerException ending
 * in that id's resource name when the RecyclerView is absent. Either inflate overload builds the
 * tree from a fixed layout resource, optionally attaches it to a parent, and then calls bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import me.selnotec.imaging.view.scrollablehost.HorizontalRvInVpConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentBgGradientBinding implements ViewBinding {
   public final HorizontalRvInVpConstraintLayout rootView;
   public final RecyclerView recyclerView;
   public final HorizontalRvInVpConstraintLayout scrollable;

   public FragmentBgGradientBinding(HorizontalRvInVpConstraintLayout rootView, HorizontalRvInVpConstraintLayout scrollable, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.scrollable = scrollable;
      this.recyclerView = recyclerView;
   }

   public static FragmentBgGradientBinding bind(View rootView) {
      // The root itself is cast, not looked up, so scrollable and rootView end up as the same
      // object; a root of another type throws ClassCastException here, before the lookup.
      HorizontalRvInVpConstraintLayout scrollable = (HorizontalRvInVpConstraintLayout) rootView;
      int id = 2131363425;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      // The only lookup, so the message always names this one id when bind fails.
      if (recyclerView == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
      } else {
         return new FragmentBgGradientBinding((HorizontalRvInVpConstraintLayout) rootView, scrollable, recyclerView);
      }
   }

   public static FragmentBgGradientBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Attachment is left to the explicit addView, so v stays the layout's own root and bind
    * searches under it.
    */
   public static FragmentBgGradientBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View v = inflater.inflate(2131558719, parent, false);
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

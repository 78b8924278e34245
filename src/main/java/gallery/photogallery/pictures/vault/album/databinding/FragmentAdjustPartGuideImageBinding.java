/*
 * Wraps a FrameLayout-rooted layout and exposes its root plus one ImageView found by a fixed id.
 * bind throws a NullPointerException ending in that id's resource name when the view is absent.
 * Either inflate overload builds the tree from a fixed layout resource, optionally attaches it to
 * the given parent, and then binds it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class FragmentAdjustPartGuideImageBinding implements ViewBinding {
   public final FrameLayout rootView;

   public final ImageView tvAdjustPart;

   public FragmentAdjustPartGuideImageBinding(FrameLayout rootView, ImageView tvAdjustPart) {
      this.rootView = rootView;
      this.tvAdjustPart = tvAdjustPart;
   }

   /**
    * Needs a view inflated from this layout; a child with this id that is not an ImageView fails
    * with ClassCastException rather than the null check.
    */
   public static FragmentAdjustPartGuideImageBinding bind(View rootView) {
      int id = 2131362865;
      ImageView tvAdjustPart = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (tvAdjustPart == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
      } else {
         // Casting the root to FrameLayout fails with ClassCastException for any other root type.
         return new FragmentAdjustPartGuideImageBinding((FrameLayout) rootView, tvAdjustPart);
      }
   }

   public static FragmentAdjustPartGuideImageBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentAdjustPartGuideImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View v = inflater.inflate(2131558713, parent, false);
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

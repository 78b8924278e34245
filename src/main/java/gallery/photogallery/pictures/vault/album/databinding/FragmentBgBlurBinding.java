/*
 * Wraps a layout whose root is a HorizontalRvInVpConstraintLayout and exposes a card, a plain
 * View, two image views and a RecyclerView found by fixed ids. The root is exposed twice, as
 * rootView and as scrollable, which are the same object. bind runs the lookups in order and throws
 * a NullPointerException ending in the resource name of the first id that returns null. The
 * inflate overloads build the tree from a fixed layout resource, optionally attach it to a parent,
 * and then call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import me.selnotec.imaging.view.scrollablehost.HorizontalRvInVpConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentBgBlurBinding implements ViewBinding {
   /**
    * Every child field below belongs to the tree under this root.
    */
   public final HorizontalRvInVpConstraintLayout rootView;
   public final MaterialCardView cardView;
   public final View line;
   public final ShapeableImageView ivImage;
   public final AppCompatImageView ivNone;
   public final RecyclerView recyclerView;
   /**
    * Holds the same reference as rootView, since bind casts the root itself rather than looking up
    * a child.
    */
   public final HorizontalRvInVpConstraintLayout scrollable;

   public FragmentBgBlurBinding(HorizontalRvInVpConstraintLayout rootView, MaterialCardView cardView, View line, ShapeableImageView ivImage, AppCompatImageView ivNone, HorizontalRvInVpConstraintLayout scrollable, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.cardView = cardView;
      this.line = line;
      this.ivImage = ivImage;
      this.ivNone = ivNone;
      this.scrollable = scrollable;
      this.recyclerView = recyclerView;
   }

   public static FragmentBgBlurBinding bind(View rootView) {
      int id = 2131362125;
      MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(id, rootView);
      if (cardView != null) {
         id = 2131362331;
         View line = ViewFinder.findChildViewById(id, rootView);
         if (line != null) {
            id = 2131362788;
            ShapeableImageView ivImage = (ShapeableImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivImage != null) {
               id = 2131362798;
               AppCompatImageView ivNone = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
               if (ivNone != null) {
                  // No lookup happens here, so this step cannot fail with a null; it does throw
                  // ClassCastException if the root has another type, and id still holds the
                  // previous value.
                  HorizontalRvInVpConstraintLayout scrollable = (HorizontalRvInVpConstraintLayout) rootView;
                  id = 2131363425;
                  RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
                  if (recyclerView != null) {
                     // Reached only when all five id lookups are non-null; rootView and scrollable
                     // both receive the root.
                     return new FragmentBgBlurBinding((HorizontalRvInVpConstraintLayout) rootView, cardView, line, ivImage, ivNone, scrollable, recyclerView);
                  }
               }
            }
         }
      }

      // id holds the last id tried, so the message names the first missing view; an unknown id
      // makes getResourceName throw Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }

   public static FragmentBgBlurBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * With attachToParent true and a null parent, addView throws a NullPointerException; the view
    * is added before bind runs, so a failed bind leaves it attached.
    */
   public static FragmentBgBlurBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View v = inflater.inflate(2131558717, parent, false);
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

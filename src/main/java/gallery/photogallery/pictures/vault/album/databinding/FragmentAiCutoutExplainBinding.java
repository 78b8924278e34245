/*
 * Wraps a ConstraintLayout-rooted layout and exposes an image view and a TextView found by fixed
 * ids. bind looks them up in order; the first null result ends the chain and produces a
 * NullPointerException whose message ends with the missing id's resource name. Either inflate
 * overload builds the tree from a fixed layout resource, optionally attaches it, and then calls
 * bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class FragmentAiCutoutExplainBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final TextView ivEraseLine;
   public final AppCompatImageView ivRemove;

   /**
    * The image view comes before the text view here, which is the reverse of the field order; bind
    * passes them in this order.
    */
   public FragmentAiCutoutExplainBinding(ConstraintLayout rootView, AppCompatImageView ivRemove, TextView ivEraseLine) {
      this.rootView = rootView;
      this.ivRemove = ivRemove;
      this.ivEraseLine = ivEraseLine;
   }

   /**
    * If the image view is found but the text view is not, id already holds 2131363985 when the
    * error path runs, so the message names the text view.
    */
   public static FragmentAiCutoutExplainBinding bind(View rootView) {
      int id = 2131362810;
      AppCompatImageView ivRemove = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivRemove != null) {
         id = 2131363985;
         TextView ivEraseLine = (TextView) ViewFinder.findChildViewById(id, rootView);
         if (ivEraseLine != null) {
            return new FragmentAiCutoutExplainBinding((ConstraintLayout) rootView, ivRemove, ivEraseLine);
         }
      }

      // Reached only when one of the two lookups returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }

   public static FragmentAiCutoutExplainBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentAiCutoutExplainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View v = inflater.inflate(2131558714, parent, false);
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

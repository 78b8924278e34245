/*
 * Binds the wallpaper-change layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind requires two children by id, but keeps only the one found under
 * R.id.contentLayout. A missing child ends bind with a NullPointerException whose message ends
 * with the missing id's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ChangeWalllBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   /**
    * Filled from the view found under R.id.contentLayout.
    */
   @NonNull
   public final LinearLayout listLayout;

   public ChangeWalllBinding(@NonNull ConstraintLayout rootView,
         @NonNull LinearLayout listLayout) {
      this.rootView = rootView;
      this.listLayout = listLayout;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ChangeWalllBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ChangeWalllBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent, if given, only provides layout params, and attaching is done separately below.
      // A true attachToParent needs a non-null parent.
      View root = inflater.inflate(R.layout.change_walll, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ChangeWalllBinding bind(@NonNull View rootView) {
      // Each id is recorded before its lookup so a missing view can be named in the exception.
      int id;
      // Each null lookup breaks straight to the throw after this block. The return inside runs
      // only when both views are found.
      missingId: {
         id = R.id.contentLayout;
         LinearLayout listLayout = ViewFinder.findView(R.id.contentLayout, rootView);
         if (listLayout == null) {
            break missingId;
         }

         // R.id.tv_size must exist for bind to succeed, but it is not stored in the binding.
         id = R.id.tv_size;
         TypeFaceTextView tvSize = ViewFinder.findView(R.id.tv_size, rootView);
         if (tvSize == null) {
            break missingId;
         }

         // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
         return new ChangeWalllBinding((ConstraintLayout) rootView, listLayout);
      }
      // id still holds the id of the lookup that just failed, so the exception names that view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }
}

/*
 * Binds the slide-close layout, whose root is a RelativeLayout. inflate builds the view tree and
 * hands its root to bind. bind checks that two children exist by id before wrapping the root, and
 * throws a NullPointerException naming the first missing id. Only the root is kept, so callers
 * reach the children through getRoot.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class CloseSlideLayoutBinding implements ViewBinding {
   @NonNull
   public final RelativeLayout rootView;

   /**
    * Only the root is kept. The close icon and close button found by bind are not stored.
    */
   public CloseSlideLayoutBinding(@NonNull RelativeLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CloseSlideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CloseSlideLayoutBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached, with the parent (if any) used only for layout params. A true
      // attachToParent requires a non-null parent, since addView is called on it.
      View root = inflater.inflate(R.layout.close_slide_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static CloseSlideLayoutBinding bind(@NonNull View rootView) {
      // Each id is recorded before its lookup so a missing view can be named in the exception.
      int id;
      // Both lookups must succeed to reach the return. Otherwise control breaks to the throw
      // below.
      missingId: {
         id = R.id.iv_close;
         // The view under R.id.iv_close must be present, although the binding does not keep it.
         ImageView ivClose = ViewFinder.findView(R.id.iv_close, rootView);
         if (ivClose == null) {
            break missingId;
         }

         id = R.id.tv_close;
         TypeFaceButton tvClose = ViewFinder.findView(R.id.tv_close, rootView);
         if (tvClose == null) {
            break missingId;
         }

         // A root that is not a RelativeLayout fails this cast with a ClassCastException.
         return new CloseSlideLayoutBinding((RelativeLayout) rootView);
      }
      // id holds whichever of the two ids failed first. If R.id.iv_close is missing, R.id.tv_close
      // is never looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }
}

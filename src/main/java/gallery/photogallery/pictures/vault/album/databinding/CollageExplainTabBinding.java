/*
 * Binds the collage explanation tab layout. inflate builds the view tree and passes its root to
 * bind. bind checks that the content text view exists by id and wraps only the root. If that view
 * is missing, bind throws a NullPointerException whose message ends with its resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class CollageExplainTabBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   /**
    * The content text view checked in bind is not stored, so only the root is reachable.
    */
   public CollageExplainTabBinding(@NonNull ConstraintLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CollageExplainTabBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CollageExplainTabBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent contributes layout params only. When attachToParent is true, the parent must be
      // non-null, because addView is called on it.
      View root = inflater.inflate(R.layout.collage_explain_tab, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
    public static CollageExplainTabBinding bind(@NonNull View rootView) {
      // Each id is recorded before its lookup so a missing view can be named in the exception.
      int id;
      // A null result for R.id.tvContent breaks out of this block to the throw below.
      missingId: {
         id = R.id.tvContent;
         TextView tvContent = ViewFinder.findView(R.id.tvContent, rootView);
         if (tvContent == null) {
            break missingId;
         }

        // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
        return new CollageExplainTabBinding((ConstraintLayout) rootView);
      }

      // The only id that can fail is R.id.tvContent, so the exception always names that view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
    }
}

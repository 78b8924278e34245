/*
 * Binds the collage success dialog layout to typed fields. inflate builds the view tree and hands
 * the root to bind, which casts the root and then looks up three text views by id in order. The
 * first missing view stops bind with a NullPointerException whose message ends with that id's
 * resource name. The fields are final and set once by the constructor.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class CollageSuccessDialogBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final TypeFaceTextView messageText;

   /**
    * Filled from the view found under R.id.sure_btn.
    */
   @NonNull
   public final TypeFaceTextView buttonText;

   @NonNull
   public final TypeFaceTextView titleText;

   /**
    * Assigns the views as given, without checks. bind passes the view from R.id.sure_btn as
    * buttonText.
    */
   public CollageSuccessDialogBinding(@NonNull ConstraintLayout rootView,
         @NonNull TypeFaceTextView messageText, @NonNull TypeFaceTextView buttonText,
         @NonNull TypeFaceTextView titleText) {
      this.rootView = rootView;
      this.messageText = messageText;
      this.buttonText = buttonText;
      this.titleText = titleText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CollageSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CollageSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent supplies layout params only. A true attachToParent requires a non-null parent,
      // because addView is called on it.
      View root = inflater.inflate(R.layout.collage_success_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static CollageSuccessDialogBinding bind(@NonNull View rootView) {
      // Each id is recorded before its lookup so a missing view can be named in the exception.
      int id;
      // Any failed lookup breaks out of this block. The constructor runs only when all three views
      // are found.
      missingId: {
         // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
         // ClassCastException, not the missing-view exception.
         ConstraintLayout rootLayout = (ConstraintLayout) rootView;

         id = R.id.messageText;
         TypeFaceTextView messageText = ViewFinder.findView(R.id.messageText, rootView);
         if (messageText == null) {
            break missingId;
         }

         // The lookup order here is not the field order. The order only matters for which id the
         // exception names when several views are missing.
         id = R.id.sure_btn;
         TypeFaceTextView sureBtn = ViewFinder.findView(R.id.sure_btn, rootView);
         if (sureBtn == null) {
            break missingId;
         }

         id = R.id.titleText;
         TypeFaceTextView titleText = ViewFinder.findView(R.id.titleText, rootView);
         if (titleText == null) {
            break missingId;
         }

         return new CollageSuccessDialogBinding(rootLayout, messageText, sureBtn,
             titleText);
      }
      // id holds the first id whose lookup failed. For example, if R.id.messageText is missing,
      // the other two ids are never looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }
}

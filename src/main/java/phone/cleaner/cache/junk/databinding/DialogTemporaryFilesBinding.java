/*
 * Binds the dialog_temporary_files layout. inflate builds the tree, and bind checks its required
 * ids in order before returning a binding that holds the ConstraintLayout root and messageText.
 * The first id it cannot find is named in a NullPointerException.
 */
package phone.cleaner.cache.junk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import phone.cleaner.cache.junk.R;

import androidx.viewbinding.ViewBinding;

/**
 * Layout binding for DialogTemporaryFiles
 */
public final class DialogTemporaryFilesBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;

   public final TypeFaceTextView messageText;

   /**
    * Stores both views without checks; only bind verifies that they exist.
    */
   public DialogTemporaryFilesBinding(@NonNull ConstraintLayout rootLayout,
       @NonNull TypeFaceTextView messageText) {
     this.rootLayout = rootLayout;
     this.messageText = messageText;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootLayout;
   }

   @NonNull
   public static DialogTemporaryFilesBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogTemporaryFilesBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates with attachToRoot false so that bind receives the dialog's own root and not the
     // parent.
     View root = inflater.inflate(R.layout.dialog_temporary_files, parent, false);
     // When attachToParent is true, parent must not be null, or addView throws.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogTemporaryFilesBinding bind(@NonNull View rootView) {
     int id;
     // Any failed lookup breaks to the throw below, with id still holding the missing id.
     missingId: {
       id = R.id.cancel_button;
       TypeFaceTextView cancelButton = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (cancelButton == null) {
         break missingId;
       }

       id = R.id.confirm_button;
       TypeFaceTextView confirmButton = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (confirmButton == null) {
         break missingId;
       }

       id = R.id.message_text;
       TypeFaceTextView messageText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (messageText == null) {
         break missingId;
       }

       // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
       return new DialogTemporaryFilesBinding((ConstraintLayout) rootView, messageText);
     }
     // Builds the message from the resource name, in package:type/entry form, of the first id that
     // was missing.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

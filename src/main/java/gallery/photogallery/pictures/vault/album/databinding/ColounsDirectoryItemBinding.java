/*
 * Binds the directory list item layout to typed fields. inflate builds the item from its layout
 * and passes the root to bind. bind treats the root FrameLayout as the container and looks up an
 * image view and a name text by id. A missing child makes bind throw a NullPointerException whose
 * message ends with that child's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ColounsDirectoryItemBinding implements ViewBinding {
   @NonNull
   public final FrameLayout rootView;

   /**
    * This is the same object as rootView, because bind passes the root here rather than a separate
    * child.
    */
   @NonNull
   public final FrameLayout containerLayout;

   /**
    * Filled from the view found under R.id.image_view.
    */
   @NonNull
   public final ImageView imageView;

   @NonNull
   public final TypeFaceTextView nameText;

   /**
    * Stores the views as given. When built by bind, rootView and containerLayout refer to the same
    * FrameLayout.
    */
   public ColounsDirectoryItemBinding(@NonNull FrameLayout rootView,
         @NonNull FrameLayout containerLayout, @NonNull ImageView imageView,
         @NonNull TypeFaceTextView nameText) {
      this.rootView = rootView;
      this.containerLayout = containerLayout;
      this.imageView = imageView;
      this.nameText = nameText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ColounsDirectoryItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ColounsDirectoryItemBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached, so a parent passed here only supplies layout params. When
      // attachToParent is true the parent must be non-null, since addView is called on it.
      View root = inflater.inflate(R.layout.colouns_directory_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ColounsDirectoryItemBinding bind(@NonNull View rootView) {
      // Each id is recorded before its lookup so a missing view can be named in the exception.
      int id;
      // A null result for either lookup breaks to the throw below. The return inside runs only
      // when both are found.
      missingId: {
         // The root is cast before any lookup, so a root that is not a FrameLayout fails with a
         // ClassCastException first.
         FrameLayout containerLayout = (FrameLayout) rootView;

         id = R.id.image_view;
         ImageView imageView = ViewFinder.findView(R.id.image_view, rootView);
         if (imageView == null) {
            break missingId;
         }

         id = R.id.name_text;
         TypeFaceTextView nameText = ViewFinder.findView(R.id.name_text, rootView);
         if (nameText == null) {
            break missingId;
         }

         // The root is passed twice, once as rootView and once as the container cast above.
         return new ColounsDirectoryItemBinding((FrameLayout) rootView, containerLayout, imageView,
             nameText);
      }
      // id holds R.id.image_view or R.id.name_text, whichever lookup failed first.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }
}

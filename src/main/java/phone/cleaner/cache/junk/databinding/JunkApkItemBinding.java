/*
 * Binds the junk_apk_item layout. inflate creates the tree and passes its root to bind. bind finds
 * each required id in order and returns a binding whose fields are the ConstraintLayout root and
 * six child views, or throws a NullPointerException naming the first id it could not find. Several
 * field names differ from the ids they are read from, so the id mapping is recorded on the fields
 * and in bind.
 */
package phone.cleaner.cache.junk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import phone.cleaner.cache.junk.R;

import androidx.viewbinding.ViewBinding;

/**
 * Layout binding for JunkApkItem
 */
public final class JunkApkItemBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;

   public final ImageView iconImage;

   /**
    * Read from the check_icon id.
    */
   public final ImageView deleteIcon;

   /**
    * Read from the item_container id, a ConstraintLayout nested inside the root.
    */
   public final ConstraintLayout itemContainer;

   public final TypeFaceTextView nameText;

   /**
    * Read from the size_text id. The sizeText field, by contrast, comes from apk_size_text, so
    * changing either id in the layout changes which text each field refers to.
    */
   public final TypeFaceTextView pathText;

   public final TypeFaceTextView sizeText;

   /**
    * Assigns the fields as given and validates nothing; bind is what ensures that each view was
    * found.
    */
   public JunkApkItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
       @NonNull ImageView deleteIcon, @NonNull ConstraintLayout itemContainer,
       @NonNull TypeFaceTextView nameText, @NonNull TypeFaceTextView pathText,
       @NonNull TypeFaceTextView sizeText) {
     this.rootLayout = rootLayout;
     this.iconImage = iconImage;
     this.deleteIcon = deleteIcon;
     this.itemContainer = itemContainer;
     this.nameText = nameText;
     this.pathText = pathText;
     this.sizeText = sizeText;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootLayout;
   }

   @NonNull
   public static JunkApkItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static JunkApkItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passes false to the inflater so that it returns this layout's root and not the parent. The
     // parent still shapes the root's layout params.
     View root = inflater.inflate(R.layout.junk_apk_item, parent, false);
     // attachToParent true with a null parent makes addView throw a NullPointerException.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static JunkApkItemBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Each lookup overwrites id before the call. If icon_image is found but check_icon is not,
       // the error names check_icon and the later ids are never tried.
       id = R.id.icon_image;
       ImageView iconImage = (ImageView) ViewFinder.find(id, rootView);
       if (iconImage == null) {
         break missingId;
       }

       id = R.id.check_icon;
       ImageView deleteIcon = (ImageView) ViewFinder.find(id, rootView);
       if (deleteIcon == null) {
         break missingId;
       }

       id = R.id.app_card;
       CardView deleteClick = (CardView) ViewFinder.find(id, rootView);
       if (deleteClick == null) {
         break missingId;
       }

       id = R.id.item_container;
       ConstraintLayout itemContainer = (ConstraintLayout) ViewFinder.find(id, rootView);
       if (itemContainer == null) {
         break missingId;
       }

       id = R.id.name_text;
       TypeFaceTextView nameText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (nameText == null) {
         break missingId;
       }

       id = R.id.size_text;
       TypeFaceTextView pathText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (pathText == null) {
         break missingId;
       }

       id = R.id.apk_size_text;
       TypeFaceTextView sizeText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (sizeText == null) {
         break missingId;
       }

       // Reached only when every lookup succeeded. The root must be a ConstraintLayout, or this
       // cast throws.
       return new JunkApkItemBinding((ConstraintLayout) rootView, iconImage, deleteIcon,
           itemContainer, nameText, pathText, sizeText);
     }
     // Converts the id left by the failed lookup into its resource name for the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

/*
 * Binds the junk_app_file_item layout, a row with an icon, a check icon and two texts. inflate
 * creates the tree, and bind looks up each required id in order, returning a binding over the
 * ConstraintLayout root or throwing a NullPointerException that names the first missing id.
 */
package phone.cleaner.cache.junk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import phone.cleaner.cache.junk.R;

import androidx.viewbinding.ViewBinding;

/**
 * Layout binding for JunkAppFileItem
 */
public final class JunkAppFileItemBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;

   public final ImageView iconImage;

   public final ImageView checkIcon;

   public final TypeFaceTextView nameText;

   public final TypeFaceTextView sizeText;

   /**
    * Stores the views unchecked; only bind guarantees that they are non-null.
    */
   public JunkAppFileItemBinding(@NonNull ConstraintLayout rootLayout,
       @NonNull ImageView iconImage, @NonNull ImageView checkIcon,
       @NonNull TypeFaceTextView nameText, @NonNull TypeFaceTextView sizeText) {
     this.rootLayout = rootLayout;
     this.iconImage = iconImage;
     this.checkIcon = checkIcon;
     this.nameText = nameText;
     this.sizeText = sizeText;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootLayout;
   }

   @NonNull
   public static JunkAppFileItemBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so no parent supplies layout params for the root.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static JunkAppFileItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates with attachToRoot false so that the inflater returns this layout's own root, which
     // bind needs.
     View root = inflater.inflate(R.layout.junk_app_file_item, parent, false);
     // When attachToParent is true, parent must be non-null, or addView throws.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static JunkAppFileItemBinding bind(@NonNull View rootView) {
     int id;
     // Labeled block: a failed lookup breaks here to the throw below, and only a full pass reaches
     // the return.
     missingId: {
       // Order matters only for the error message. The first id that resolves to null is the one
       // reported, and later ids are not looked up.
       id = R.id.icon_image;
       ImageView iconImage = (ImageView) ViewFinder.find(id, rootView);
       if (iconImage == null) {
         break missingId;
       }

       id = R.id.check_icon;
       ImageView checkIcon = (ImageView) ViewFinder.find(id, rootView);
       if (checkIcon == null) {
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
       TypeFaceTextView sizeText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (sizeText == null) {
         break missingId;
       }

       // The root must be a ConstraintLayout, or this cast throws a ClassCastException once all
       // lookups have passed.
       return new JunkAppFileItemBinding((ConstraintLayout) rootView, iconImage, checkIcon, nameText,
           sizeText);
     }
     // getResourceName gives the package:type/entry name of the missing id for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

/*
 * Binds the junk_app_item layout. The binding combines a header with the app's icon, name, size
 * and file count and an ExpandableLayout holding a RecyclerView of files. inflate builds the tree,
 * and bind resolves every required id in order, returning the binding or throwing a
 * NullPointerException that names the first id it could not find. Several fields are read from ids
 * whose names differ from the field names.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import phone.cleaner.cache.junk.R;

import jallavan.cleaner.framework.widget.ExpandableLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Layout binding for JunkAppItem
 */
public final class JunkAppItemBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;

   public final View headerDivider;

   /**
    * Custom ExpandableLayout found under the expandable_layout id; it holds the fileList
    * RecyclerView in this layout.
    */
   public final ExpandableLayout expandableLayout;

   public final RecyclerView fileList;

   /**
    * Read from the icon_image id.
    */
   public final ImageView appIcon;

   /**
    * Read from the check_icon id, the same id that the item bindings in this package use for their
    * own icons.
    */
   public final ImageView arrowIcon;

   public final TypeFaceTextView appNameText;

   public final TypeFaceTextView sizeText;

   /**
    * Read from the file_count_text id.
    */
   public final TypeFaceTextView countText;

   /**
    * Assigns the nine views as given with no checks; bind is the path that proves each one exists.
    */
   public JunkAppItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull View headerDivider,
       @NonNull ExpandableLayout expandableLayout, @NonNull RecyclerView fileList,
       @NonNull ImageView appIcon, @NonNull ImageView arrowIcon,
       @NonNull TypeFaceTextView appNameText, @NonNull TypeFaceTextView sizeText,
       @NonNull TypeFaceTextView countText) {
     this.rootLayout = rootLayout;
     this.headerDivider = headerDivider;
     this.expandableLayout = expandableLayout;
     this.fileList = fileList;
     this.appIcon = appIcon;
     this.arrowIcon = arrowIcon;
     this.appNameText = appNameText;
     this.sizeText = sizeText;
     this.countText = countText;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootLayout;
   }

   @NonNull
   public static JunkAppItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static JunkAppItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passes false to the inflater so that the returned view is this layout's root. Attaching,
     // when requested, is done by hand afterwards.
     View root = inflater.inflate(R.layout.junk_app_item, parent, false);
     // parent must be non-null when attachToParent is true, or addView throws.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static JunkAppItemBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Lookups stop at the first null. For example, if header_divider and expandable_layout
       // resolve but file_list does not, the error names file_list and no later id is tried.
       id = R.id.header_divider;
       View headerDivider = ViewFinder.find(id, rootView);
       if (headerDivider == null) {
         break missingId;
       }

       id = R.id.expandable_layout;
       ExpandableLayout expandableLayout = (ExpandableLayout) ViewFinder.find(id, rootView);
       if (expandableLayout == null) {
         break missingId;
       }

       id = R.id.file_list;
       RecyclerView fileList = (RecyclerView) ViewFinder.find(id, rootView);
       if (fileList == null) {
         break missingId;
       }

       id = R.id.icon_image;
       ImageView appIcon = (ImageView) ViewFinder.find(id, rootView);
       if (appIcon == null) {
         break missingId;
       }

       id = R.id.check_icon;
       ImageView arrowIcon = (ImageView) ViewFinder.find(id, rootView);
       if (arrowIcon == null) {
         break missingId;
       }

       id = R.id.app_card;
       CardView appCard = (CardView) ViewFinder.find(id, rootView);
       if (appCard == null) {
         break missingId;
       }

       // The item_container view is found only to confirm it exists; its presence is required for
       // bind to succeed.
       id = R.id.item_container;
       ConstraintLayout headerContainer = (ConstraintLayout) ViewFinder.find(id, rootView);
       if (headerContainer == null) {
         break missingId;
       }

       id = R.id.name_text;
       TypeFaceTextView appNameText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (appNameText == null) {
         break missingId;
       }

       id = R.id.size_text;
       TypeFaceTextView sizeText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (sizeText == null) {
         break missingId;
       }

       id = R.id.file_count_text;
       TypeFaceTextView countText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (countText == null) {
         break missingId;
       }

       // Reached only after every lookup succeeded. The root must be a ConstraintLayout, or this
       // cast throws a ClassCastException.
       return new JunkAppItemBinding((ConstraintLayout) rootView, headerDivider, expandableLayout,
           fileList, appIcon, arrowIcon, appNameText, sizeText, countText);
     }
     // Reports the missing view by its resource name, taken from the id left by the failed lookup.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

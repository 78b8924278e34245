/*
 * Binds the collage guide text layout. inflate builds the view tree and passes its root to bind.
 * bind requires two text containers and three text views to exist by id, but keeps only the root.
 * The first missing view causes a NullPointerException whose message ends with that id's resource
 * name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class CollageGuideTextBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   /**
    * None of the five views checked by bind are stored, so callers reach them only through the
    * root.
    */
   public CollageGuideTextBinding(@NonNull ConstraintLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CollageGuideTextBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CollageGuideTextBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only shapes layout params here. Attaching happens in the next step and requires
      // a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.collage_guide_text, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static CollageGuideTextBinding bind(@NonNull View rootView) {
      // Each id is recorded before its lookup so a missing view can be named in the exception.
      int id;
      // The lookups run in a fixed order: both containers first, then the three text views. A null
      // result at any step breaks to the throw.
      missingId: {
         id = R.id.guideText2Container;
         LinearLayout guideText2Container = ViewFinder.findView(R.id.guideText2Container, rootView);
         if (guideText2Container == null) {
            break missingId;
         }

         id = R.id.guideTextContainer;
         LinearLayout guideTextContainer = ViewFinder.findView(R.id.guideTextContainer, rootView);
         if (guideTextContainer == null) {
            break missingId;
         }

         // The two text views under the second container's ids are checked here, even though
         // neither is kept.
         id = R.id.tvGuideText2One;
         TextView tvGuideText2One = ViewFinder.findView(R.id.tvGuideText2One, rootView);
         if (tvGuideText2One == null) {
            break missingId;
         }

         id = R.id.tvGuideText2Two;
         TextView tvGuideText2Two = ViewFinder.findView(R.id.tvGuideText2Two, rootView);
         if (tvGuideText2Two == null) {
            break missingId;
         }

         id = R.id.tvGuideTextview;
         TextView tvGuideTextview = ViewFinder.findView(R.id.tvGuideTextview, rootView);
         if (tvGuideTextview == null) {
            break missingId;
         }

         // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
         return new CollageGuideTextBinding((ConstraintLayout) rootView);
      }
      // id names the first lookup that returned null. For example, if R.id.tvGuideTextview is
      // missing, the exception comes after the four earlier lookups have succeeded.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }
}

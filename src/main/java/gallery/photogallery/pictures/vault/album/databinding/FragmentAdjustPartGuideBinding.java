/*
 * Wraps a LinearLayout-rooted layout and exposes only its root. bind checks that one child, looked
 * up by a fixed id and cast to TypeFaceTextView, is present, and throws a NullPointerException
 * naming that id if not. The inflate overloads build the tree from a fixed layout resource,
 * optionally attach it and then call bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class FragmentAdjustPartGuideBinding implements ViewBinding {
   public final LinearLayout rootView;

   public FragmentAdjustPartGuideBinding(LinearLayout rootView) {
      this.rootView = rootView;
   }

   /**
    * The child is looked up and cast only to confirm it exists and has the expected type; the
    * binding is built from the root alone.
    */
   public static FragmentAdjustPartGuideBinding bind(View rootView) {
      int id = 2131363992;
      TypeFaceTextView tvAdjustPart = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAdjustPart == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
      } else {
         // The root must be a LinearLayout, or this cast throws ClassCastException.
         return new FragmentAdjustPartGuideBinding((LinearLayout) rootView);
      }
   }

   public static FragmentAdjustPartGuideBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentAdjustPartGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View v = inflater.inflate(2131558712, parent, false);
      if (attachToParent) {
         parent.addView(v);
      }

      return bind(v);
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}

/*
 * Binds the collage editing layout, which is inflated straight into a caller's parent. Unlike the
 * other inflate methods in this document, inflate here requires a parent, attaches the layout's
 * views to it, and then binds the parent itself, so getRoot returns that parent. bind needs a
 * gesture frame and a puzzle view by id and throws a NullPointerException naming the first one
 * missing.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alexvasilkov.gestures.GestureFrameLayout;
import com.selvovan.util.ViewFinder;
import com.lanbetec.photo.puzzle.RatioPuzzleView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class CollageLayoutEditBinding implements ViewBinding {
   /**
    * Holds the view bind was called with. After inflate, that is the caller's parent, not a newly
    * created view.
    */
   @NonNull
   public final View rootView;

   @NonNull
   public final GestureFrameLayout gestureLayout;

   @NonNull
   public final RatioPuzzleView puzzleView;

   public CollageLayoutEditBinding(@NonNull View rootView,
         @NonNull GestureFrameLayout gestureLayout, @NonNull RatioPuzzleView puzzleView) {
      this.rootView = rootView;
      this.gestureLayout = gestureLayout;
      this.puzzleView = puzzleView;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return rootView;
   }

   /**
    * There is no overload without a parent, because the layout's views must be added to an
    * existing parent.
    */
   @NonNull
   public static CollageLayoutEditBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent) {
      // A null parent is rejected before inflating, since the layout's views have nowhere to go
      // without one.
      if (parent == null) {
         throw new NullPointerException(StringLookup.decodeString("", ""));   }
      // This two-argument call attaches the inflated views to the parent, so no separate addView
      // is needed.
      inflater.inflate(R.layout.collage_layout_edit, parent);
      // The parent is bound, so the lookups search the parent's whole subtree, including the views
      // just added.
      return bind(parent);
   }

   @NonNull
   public static CollageLayoutEditBinding bind(@NonNull View rootView) {
      // Each id is recorded before its lookup so a missing view can be named in the exception.
      int id;
      // Both lookups must succeed. A null result at either one breaks to the throw below.
      missingId: {
         id = R.id.gestureLayout;
         GestureFrameLayout gestureLayout = ViewFinder.findView(R.id.gestureLayout, rootView);
         if (gestureLayout == null) {
            break missingId;
         }

         id = R.id.puzzleView;
         RatioPuzzleView puzzleView = ViewFinder.findView(R.id.puzzleView, rootView);
         if (puzzleView == null) {
            break missingId;
         }

         // No cast is applied to the root here, so any View can be bound as long as both children
         // are found.
         return new CollageLayoutEditBinding(rootView, gestureLayout, puzzleView);
      }
     // id holds R.id.gestureLayout or R.id.puzzleView, whichever failed first.
     String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }
}

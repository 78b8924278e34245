/*
 * Binds the filter panel, whose root is a LinearLayout. bind makes eight lookups in a fixed order,
 * casts the root partway through, and passes the root twice: as rootView and again as
 * linearLayout1. On a null lookup it throws an exception naming the missing view. The constructor
 * also fills filterPanel, leftBg and rightBg itself with findViewById. Each binding instance gets
 * its own LookupSelection.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import lib.editor.widget.CustomGradientKt;

import androidx.viewbinding.ViewBinding;

public final class EditorFilterPanelBinding implements ViewBinding {
   public final LinearLayout rootView;
   public final EditorPanelBottomBinding bottomPanel;
   public final ConstraintLayout constraintContainer;
   public final FrameLayout frameContainer;
   public final CustomGradientKt gradientView;
   public final ImageView imageView;
   public final LinearLayout linearLayout1;
   public final LinearLayout linearLayout2;
   public final RecyclerView recyclerView;
   public final View separatorView;
   /** The cover the add-image filter shows over the panel, and its two colour bands. */
   public final View filterPanel;
   /**
    * leftBg and rightBg, like filterPanel, are left unchecked by bind and are null when the tree
    * has no view with their id.
    */
   public final View leftBg;
   public final View rightBg;
   /** The look chosen in this panel. */
   public final gallery.photogallery.pictures.vault.album.activity.edit.collage.LookupSelection lookUpLook =
         new gallery.photogallery.pictures.vault.album.activity.edit.collage.LookupSelection();

   /**
    * Three parameters are LinearLayouts: rootView, linearLayout1 and linearLayout2. Since bind
    * passes arguments by position, moving them here without changing that call would silently
    * exchange them.
    */
   public EditorFilterPanelBinding(LinearLayout rootView, View separatorView, EditorPanelBottomBinding bottomPanel, ImageView imageView, LinearLayout linearLayout1, LinearLayout linearLayout2, FrameLayout frameContainer, CustomGradientKt gradientView, ConstraintLayout constraintContainer, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.separatorView = separatorView;
      this.bottomPanel = bottomPanel;
      this.imageView = imageView;
      this.linearLayout1 = linearLayout1;
      this.linearLayout2 = linearLayout2;
      this.frameContainer = frameContainer;
      this.gradientView = gradientView;
      this.constraintContainer = constraintContainer;
      this.recyclerView = recyclerView;
      // These lookups are not part of bind's checks, so a missing cover view never throws. The
      // field is simply null.
      this.filterPanel = rootView.findViewById(gallery.photogallery.pictures.vault.album.R.id.filterPanel);
      this.leftBg = rootView.findViewById(gallery.photogallery.pictures.vault.album.R.id.leftBg);
      this.rightBg = rootView.findViewById(gallery.photogallery.pictures.vault.album.R.id.rightBg);
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }

   /**
    * id is updated before every lookup. For example, if the RecyclerView lookup returns null, id
    * still holds the RecyclerView's id, and the message below names that resource.
    */
   public static EditorFilterPanelBinding bind(View rootView) {
      int id = 2131362329;
      View separatorView = ViewFinder.findView(2131362329, rootView);
      if (separatorView != null) {
         id = 2131362387;
         View bottomView = ViewFinder.findView(2131362387, rootView);
         if (bottomView != null) {
            // The bottom sub-binding is created immediately, so any exception from its bind comes
            // before the later views are checked.
            EditorPanelBottomBinding bottomPanel = EditorPanelBottomBinding.bind(bottomView);
            id = 2131362886;
            ImageView imageView = (ImageView)ViewFinder.findView(2131362886, rootView);
            if (imageView != null) {
               // The root is cast here, after three lookups have succeeded. A root that is not a
               // LinearLayout throws ClassCastException at this point, before the remaining views
               // are checked.
               LinearLayout rootLayout = (LinearLayout)rootView;
               id = 2131363043;
               LinearLayout linearLayout2 = (LinearLayout)ViewFinder.findView(2131363043, rootView);
               if (linearLayout2 != null) {
                  id = 2131363138;
                  FrameLayout frameContainer = (FrameLayout)ViewFinder.findView(2131363138, rootView);
                  if (frameContainer != null) {
                     id = 2131363140;
                     CustomGradientKt gradientView = (CustomGradientKt)ViewFinder.findView(2131363140, rootView);
                     if (gradientView != null) {
                        id = 2131363142;
                        ConstraintLayout constraintContainer = (ConstraintLayout)ViewFinder.findView(2131363142, rootView);
                        if (constraintContainer != null) {
                           id = 2131363513;
                           RecyclerView recyclerView = (RecyclerView)ViewFinder.findView(2131363513, rootView);
                           if (recyclerView != null) {
                              // the root layout is also exposed as linearLayout1
                              return new EditorFilterPanelBinding(rootLayout, separatorView, bottomPanel, imageView, rootLayout, linearLayout2, frameContainer, gradientView, constraintContainer, recyclerView);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName resolves the last id tried; the resulting name is appended to
      // StringLookup.decodeString's result as the exception message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
   }

   public static EditorFilterPanelBinding inflate(LayoutInflater inflater) {
      // Inflates without a parent, so the root's layout attributes are not applied and nothing is
      // attached.
      return inflate(inflater, null, false);
   }

   public static EditorFilterPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent set to true needs a non-null parent for addView. The view is attached
      // before bind, so a failed bind leaves it in the parent.
      View view = inflater.inflate(2131558673, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }
}

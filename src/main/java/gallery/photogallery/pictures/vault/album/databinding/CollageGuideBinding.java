/*
 * Binds the collage guide screen to typed fields. inflate builds the view tree and passes the root
 * to bind. bind looks up nine children by id in order and throws a NullPointerException naming the
 * first missing one. The constructor stores seven of those children, and five of its fields are
 * second names for the same objects. The next and skip buttons are stored after construction, so
 * those two fields stay null on any binding built by calling the constructor directly.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.viewpager.MyCutOutViewPage;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.widget.DotIndicator;
import jallavan.cleaner.framework.widget.RadiusCardView;

import androidx.viewbinding.ViewBinding;

public final class CollageGuideBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final DotIndicator indicator;

   /**
    * The same object as topBar.
    */
   @NonNull
   public final FrameLayout frameLayout;

   @NonNull
   public final RadiusCardView cardView;

   /**
    * The same object as scrollContainer.
    */
   @NonNull
   public final ConstraintLayout contentLayout;

   /**
    * The same object as both contentPanel and hintText.
    */
   @NonNull
   public final TypeFaceTextView textView;

   @NonNull
   public final SurfaceView surfaceView;

   /**
    * Filled from the view found under R.id.view_page.
    */
   @NonNull
   public final MyCutOutViewPage viewPager;
   /** The guide's parts under the names the layout check and the hint click use: the media frame on top,
    * the hint text in the middle, the page dots below, inside the content layout. */
   public final FrameLayout topBar;
   public final TypeFaceTextView contentPanel;
   /**
    * contentPanel and hintText both refer to the same text view, so a change through either name
    * shows in both.
    */
   public final TypeFaceTextView hintText;
   public final DotIndicator bottomBar;
   public final ConstraintLayout scrollContainer;

   /** The guide's next and skip buttons (looked up after the views above). */
   public TypeFaceTextView btnNext;

   public TypeFaceTextView btnSkip;

   /**
    * The alias fields are copied from the parameters at the end. Each alias is therefore the
    * identical object as its source field, not a separate view.
    */
   public CollageGuideBinding(@NonNull ConstraintLayout rootView,
         @NonNull DotIndicator indicator, @NonNull FrameLayout frameLayout,
         @NonNull RadiusCardView cardView, @NonNull ConstraintLayout contentLayout,
         @NonNull TypeFaceTextView textView, @NonNull SurfaceView surfaceView,
         @NonNull MyCutOutViewPage viewPager) {
      this.rootView = rootView;
      this.indicator = indicator;
      this.frameLayout = frameLayout;
      this.cardView = cardView;
      this.contentLayout = contentLayout;
      this.textView = textView;
      this.surfaceView = surfaceView;
      this.viewPager = viewPager;
      this.topBar = frameLayout;
      this.contentPanel = textView;
      this.hintText = textView;
      this.bottomBar = indicator;
      this.scrollContainer = contentLayout;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CollageGuideBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CollageGuideBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used only for layout params and is attached below if asked. A true
      // attachToParent requires a non-null parent.
      View root = inflater.inflate(R.layout.collage_guide, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static CollageGuideBinding bind(@NonNull View rootView) {
      // Each id is recorded before its lookup so a missing view can be named in the exception.
      int id;
      // Nine lookups run in order. The first null result breaks to the throw, so the later ids are
      // never checked.
      missingId: {
         id = R.id.indicator;
         DotIndicator indicator = ViewFinder.findView(R.id.indicator, rootView);
         if (indicator == null) {
            break missingId;
         }

         id = R.id.frameLayout;
         FrameLayout frameLayout = ViewFinder.findView(R.id.frameLayout, rootView);
         if (frameLayout == null) {
            break missingId;
         }

         // The card view must exist and is stored in the binding, but no alias field points to it.
         id = R.id.cardView;
         RadiusCardView cardView = ViewFinder.findView(R.id.cardView, rootView);
         if (cardView == null) {
            break missingId;
         }

         id = R.id.contentLayout;
         ConstraintLayout contentLayout = ViewFinder.findView(R.id.contentLayout, rootView);
         if (contentLayout == null) {
            break missingId;
         }

         id = R.id.textView;
         TypeFaceTextView textView = ViewFinder.findView(R.id.textView, rootView);
         if (textView == null) {
            break missingId;
         }

         id = R.id.surfaceView;
         SurfaceView surfaceView = ViewFinder.findView(R.id.surfaceView, rootView);
         if (surfaceView == null) {
            break missingId;
         }

         id = R.id.view_page;
         MyCutOutViewPage viewPage = ViewFinder.findView(R.id.view_page, rootView);
         if (viewPage == null) {
            break missingId;
         }

         id = R.id.btn_next;
         TypeFaceTextView btnNext = ViewFinder.findView(R.id.btn_next, rootView);
         if (btnNext == null) {
            break missingId;
         }

         // Both buttons must be present for bind to succeed, although they are not constructor
         // parameters.
         id = R.id.btn_skip;
         TypeFaceTextView btnSkip = ViewFinder.findView(R.id.btn_skip, rootView);
         if (btnSkip == null) {
            break missingId;
         }

         // The two button fields are assigned after construction. Code that reads them before
         // these assignments sees null.
         CollageGuideBinding binding = new CollageGuideBinding((ConstraintLayout) rootView, indicator, frameLayout,
             cardView, contentLayout, textView, surfaceView, viewPage);
         binding.btnNext = btnNext;
         binding.btnSkip = btnSkip;
         return binding;
      }
      // id holds the id of the failing lookup. For example, a layout lacking R.id.btn_skip fails
      // after the eight lookups before it have succeeded.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }
}

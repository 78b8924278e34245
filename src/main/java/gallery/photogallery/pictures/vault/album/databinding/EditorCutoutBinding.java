/*
 * Binds the cutout editor's layout. inflate creates the view tree and passes it to bind. bind
 * checks ten views in a fixed order, keeps eight of them plus the root in public final fields, and
 * throws a NullPointerException naming the first missing view. Two ConstraintLayouts must be
 * present but are not stored.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import me.selnotec.imaging.widget.IMGTabLayout;

import androidx.viewbinding.ViewBinding;

public final class EditorCutoutBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final FrameLayout frameContainer;
   public final ImageView imageView1;
   public final ImageView imageView2;
   public final LinearLayout linearContainer;
   public final ProgressBar progressBar;
   public final View separatorView;
   public final IMGTabLayout tabLayout;
   public final ViewPager2 viewPager;

   /**
    * bind passes these views by position. imageView1 and imageView2 share a type, so swapping them
    * in either place compiles but exchanges the two views.
    */
   public EditorCutoutBinding(ConstraintLayout rootView, LinearLayout linearContainer, FrameLayout frameContainer, ImageView imageView1, ImageView imageView2, ProgressBar progressBar, IMGTabLayout tabLayout, View separatorView, ViewPager2 viewPager) {
      this.rootView = rootView;
      this.linearContainer = linearContainer;
      this.frameContainer = frameContainer;
      this.imageView1 = imageView1;
      this.imageView2 = imageView2;
      this.progressBar = progressBar;
      this.tabLayout = tabLayout;
      this.separatorView = separatorView;
      this.viewPager = viewPager;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }

   /**
    * id is set before each lookup so that, on failure, it names the missing view. For example, if
    * the progress bar lookup returns null, id holds the progress bar's id and the exception names
    * that resource.
    */
   public static EditorCutoutBinding bind(View rootView) {
      int id = 2131362061;
      // required views that are not kept as fields
      if ((ConstraintLayout)ViewFinder.findView(2131362061, rootView) != null) {
         id = 2131362194;
         if ((ConstraintLayout)ViewFinder.findView(2131362194, rootView) != null) {
            id = 2131362389;
            LinearLayout linearContainer = (LinearLayout)ViewFinder.findView(2131362389, rootView);
            if (linearContainer != null) {
               id = 2131362560;
               FrameLayout frameContainer = (FrameLayout)ViewFinder.findView(2131362560, rootView);
               if (frameContainer != null) {
                  id = 2131362831;
                  ImageView imageView1 = (ImageView)ViewFinder.findView(2131362831, rootView);
                  if (imageView1 != null) {
                     id = 2131362843;
                     ImageView imageView2 = (ImageView)ViewFinder.findView(2131362843, rootView);
                     if (imageView2 != null) {
                        id = 2131363373;
                        ProgressBar progressBar = (ProgressBar)ViewFinder.findView(2131363373, rootView);
                        if (progressBar != null) {
                           id = 2131363765;
                           IMGTabLayout tabLayout = (IMGTabLayout)ViewFinder.findView(2131363765, rootView);
                           if (tabLayout != null) {
                              id = 2131364288;
                              View separatorView = ViewFinder.findView(2131364288, rootView);
                              if (separatorView != null) {
                                 id = 2131364364;
                                 ViewPager2 viewPager = (ViewPager2)ViewFinder.findView(2131364364, rootView);
                                 if (viewPager != null) {
                                    // The root is cast last. A root that is not a ConstraintLayout
                                    // therefore gives ClassCastException only after every child
                                    // was found.
                                    return new EditorCutoutBinding((ConstraintLayout)rootView, linearContainer, frameContainer, imageView1, imageView2, progressBar, tabLayout, separatorView, viewPager);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Resolves the last id tried to its resource name and appends that name to
      // StringLookup.decodeString's result for the exception message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
   }

   public static EditorCutoutBinding inflate(LayoutInflater inflater) {
      // Inflates with no parent, so the root's layout attributes are not applied and the view
      // stays unattached.
      return inflate(inflater, null, false);
   }

   public static EditorCutoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing attachToParent as true requires a non-null parent, or addView throws
      // NullPointerException. The view is added before bind runs, so a failed bind leaves it in
      // the parent.
      View view = inflater.inflate(2131558671, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }
}

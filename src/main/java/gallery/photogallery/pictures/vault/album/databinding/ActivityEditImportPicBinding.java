/*
 * Binds the import picture screen and exposes its ad container, album list, back button, fast
 * scroll view, album label and pager. bind looks up each view under the root in order, stops at
 * the first absent one and reports its resource name. Otherwise it passes the found views to the
 * constructor, with the root cast to ConstraintLayout. Both inflate overloads go through bind, so
 * an inflated layout is checked the same way as one bound directly.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;

import androidx.viewbinding.ViewBinding;

public final class ActivityEditImportPicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SafeAdContainerFrameLayout adContainer;

  @NonNull
  public final RecyclerView albumRv;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FastStickView faskSlickView;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final ViewPager2 viewPage;

  public ActivityEditImportPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull SafeAdContainerFrameLayout adContainer, @NonNull RecyclerView albumRv,
      @NonNull ImageView btnBack, @NonNull FastStickView faskSlickView,
      @NonNull TextView tvAlbum, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.albumRv = albumRv;
    this.btnBack = btnBack;
    this.faskSlickView = faskSlickView;
    this.tvAlbum = tvAlbum;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditImportPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditImportPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_edit_import_pic, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditImportPicBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by its resource name.
    int id;
    // id is updated before each search, so a break leaves it naming the first missing view; for
    // example, a missing albumRv stops bind before btnBack is searched.
    missingId: {
      id = R.id.adContainer;
      SafeAdContainerFrameLayout adContainer = ViewFinder.findView(id, rootView);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.albumRv;
      RecyclerView albumRv = ViewFinder.findView(id, rootView);
      if (albumRv == null) {
        break missingId;
      }

      // The back button is fetched by a numeric id, so a missing one is reported under whatever
      // resource name that id carries.
      id = 2131362961;
      ImageView btnBack = ViewFinder.findView(id, rootView);
      if (btnBack == null) {
        break missingId;
      }

      // This view must exist like the others, but the root passed to the constructor is rootView
      // itself, not the view from this lookup.
      id = 2131363475;
      ConstraintLayout clRoot = ViewFinder.findView(id, rootView);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.faskSlickView;
      FastStickView faskSlickView = ViewFinder.findView(id, rootView);
      if (faskSlickView == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TextView tvAlbum = ViewFinder.findView(id, rootView);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewFinder.findView(id, rootView);
      if (viewPage == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityEditImportPicBinding((ConstraintLayout) rootView, adContainer, albumRv,
          btnBack, faskSlickView, tvAlbum, viewPage);
    }
    // Converts the id to its package:type/entry form for the message appended below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

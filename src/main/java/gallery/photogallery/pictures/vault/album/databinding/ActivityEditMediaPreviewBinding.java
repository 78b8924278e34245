/*
 * Binds the media preview screen: a FrameLayout root holding an ad slot, album button, back
 * button, placeholder view, a stub for the selection layout, a page container, a status spacer,
 * the album name label and a pager. bind checks each child under the root in order and stops at
 * the first missing one, whose resource name becomes the exception message. The constructor stores
 * every view under its layout name and again under a second set of names, so both sets point at
 * the same objects. Callers use either inflate overload, or call bind on an existing root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityEditMediaPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adFl;

  @NonNull
  public final TypeFaceTextView btnAlbum;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final View emptyView;

  /**
   * The same object as rootView; bind passes the root, cast to FrameLayout, for both.
   */
  @NonNull
  public final FrameLayout fladRoot;

  /**
   * Once a ViewStub is inflated it is replaced in the hierarchy, so this reference then points at
   * a detached stub and the inflated layout must be taken from what inflate returns.
   */
  @NonNull
  public final ViewStub mediaPreviewSelectLayout;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final View pagerStatus;

  /**
   * Found under R.id.tvAlbum, so the field name and the layout id differ.
   */
  @NonNull
  public final TypeFaceTextView tvAlbumName;

  @NonNull
  public final ViewPager2 viewPage;

  /** The pager and the status bar spacer under the names the preview screen uses. */
  public final ViewPager2 viewPager;
  public final View view2;
  /** Top bar, bottom bar, duration text, back button, title and select-layout stub, likewise. */
  public final FrameLayout frameLayout3;
  public final FrameLayout frameLayout;
  public final TypeFaceTextView textView2;
  public final ImageView imageView;
  public final TypeFaceTextView titleText;
  public final ViewStub viewStub;

  public ActivityEditMediaPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adFl,
      @NonNull TypeFaceTextView btnAlbum, @NonNull ImageView btnBack, @NonNull View emptyView,
      @NonNull FrameLayout fladRoot, @NonNull ViewStub mediaPreviewSelectLayout,
      @NonNull FrameLayout pageContainer, @NonNull View pagerStatus,
      @NonNull TypeFaceTextView tvAlbumName, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.adFl = adFl;
    this.btnAlbum = btnAlbum;
    this.btnBack = btnBack;
    this.emptyView = emptyView;
    this.fladRoot = fladRoot;
    this.mediaPreviewSelectLayout = mediaPreviewSelectLayout;
    this.pageContainer = pageContainer;
    this.pagerStatus = pagerStatus;
    this.tvAlbumName = tvAlbumName;
    this.viewPage = viewPage;
    // The second-name fields are filled from the same parameters as the originals, and since all
    // are final, each pair keeps referring to one view for the life of the binding.
    this.viewPager = viewPage;
    this.view2 = pagerStatus;
    this.frameLayout3 = pageContainer;
    this.frameLayout = adFl;
    this.textView2 = btnAlbum;
    this.imageView = btnBack;
    this.titleText = tvAlbumName;
    this.viewStub = mediaPreviewSelectLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditMediaPreviewBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // adFl comes from a numeric id; if it is absent, that id's resource name is what gets
      // reported.
      id = 2131362060;
      FrameLayout adFl = ViewFinder.findView(id, rootView);
      if (adFl == null) {
        break missingId;
      }

      id = R.id.btnAlbum;
      TypeFaceTextView btnAlbum = ViewFinder.findView(id, rootView);
      if (btnAlbum == null) {
        break missingId;
      }

      id = 2131362961;
      ImageView btnBack = ViewFinder.findView(id, rootView);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewFinder.findView(id, rootView);
      if (emptyView == null) {
        break missingId;
      }

      // fladRoot needs no lookup because it is the root itself, so id is left untouched; a root
      // that is not a FrameLayout throws ClassCastException here, before the remaining lookups
      // run.
      FrameLayout fladRoot = (FrameLayout) rootView;

      id = R.id.mediaPreviewSelectLayout;
      ViewStub mediaPreviewSelectLayout = ViewFinder.findView(id, rootView);
      if (mediaPreviewSelectLayout == null) {
        break missingId;
      }

      id = R.id.pageContainer;
      FrameLayout pageContainer = ViewFinder.findView(id, rootView);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.pagerStatus;
      View pagerStatus = ViewFinder.findView(id, rootView);
      if (pagerStatus == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TypeFaceTextView tvAlbumName = ViewFinder.findView(id, rootView);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewFinder.findView(id, rootView);
      if (viewPage == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail here, since the same cast already succeeded for
      // fladRoot.
      return new ActivityEditMediaPreviewBinding((FrameLayout) rootView, adFl, btnAlbum, btnBack, emptyView,
          fladRoot, mediaPreviewSelectLayout, pageContainer, pagerStatus, tvAlbumName, viewPage);
    }
    // The resource name of the first missing id, appended to the StringLookup text below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

/*
 * Wraps the collage result screen layout so callers get typed references to its ad slots,
 * navigation buttons, title and share labels, export and enhance buttons, animation view and the
 * nested enhance-recommendation binding. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up every required view under the root in a fixed order and stops at the first one
 * that is absent, turning its id into a resource name for the exception message. Only if all of
 * them are present does it build the binding through the constructor. The instance holds no state
 * beyond the final view references set once at construction.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;
import com.lanbetec.photoeditor.view.EditorSaveAnimatorView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set only in the constructor, so a binding never changes which views it
 * points at; pointing at a different layout means calling bind again on another root.
 */
public final class ActivityEditCollageResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFl;

  @NonNull
  public final SafeAdContainerFrameLayout adTopAdContent;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final TypeFaceTextView collageResultTitleTv;

  @NonNull
  public final ConstraintLayout collageShareBg;

  @NonNull
  public final ConstraintLayout collageShareContentLayout;

  @NonNull
  public final TypeFaceTextView collageShareInsTv;

  @NonNull
  public final TypeFaceTextView collageShareMoreTv;

  @NonNull
  public final ImageView collageShareMoreView;

  /**
   * Binding for an included sub-layout rather than a plain view; bind builds it from the view
   * found under R.id.layoutCollagePageEnhance, so that layout's own children are reached through
   * this object.
   */
  @NonNull
  public final ResultPageEnhanceRecommendLayoutBinding layoutCollagePageEnhance;

  @NonNull
  public final ImageView mainEnhanceBtn;

  @NonNull
  public final ImageView mainExportBtn;

  @NonNull
  public final FrameLayout mainImageContainer;

  @NonNull
  public final LottieAnimationView resultLottie;

  @NonNull
  public final TypeFaceTextView shareInsTv;

  @NonNull
  public final TypeFaceTextView shareLibraryTv;

  @NonNull
  public final TypeFaceTextView shareMoreTv;

  @NonNull
  public final TypeFaceTextView shareWhatsAppTv;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * Stores each reference as given and runs no checks itself, so code that calls this directly
   * instead of bind must supply every view on its own.
   */
  public ActivityEditCollageResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFl, @NonNull SafeAdContainerFrameLayout adTopAdContent,
      @NonNull ImageView btnBack, @NonNull ImageView btnHome,
      @NonNull TypeFaceTextView collageResultTitleTv, @NonNull ConstraintLayout collageShareBg,
      @NonNull ConstraintLayout collageShareContentLayout,
      @NonNull TypeFaceTextView collageShareInsTv, @NonNull TypeFaceTextView collageShareMoreTv,
      @NonNull ImageView collageShareMoreView,
      @NonNull ResultPageEnhanceRecommendLayoutBinding layoutCollagePageEnhance,
      @NonNull ImageView mainEnhanceBtn, @NonNull ImageView mainExportBtn,
      @NonNull FrameLayout mainImageContainer, @NonNull LottieAnimationView resultLottie,
      @NonNull TypeFaceTextView shareInsTv, @NonNull TypeFaceTextView shareLibraryTv,
      @NonNull TypeFaceTextView shareMoreTv, @NonNull TypeFaceTextView shareWhatsAppTv,
      @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.adFl = adFl;
    this.adTopAdContent = adTopAdContent;
    this.btnBack = btnBack;
    this.btnHome = btnHome;
    this.collageResultTitleTv = collageResultTitleTv;
    this.collageShareBg = collageShareBg;
    this.collageShareContentLayout = collageShareContentLayout;
    this.collageShareInsTv = collageShareInsTv;
    this.collageShareMoreTv = collageShareMoreTv;
    this.collageShareMoreView = collageShareMoreView;
    this.layoutCollagePageEnhance = layoutCollagePageEnhance;
    this.mainEnhanceBtn = mainEnhanceBtn;
    this.mainExportBtn = mainExportBtn;
    this.mainImageContainer = mainImageContainer;
    this.resultLottie = resultLottie;
    this.shareInsTv = shareInsTv;
    this.shareLibraryTv = shareLibraryTv;
    this.shareMoreTv = shareMoreTv;
    this.shareWhatsAppTv = shareWhatsAppTv;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCollageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and the caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCollageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation build layout params of the parent's type, while attachToRoot
    // false keeps the returned view the layout root itself rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_edit_collage_result, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException; with
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCollageResultBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Each lookup assigns id before searching, so a break out of this block leaves id naming the
    // missing view, and only the first missing one is reported; for example, if btnBack is absent,
    // btnHome and every later view are never searched.
    missingId: {
      id = R.id.adFl;
      FrameLayout adFl = ViewFinder.findView(id, rootView);
      if (adFl == null) {
        break missingId;
      }

      id = R.id.adTopAdContent;
      SafeAdContainerFrameLayout adTopAdContent = ViewFinder.findView(id, rootView);
      if (adTopAdContent == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewFinder.findView(id, rootView);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHome;
      ImageView btnHome = ViewFinder.findView(id, rootView);
      if (btnHome == null) {
        break missingId;
      }

      // This view, like the other views below that are addressed by a numeric id, is required like
      // the rest: bind fails with its resource name when it is absent.
      id = 2131362011;
      ImageView toolbarIcon = ViewFinder.findView(id, rootView);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.collage_result_title_tv;
      TypeFaceTextView collageResultTitleTv = ViewFinder.findView(id, rootView);
      if (collageResultTitleTv == null) {
        break missingId;
      }

      id = R.id.collage_share_bg;
      ConstraintLayout collageShareBg = ViewFinder.findView(id, rootView);
      if (collageShareBg == null) {
        break missingId;
      }

      id = R.id.collage_share_content_layout;
      ConstraintLayout collageShareContentLayout = ViewFinder.findView(id, rootView);
      if (collageShareContentLayout == null) {
        break missingId;
      }

      id = 2131362247;
      ConstraintLayout collageShareLayout = ViewFinder.findView(id, rootView);
      if (collageShareLayout == null) {
        break missingId;
      }

      id = R.id.collage_share_ins_tv;
      TypeFaceTextView collageShareInsTv = ViewFinder.findView(id, rootView);
      if (collageShareInsTv == null) {
        break missingId;
      }

      id = R.id.collage_share_more_tv;
      TypeFaceTextView collageShareMoreTv = ViewFinder.findView(id, rootView);
      if (collageShareMoreTv == null) {
        break missingId;
      }

      id = R.id.collage_share_more_view;
      ImageView collageShareMoreView = ViewFinder.findView(id, rootView);
      if (collageShareMoreView == null) {
        break missingId;
      }

      id = R.id.layoutCollagePageEnhance;
      View layoutCollagePageEnhance = ViewFinder.findView(id, rootView);
      if (layoutCollagePageEnhance == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, so any exception thrown by its
      // bind propagates from here and the lookups after it never run.
      ResultPageEnhanceRecommendLayoutBinding binding_layoutCollagePageEnhance = ResultPageEnhanceRecommendLayoutBinding.bind(layoutCollagePageEnhance);

      id = R.id.mainEnhanceBtn;
      ImageView mainEnhanceBtn = ViewFinder.findView(id, rootView);
      if (mainEnhanceBtn == null) {
        break missingId;
      }

      id = R.id.mainExportBtn;
      ImageView mainExportBtn = ViewFinder.findView(id, rootView);
      if (mainExportBtn == null) {
        break missingId;
      }

      id = 2131362714;
      CardView mainEnhanceCard = ViewFinder.findView(id, rootView);
      if (mainEnhanceCard == null) {
        break missingId;
      }

      id = 2131362715;
      CardView mainExportCard = ViewFinder.findView(id, rootView);
      if (mainExportCard == null) {
        break missingId;
      }

      id = R.id.main_image_container;
      FrameLayout mainImageContainer = ViewFinder.findView(id, rootView);
      if (mainImageContainer == null) {
        break missingId;
      }

      id = 2131363006;
      LinearLayout mainImageLayout = ViewFinder.findView(id, rootView);
      if (mainImageLayout == null) {
        break missingId;
      }

      id = R.id.result_lottie;
      LottieAnimationView resultLottie = ViewFinder.findView(id, rootView);
      if (resultLottie == null) {
        break missingId;
      }

      id = 2131363529;
      EditorSaveAnimatorView saveAnimatorView = ViewFinder.findView(id, rootView);
      if (saveAnimatorView == null) {
        break missingId;
      }

      id = R.id.share_ins_tv;
      TypeFaceTextView shareInsTv = ViewFinder.findView(id, rootView);
      if (shareInsTv == null) {
        break missingId;
      }

      id = R.id.share_library_tv;
      TypeFaceTextView shareLibraryTv = ViewFinder.findView(id, rootView);
      if (shareLibraryTv == null) {
        break missingId;
      }

      id = R.id.share_more_tv;
      TypeFaceTextView shareMoreTv = ViewFinder.findView(id, rootView);
      if (shareMoreTv == null) {
        break missingId;
      }

      id = 2131363614;
      TypeFaceTextView shareOptionTv = ViewFinder.findView(id, rootView);
      if (shareOptionTv == null) {
        break missingId;
      }

      id = R.id.share_whats_app_tv;
      TypeFaceTextView shareWhatsAppTv = ViewFinder.findView(id, rootView);
      if (shareWhatsAppTv == null) {
        break missingId;
      }

      id = 2131363858;
      ConstraintLayout topLayout = ViewFinder.findView(id, rootView);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.topContainer;
      FrameLayout topContainer = ViewFinder.findView(id, rootView);
      if (topContainer == null) {
        break missingId;
      }

      id = 2131363861;
      TypeFaceTextView topTitleTv = ViewFinder.findView(id, rootView);
      if (topTitleTv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of rootView happens here, after all the
      // searches.
      return new ActivityEditCollageResultBinding((ConstraintLayout) rootView, adFl,
          adTopAdContent, btnBack, btnHome, collageResultTitleTv, collageShareBg,
          collageShareContentLayout, collageShareInsTv, collageShareMoreTv, collageShareMoreView,
          binding_layoutCollagePageEnhance, mainEnhanceBtn, mainExportBtn, mainImageContainer,
          resultLottie, shareInsTv, shareLibraryTv, shareMoreTv, shareWhatsAppTv, topContainer);
    }
    // getResourceName gives the package:type/entry form, so the message identifies which layout id
    // is missing; an id with no name raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing name is appended to the text from StringLookup.decodeString, so a failed bind
    // surfaces to callers as a NullPointerException.
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}

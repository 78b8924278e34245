/*
 * Gives typed access to the views of the activity_more_new layout, so callers don't have to look
 * each one up again. Both inflate methods build the view tree from that layout and pass its root
 * to bind. bind looks up every required child id in a fixed order, casts each result to the
 * expected widget type, checks it for null and then calls the constructor. A binding therefore
 * exists only when every child that bind asks for was found; otherwise bind throws and nothing is
 * returned. All fields are final and set once in the constructor, so a binding always refers to
 * the one tree it was built from, and getRoot hands back that tree's top view.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velbetec.basecommon.widget.TypeFaceTextView;

import e2.a;

import f.b_2;

import gallery.photogallery.pictures.vault.album.R;

/**
 * Instances normally come from bind, either directly or through inflate. The public constructor
 * does no lookups and no null checks of its own, so anyone building one by hand must pass views
 * from a single tree.
 */
public final class ActivityMoreNewBinding implements a {
  /**
   * This is the top-level view returned by getRoot. bind casts its argument to ConstraintLayout
   * when it calls the constructor, so a root of any other type fails there with a
   * ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final ConstraintLayout clMore;

  public final FrameLayout flScan;

  /**
   * Unlike the other fields, this view's id comes from another package's R class, not the app's
   * own. It matches whatever child in this layout carries that shared id.
   */
  public final ImageView image;

  public final ImageView imageBigVd;

  public final ImageView imageBigVdCover;

  public final ImageView imageCover;

  public final ImageView imageScreen;

  public final ImageView imageScreenCover;

  public final ImageView ivMoreEnter;

  public final ConstraintLayout llMoreCleanUpBigVideos;

  public final ConstraintLayout llMoreCleanUpScreenshots;

  public final ConstraintLayout llMoreCleanUpSimilar;

  public final LinearLayout llMoreCompressionPhotos;

  public final LinearLayout llMoreCompressionVideos;

  public final ConstraintLayout llMoreDeep;

  public final RelativeLayout llMoreQuick;

  public final LottieAnimationView lottieLoad;

  public final LottieAnimationView lottieLoadDeep;

  public final ConstraintLayout moreTitle;

  public final TypeFaceTextView scanProgress;

  /**
   * This field is a nested binding, not a raw view. bind wraps the found child with
   * TitleBackBinding.bind, so the views inside that part of the layout are reached through this
   * object.
   */
  public final TitleBackBinding similarTitleBack;

  public final TypeFaceTextView tvEditorClose;

  public final TypeFaceTextView tvEditorTitle;

  public final TypeFaceTextView tvMoreCleanUpDeepBigVideosSize;

  public final TypeFaceTextView tvMoreCleanUpScreenshotsSize;

  public final TypeFaceTextView tvMoreCleanUpSimilarSize;

  public final TypeFaceTextView tvMoreDeepCleanSize;

  public final TypeFaceTextView tvMoreTellUs;

  public final TypeFaceTextView tvNew;

  /**
   * This field is typed as plain View, so bind stores whatever view carries view_bg without
   * narrowing its type.
   */
  public final View viewBg;

  /**
   * The parameters follow the same order as the lookups in bind. The constructor only stores
   * references, so every non-null guarantee comes from the checks bind runs before calling it.
   */
  public ActivityMoreNewBinding(ConstraintLayout rootView,
      TypeFaceTextView bigVdDo, ConstraintLayout clMore,
      ConstraintLayout clMoreLayout, TypeFaceTextView deepDo,
      FrameLayout flScan, ImageView image, ImageView imageBigVd,
      ImageView imageBigVdCover, ImageView imageCover, ImageView imageDeep,
      ImageView imageDeepOver, ImageView imageScreen,
      ImageView imageScreenCover, ImageView ivMoreEnter,
      ImageView ivMoreQuick, ConstraintLayout llMoreCleanUpBigVideos,
      ConstraintLayout llMoreCleanUpScreenshots,
      ConstraintLayout llMoreCleanUpSimilar, LinearLayout llMoreCompressionPhotos,
      LinearLayout llMoreCompressionVideos, ConstraintLayout llMoreDeep,
      RelativeLayout llMoreQuick, LottieAnimationView lottieLoad,
      LottieAnimationView lottieLoadDeep, ConstraintLayout moreTitle,
      CardView radiusCardBig, CardView radiusCardDeep,
      CardView radiusCardScreen, CardView radiusCardSimilar,
      TypeFaceTextView scanProgress, TypeFaceTextView screenDo,
      TypeFaceTextView similarDo, TitleBackBinding similarTitleBack,
      TypeFaceTextView titleDeep, TypeFaceTextView titleScreen,
      TypeFaceTextView titleSimilar, TypeFaceTextView titleVdBig,
      TypeFaceTextView tvEditorClose, TypeFaceTextView tvEditorTitle,
      TypeFaceTextView tvMoreCleanUp,
      TypeFaceTextView tvMoreCleanUpDeepBigVideosSize,
      TypeFaceTextView tvMoreCleanUpScreenshotsSize,
      TypeFaceTextView tvMoreCleanUpSimilarSize,
      TypeFaceTextView tvMoreCompression, TypeFaceTextView tvMoreDeepCleanSize,
      TypeFaceTextView tvMoreQuickDes, TypeFaceTextView tvMoreQuickTitle,
      TypeFaceTextView tvMoreTellUs, TypeFaceTextView tvNew,
      View viewBg) {
    this.rootView = rootView;
    this.clMore = clMore;
    this.flScan = flScan;
    this.image = image;
    this.imageBigVd = imageBigVd;
    this.imageBigVdCover = imageBigVdCover;
    this.imageCover = imageCover;
    this.imageScreen = imageScreen;
    this.imageScreenCover = imageScreenCover;
    this.ivMoreEnter = ivMoreEnter;
    this.llMoreCleanUpBigVideos = llMoreCleanUpBigVideos;
    this.llMoreCleanUpScreenshots = llMoreCleanUpScreenshots;
    this.llMoreCleanUpSimilar = llMoreCleanUpSimilar;
    this.llMoreCompressionPhotos = llMoreCompressionPhotos;
    this.llMoreCompressionVideos = llMoreCompressionVideos;
    this.llMoreDeep = llMoreDeep;
    this.llMoreQuick = llMoreQuick;
    this.lottieLoad = lottieLoad;
    this.lottieLoadDeep = lottieLoadDeep;
    this.moreTitle = moreTitle;
    this.scanProgress = scanProgress;
    this.similarTitleBack = similarTitleBack;
    this.tvEditorClose = tvEditorClose;
    this.tvEditorTitle = tvEditorTitle;
    this.tvMoreCleanUpDeepBigVideosSize = tvMoreCleanUpDeepBigVideosSize;
    this.tvMoreCleanUpScreenshotsSize = tvMoreCleanUpScreenshotsSize;
    this.tvMoreCleanUpSimilarSize = tvMoreCleanUpSimilarSize;
    this.tvMoreDeepCleanSize = tvMoreDeepCleanSize;
    this.tvMoreTellUs = tvMoreTellUs;
    this.tvNew = tvNew;
    this.viewBg = viewBg;
  }

  /**
   * This returns the same ConstraintLayout for the whole life of the binding. It is the view that
   * inflate either added to a parent or left detached.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * This form has no parent, so the layout is inflated without parent layout params and left
   * detached; the caller has to place getRoot() in a container itself.
   */
  public static ActivityMoreNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false even when attaching, so the inflater returns the layout's own
   * root rather than the parent. A non-null parent still supplies layout params, and the addView
   * below does the attaching. parent must be non-null when attachToParent is true, or addView
   * throws a NullPointerException.
   */
  public static ActivityMoreNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here because a child is missing and attachToParent was true, the root has
    // already been added to parent by that point.
    return bind(root);
  }

  /**
   * This works on any tree that is already inflated, not only one from inflate. Each id's result
   * from b_2.m is cast to its expected type before the null check, so a view of the wrong type
   * throws a ClassCastException at the cast and is not reported as missing.
   */
  public static ActivityMoreNewBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      // For example, if big_vd_do is present but cl_more is not, the second check breaks with id
      // set to R.id.cl_more and no later lookup runs.
      id = R.id.big_vd_do;
      TypeFaceTextView bigVdDo = (TypeFaceTextView) b_2.m(rootView, R.id.big_vd_do);
      if (bigVdDo == null) {
        break missingId;
      }

      id = R.id.cl_more;
      ConstraintLayout clMore = (ConstraintLayout) b_2.m(rootView, R.id.cl_more);
      if (clMore == null) {
        break missingId;
      }

      id = R.id.cl_more_layout;
      ConstraintLayout clMoreLayout = (ConstraintLayout) b_2.m(rootView, R.id.cl_more_layout);
      if (clMoreLayout == null) {
        break missingId;
      }

      id = R.id.deep_do;
      TypeFaceTextView deepDo = (TypeFaceTextView) b_2.m(rootView, R.id.deep_do);
      if (deepDo == null) {
        break missingId;
      }

      id = R.id.fl_scan;
      FrameLayout flScan = (FrameLayout) b_2.m(rootView, R.id.fl_scan);
      if (flScan == null) {
        break missingId;
      }

      // The check and the error report work the same way for this id from the other package's R
      // class. If it is missing, the resource name in the message shows that package, not the
      // app's.
      id = com.applovin.sdk.R.id.image;
      ImageView image = (ImageView) b_2.m(rootView, com.applovin.sdk.R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_big_vd;
      ImageView imageBigVd = (ImageView) b_2.m(rootView, R.id.image_big_vd);
      if (imageBigVd == null) {
        break missingId;
      }

      id = R.id.image_big_vd_cover;
      ImageView imageBigVdCover = (ImageView) b_2.m(rootView, R.id.image_big_vd_cover);
      if (imageBigVdCover == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = (ImageView) b_2.m(rootView, R.id.image_cover);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.image_deep;
      ImageView imageDeep = (ImageView) b_2.m(rootView, R.id.image_deep);
      if (imageDeep == null) {
        break missingId;
      }

      id = R.id.image_deep_over;
      ImageView imageDeepOver = (ImageView) b_2.m(rootView, R.id.image_deep_over);
      if (imageDeepOver == null) {
        break missingId;
      }

      id = R.id.image_screen;
      ImageView imageScreen = (ImageView) b_2.m(rootView, R.id.image_screen);
      if (imageScreen == null) {
        break missingId;
      }

      id = R.id.image_screen_cover;
      ImageView imageScreenCover = (ImageView) b_2.m(rootView, R.id.image_screen_cover);
      if (imageScreenCover == null) {
        break missingId;
      }

      // Views are looked up one by one in this fixed sequence, so the cost grows with the number
      // of required children and the first gap stops the whole bind.
      id = R.id.iv_more_enter;
      ImageView ivMoreEnter = (ImageView) b_2.m(rootView, R.id.iv_more_enter);
      if (ivMoreEnter == null) {
        break missingId;
      }

      id = R.id.iv_more_quick;
      ImageView ivMoreQuick = (ImageView) b_2.m(rootView, R.id.iv_more_quick);
      if (ivMoreQuick == null) {
        break missingId;
      }

      id = R.id.ll_more_clean_up_big_videos;
      ConstraintLayout llMoreCleanUpBigVideos = (ConstraintLayout) b_2.m(rootView, R.id.ll_more_clean_up_big_videos);
      if (llMoreCleanUpBigVideos == null) {
        break missingId;
      }

      id = R.id.ll_more_clean_up_screenshots;
      ConstraintLayout llMoreCleanUpScreenshots = (ConstraintLayout) b_2.m(rootView, R.id.ll_more_clean_up_screenshots);
      if (llMoreCleanUpScreenshots == null) {
        break missingId;
      }

      id = R.id.ll_more_clean_up_similar;
      ConstraintLayout llMoreCleanUpSimilar = (ConstraintLayout) b_2.m(rootView, R.id.ll_more_clean_up_similar);
      if (llMoreCleanUpSimilar == null) {
        break missingId;
      }

      id = R.id.ll_more_compression_photos;
      LinearLayout llMoreCompressionPhotos = (LinearLayout) b_2.m(rootView, R.id.ll_more_compression_photos);
      if (llMoreCompressionPhotos == null) {
        break missingId;
      }

      id = R.id.ll_more_compression_videos;
      LinearLayout llMoreCompressionVideos = (LinearLayout) b_2.m(rootView, R.id.ll_more_compression_videos);
      if (llMoreCompressionVideos == null) {
        break missingId;
      }

      id = R.id.ll_more_deep;
      ConstraintLayout llMoreDeep = (ConstraintLayout) b_2.m(rootView, R.id.ll_more_deep);
      if (llMoreDeep == null) {
        break missingId;
      }

      id = R.id.ll_more_quick;
      RelativeLayout llMoreQuick = (RelativeLayout) b_2.m(rootView, R.id.ll_more_quick);
      if (llMoreQuick == null) {
        break missingId;
      }

      // Both animation views are required like the rest. bind neither starts nor configures them;
      // it only finds and stores them.
      id = R.id.lottie_load;
      LottieAnimationView lottieLoad = (LottieAnimationView) b_2.m(rootView, R.id.lottie_load);
      if (lottieLoad == null) {
        break missingId;
      }

      id = R.id.lottie_load_deep;
      LottieAnimationView lottieLoadDeep = (LottieAnimationView) b_2.m(rootView, R.id.lottie_load_deep);
      if (lottieLoadDeep == null) {
        break missingId;
      }

      id = R.id.more_title;
      ConstraintLayout moreTitle = (ConstraintLayout) b_2.m(rootView, R.id.more_title);
      if (moreTitle == null) {
        break missingId;
      }

      id = R.id.radius_card_big;
      CardView radiusCardBig = (CardView) b_2.m(rootView, R.id.radius_card_big);
      if (radiusCardBig == null) {
        break missingId;
      }

      id = R.id.radius_card_deep;
      CardView radiusCardDeep = (CardView) b_2.m(rootView, R.id.radius_card_deep);
      if (radiusCardDeep == null) {
        break missingId;
      }

      id = R.id.radius_card_screen;
      CardView radiusCardScreen = (CardView) b_2.m(rootView, R.id.radius_card_screen);
      if (radiusCardScreen == null) {
        break missingId;
      }

      id = R.id.radius_card_similar;
      CardView radiusCardSimilar = (CardView) b_2.m(rootView, R.id.radius_card_similar);
      if (radiusCardSimilar == null) {
        break missingId;
      }

      // scan_progress goes through the same cast and null check as the label views that follow;
      // its content is left as inflated.
      id = R.id.scan_progress;
      TypeFaceTextView scanProgress = (TypeFaceTextView) b_2.m(rootView, R.id.scan_progress);
      if (scanProgress == null) {
        break missingId;
      }

      id = R.id.screen_do;
      TypeFaceTextView screenDo = (TypeFaceTextView) b_2.m(rootView, R.id.screen_do);
      if (screenDo == null) {
        break missingId;
      }

      id = R.id.similar_do;
      TypeFaceTextView similarDo = (TypeFaceTextView) b_2.m(rootView, R.id.similar_do);
      if (similarDo == null) {
        break missingId;
      }

      // This view is kept as a plain View only until TitleBackBinding.bind wraps it. The wrapper,
      // not the view itself, is what reaches the constructor.
      id = R.id.similar_title_back;
      View similarTitleBack = b_2.m(rootView, R.id.similar_title_back);
      if (similarTitleBack == null) {
        break missingId;
      }
      // This runs only after the null check above, so TitleBackBinding.bind never receives null
      // from here. There is no catch around it, so any exception it throws leaves this bind
      // unchanged.
      TitleBackBinding binding_similarTitleBack = TitleBackBinding.bind(similarTitleBack);

      id = R.id.title_deep;
      TypeFaceTextView titleDeep = (TypeFaceTextView) b_2.m(rootView, R.id.title_deep);
      if (titleDeep == null) {
        break missingId;
      }

      id = R.id.title_screen;
      TypeFaceTextView titleScreen = (TypeFaceTextView) b_2.m(rootView, R.id.title_screen);
      if (titleScreen == null) {
        break missingId;
      }

      id = R.id.title_similar;
      TypeFaceTextView titleSimilar = (TypeFaceTextView) b_2.m(rootView, R.id.title_similar);
      if (titleSimilar == null) {
        break missingId;
      }

      id = R.id.title_vd_big;
      TypeFaceTextView titleVdBig = (TypeFaceTextView) b_2.m(rootView, R.id.title_vd_big);
      if (titleVdBig == null) {
        break missingId;
      }

      id = R.id.tv_editor_close;
      TypeFaceTextView tvEditorClose = (TypeFaceTextView) b_2.m(rootView, R.id.tv_editor_close);
      if (tvEditorClose == null) {
        break missingId;
      }

      id = R.id.tv_editor_title;
      TypeFaceTextView tvEditorTitle = (TypeFaceTextView) b_2.m(rootView, R.id.tv_editor_title);
      if (tvEditorTitle == null) {
        break missingId;
      }

      id = R.id.tv_more_clean_up;
      TypeFaceTextView tvMoreCleanUp = (TypeFaceTextView) b_2.m(rootView, R.id.tv_more_clean_up);
      if (tvMoreCleanUp == null) {
        break missingId;
      }

      // The size labels found from here on are stored in public fields, so callers can reach them
      // directly after binding without another lookup.
      id = R.id.tv_more_clean_up_deep_big_videos_size;
      TypeFaceTextView tvMoreCleanUpDeepBigVideosSize = (TypeFaceTextView) b_2.m(rootView, R.id.tv_more_clean_up_deep_big_videos_size);
      if (tvMoreCleanUpDeepBigVideosSize == null) {
        break missingId;
      }

      id = R.id.tv_more_clean_up_screenshots_size;
      TypeFaceTextView tvMoreCleanUpScreenshotsSize = (TypeFaceTextView) b_2.m(rootView, R.id.tv_more_clean_up_screenshots_size);
      if (tvMoreCleanUpScreenshotsSize == null) {
        break missingId;
      }

      id = R.id.tv_more_clean_up_similar_size;
      TypeFaceTextView tvMoreCleanUpSimilarSize = (TypeFaceTextView) b_2.m(rootView, R.id.tv_more_clean_up_similar_size);
      if (tvMoreCleanUpSimilarSize == null) {
        break missingId;
      }

      id = R.id.tv_more_compression;
      TypeFaceTextView tvMoreCompression = (TypeFaceTextView) b_2.m(rootView, R.id.tv_more_compression);
      if (tvMoreCompression == null) {
        break missingId;
      }

      id = R.id.tv_more_deep_clean_size;
      TypeFaceTextView tvMoreDeepCleanSize = (TypeFaceTextView) b_2.m(rootView, R.id.tv_more_deep_clean_size);
      if (tvMoreDeepCleanSize == null) {
        break missingId;
      }

      id = R.id.tv_more_quick_des;
      TypeFaceTextView tvMoreQuickDes = (TypeFaceTextView) b_2.m(rootView, R.id.tv_more_quick_des);
      if (tvMoreQuickDes == null) {
        break missingId;
      }

      id = R.id.tv_more_quick_title;
      TypeFaceTextView tvMoreQuickTitle = (TypeFaceTextView) b_2.m(rootView, R.id.tv_more_quick_title);
      if (tvMoreQuickTitle == null) {
        break missingId;
      }

      // The last few lookups follow the same pattern; a missing tv_more_tell_us or tv_new is
      // reported only after every earlier id was found.
      id = R.id.tv_more_tell_us;
      TypeFaceTextView tvMoreTellUs = (TypeFaceTextView) b_2.m(rootView, R.id.tv_more_tell_us);
      if (tvMoreTellUs == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TypeFaceTextView tvNew = (TypeFaceTextView) b_2.m(rootView, R.id.tv_new);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // There is no cast here, so view_bg may be any View subclass and only its absence can fail.
      View viewBg = b_2.m(rootView, R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The cast of rootView happens here,
      // after all the children were found, not before the first lookup.
      return new ActivityMoreNewBinding((ConstraintLayout) rootView, bigVdDo, clMore, clMoreLayout,
          deepDo, flScan, image, imageBigVd, imageBigVdCover, imageCover, imageDeep, imageDeepOver,
          imageScreen, imageScreenCover, ivMoreEnter, ivMoreQuick, llMoreCleanUpBigVideos,
          llMoreCleanUpScreenshots, llMoreCleanUpSimilar, llMoreCompressionPhotos,
          llMoreCompressionVideos, llMoreDeep, llMoreQuick, lottieLoad, lottieLoadDeep, moreTitle,
          radiusCardBig, radiusCardDeep, radiusCardScreen, radiusCardSimilar, scanProgress,
          screenDo, similarDo, binding_similarTitleBack, titleDeep, titleScreen, titleSimilar,
          titleVdBig, tvEditorClose, tvEditorTitle, tvMoreCleanUp, tvMoreCleanUpDeepBigVideosSize,
          tvMoreCleanUpScreenshotsSize, tvMoreCleanUpSimilarSize, tvMoreCompression,
          tvMoreDeepCleanSize, tvMoreQuickDes, tvMoreQuickTitle, tvMoreTellUs, tvNew, viewBg);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message; an id that these resources don't know would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree that lacks only tv_new throws with a message that ends in the full
    // resource name of R.id.tv_new.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds the view binding for the adjust_part_guide layout, whose root is a ConstraintLayout.
 * inflate creates the tree and bind requires eleven ids to resolve under that root. Seven of the
 * found views are then handed to the constructor together with the root, while adCardView,
 * tabLayoutHolder, textAdLoading and tltext are only checked for presence. The first missing id
 * ends bind with a NullPointerException naming it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import jallavan.cleaner.framework.widget.RadiusCardView;

import me.selnotec.imaging.widget.IMGTabLayout;

import androidx.viewbinding.ViewBinding;

public final class AdjustPartGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
    /**
     * Refers to the same object as rootView; the constructor fills it from that field.
     */
    public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  /**
   * Filled from R.id.tl_layout by bind.
   */
  @NonNull
  public final IMGTabLayout tabLayout;

  /**
   * Filled from R.id.title by bind.
   */
  @NonNull
  public final TypeFaceTextView titleText;

  /**
   * Filled from R.id.titleLine by bind, so it can be any View subclass.
   */
  @NonNull
  public final View divider;

  /**
   * Filled from R.id.vp_content by bind.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The arguments must follow this order: root, contentLayout, firstFrame, secondFrame, tab
   * layout, title, divider, pager. bind passes them in that sequence.
   */
  public AdjustPartGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame, @NonNull IMGTabLayout tabLayout,
      @NonNull TypeFaceTextView titleText, @NonNull View divider,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    // rootView has just been assigned, so this cast always succeeds and makes rootLayout an alias
    // of the root.
    rootLayout = (ConstraintLayout) this.rootView;
    this.contentLayout = contentLayout;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustPartGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdjustPartGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params at inflation, and addView attaches the root only when
    // asked.
    View root = inflater.inflate(R.layout.adjust_part_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustPartGuideBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be named in the error.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor. id then holds the id
    // that failed, and the reported one follows the lookup order.
    missingId: {
      id = R.id.adCardView;
      RadiusCardView adCardView = (RadiusCardView) ViewFinder.findView(R.id.adCardView, rootView);
      if (adCardView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findView(R.id.contentLayout, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.firstFrame;
      FrameLayout firstFrame = (FrameLayout) ViewFinder.findView(R.id.firstFrame, rootView);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.secondFrame;
      FrameLayout secondFrame = (FrameLayout) ViewFinder.findView(R.id.secondFrame, rootView);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.tabLayoutHolder;
      LinearLayout tabLayoutHolder = (LinearLayout) ViewFinder.findView(R.id.tabLayoutHolder, rootView);
      if (tabLayoutHolder == null) {
        break missingId;
      }

      id = R.id.textAdLoading;
      CircularProgressIndicator textAdLoading = (CircularProgressIndicator) ViewFinder.findView(R.id.textAdLoading, rootView);
      if (textAdLoading == null) {
        break missingId;
      }

      id = R.id.tl_layout;
      IMGTabLayout tlLayout = (IMGTabLayout) ViewFinder.findView(R.id.tl_layout, rootView);
      if (tlLayout == null) {
        break missingId;
      }

      id = R.id.tltext;
      TypeFaceTextView tltext = (TypeFaceTextView) ViewFinder.findView(R.id.tltext, rootView);
      if (tltext == null) {
        break missingId;
      }

      id = R.id.title;
      TypeFaceTextView title = (TypeFaceTextView) ViewFinder.findView(R.id.title, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLine;
      // No cast is applied, so titleLine may be any View type in the layout.
      View titleLine = ViewFinder.findView(R.id.titleLine, rootView);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = (ViewPager2) ViewFinder.findView(R.id.vp_content, rootView);
      if (vpContent == null) {
        break missingId;
      }

      // The ids map onto fields by position, not by name: tl_layout becomes tabLayout, title
      // becomes titleText, titleLine becomes divider, vp_content becomes viewPager.
      return new AdjustPartGuideBinding((ConstraintLayout) rootView, contentLayout, firstFrame, secondFrame, tlLayout, title, titleLine, vpContent);
    }
    // Reached only through a break. For example, if only vp_content is missing, ten lookups pass
    // and R.id.vp_content's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}

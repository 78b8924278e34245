/*
 * Holds typed references to the views of the activity_junk_scan layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required id in a fixed order and then either builds the binding or throws,
 * naming the first id it could not find. The toolbar area is exposed as a nested
 * ToolbarLayoutEmptyBinding rather than as a plain view. Every field is final and set once in the
 * constructor, so a binding refers to one inflated tree for its whole life.
 */
package phone.cleaner.cache.junk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.MyProgress;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import phone.cleaner.cache.junk.R;
import phone.cleaner.cache.junk.widget.JunkProgressBar;

import jallavan.cleaner.framework.widget.WaterRippleButton;

import androidx.viewbinding.ViewBinding;

/**
 * Layout binding for ActivityJunkScan
 */
public final class ActivityJunkScanBinding implements ViewBinding {
   /**
    * Root of the inflated tree and the object getRoot returns. bind casts the view it is given to
    * LinearLayout, so a layout with a different root type fails there with a ClassCastException.
    */
   public final LinearLayout rootLayout;

   public final AppBarLayout appBar;

   public final View scanOverlay;

   public final View emptyPlaceholder;

   public final View footerSpacer;

   public final WaterRippleButton cleanButton;

   public final ConstraintLayout contentLayout;

   public final TypeFaceTextView titleText;

   public final RecyclerView junkList;

   public final FrameLayout headerContainer;

   public final FrameLayout bottomContainer;

   public final RelativeLayout progressContainer;

   public final FrameLayout emptyContainer;

   public final ConstraintLayout summaryLayout;

   public final ImageView scanIcon;

   public final ImageView cleanIcon;

   public final LottieAnimationView scanAnimation;

   public final MyProgress scanProgress;

   /**
    * Nested binding that ToolbarLayoutEmptyBinding.bind creates from the view with id
    * toolbar_layout. Toolbar widgets are therefore reached through this object, not directly
    * through this class.
    */
   public final ToolbarLayoutEmptyBinding toolbarLayout;

   public final TypeFaceTextView scanStatusText;

   /**
    * Filled from the progressBar_container id, so the id name and the field type differ. The view
    * under that id must be a JunkProgressBar.
    */
   public final JunkProgressBar junkProgressBar;

   /**
    * Filled from the junk_size_text id, not from an id named size_text.
    */
   public final TypeFaceTextView sizeText;

   public final TypeFaceTextView countText;

   public final TypeFaceTextView unitText;

   public final TypeFaceTextView totalText;

   public final TypeFaceTextView percentText;

   public final TypeFaceTextView hintText;

   public final TypeFaceTextView timeText;

   public final TypeFaceTextView statusText;

   public final TypeFaceTextView detailText;

   public final View dividerOne;

   public final View dividerTwo;

   public final View dividerThree;

   /**
    * Stores each view exactly as passed and checks none of them. Only bind guarantees that every
    * reference was actually found, so a direct caller must supply non-null views itself.
    */
   public ActivityJunkScanBinding(@NonNull LinearLayout rootLayout, @NonNull AppBarLayout appBar,
       @NonNull View scanOverlay, @NonNull View emptyPlaceholder, @NonNull View footerSpacer,
       @NonNull WaterRippleButton cleanButton, @NonNull ConstraintLayout contentLayout,
       @NonNull TypeFaceTextView titleText, @NonNull RecyclerView junkList,
       @NonNull FrameLayout headerContainer, @NonNull FrameLayout bottomContainer,
       @NonNull RelativeLayout progressContainer, @NonNull FrameLayout emptyContainer,
       @NonNull ConstraintLayout summaryLayout, @NonNull ImageView scanIcon,
       @NonNull ImageView cleanIcon, @NonNull LottieAnimationView scanAnimation,
       @NonNull MyProgress scanProgress, @NonNull ToolbarLayoutEmptyBinding toolbarLayout,
       @NonNull TypeFaceTextView scanStatusText, @NonNull JunkProgressBar junkProgressBar,
       @NonNull TypeFaceTextView sizeText, @NonNull TypeFaceTextView countText,
       @NonNull TypeFaceTextView unitText, @NonNull TypeFaceTextView totalText,
       @NonNull TypeFaceTextView percentText, @NonNull TypeFaceTextView hintText,
       @NonNull TypeFaceTextView timeText, @NonNull TypeFaceTextView statusText,
       @NonNull TypeFaceTextView detailText, @NonNull View dividerOne, @NonNull View dividerTwo,
       @NonNull View dividerThree) {
     this.rootLayout = rootLayout;
     this.appBar = appBar;
     this.scanOverlay = scanOverlay;
     this.emptyPlaceholder = emptyPlaceholder;
     this.footerSpacer = footerSpacer;
     this.cleanButton = cleanButton;
     this.contentLayout = contentLayout;
     this.titleText = titleText;
     this.junkList = junkList;
     this.headerContainer = headerContainer;
     this.bottomContainer = bottomContainer;
     this.progressContainer = progressContainer;
     this.emptyContainer = emptyContainer;
     this.summaryLayout = summaryLayout;
     this.scanIcon = scanIcon;
     this.cleanIcon = cleanIcon;
     this.scanAnimation = scanAnimation;
     this.scanProgress = scanProgress;
     this.toolbarLayout = toolbarLayout;
     this.scanStatusText = scanStatusText;
     this.junkProgressBar = junkProgressBar;
     this.sizeText = sizeText;
     this.countText = countText;
     this.unitText = unitText;
     this.totalText = totalText;
     this.percentText = percentText;
     this.hintText = hintText;
     this.timeText = timeText;
     this.statusText = statusText;
     this.detailText = detailText;
     this.dividerOne = dividerOne;
     this.dividerTwo = dividerTwo;
     this.dividerThree = dividerThree;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootLayout;
   }

   @NonNull
   public static ActivityJunkScanBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityJunkScanBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passes false even when attaching. That way the inflater returns the layout's own root
     // rather than the parent, which is what bind needs. The parent is still supplied so that the
     // root gets layout params suited to it.
     View root = inflater.inflate(R.layout.activity_junk_scan, parent, false);
     // When attachToParent is true, parent must be non-null, or addView throws a
     // NullPointerException. The view is added here, by hand, after inflation.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityJunkScanBinding bind(@NonNull View rootView) {
     // Holds the id of the lookup in progress. After a break it still names the missing view, and
     // the error message below reports that name.
     int id;
     // Labeled block used as a forward jump. Every failed lookup breaks out to the throw after the
     // block, and only a pass in which every lookup succeeds reaches the return inside.
     missingId: {
       // Lookups run in this fixed order and stop at the first null. For example, if app_bar is
       // found but scan_overlay is not, id is left at scan_overlay and no later id is tried.
       id = R.id.app_bar;
       AppBarLayout appBar = (AppBarLayout) ViewFinder.find(id, rootView);
       if (appBar == null) {
         break missingId;
       }

       id = R.id.scan_overlay;
       View scanOverlay = ViewFinder.find(id, rootView);
       if (scanOverlay == null) {
         break missingId;
       }

       id = R.id.empty_placeholder;
       View emptyPlaceholder = ViewFinder.find(id, rootView);
       if (emptyPlaceholder == null) {
         break missingId;
       }

       id = R.id.footer_spacer;
       View footerSpacer = ViewFinder.find(id, rootView);
       if (footerSpacer == null) {
         break missingId;
       }

       id = R.id.junk_tips_card;
       ConstraintLayout junkTipsCard = (ConstraintLayout) ViewFinder.find(id, rootView);
       if (junkTipsCard == null) {
         break missingId;
       }

       id = R.id.junk_tips_text;
       TypeFaceTextView junkTipsText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (junkTipsText == null) {
         break missingId;
       }

       id = R.id.clean_button;
       WaterRippleButton cleanButton = (WaterRippleButton) ViewFinder.find(id, rootView);
       if (cleanButton == null) {
         break missingId;
       }

       id = R.id.editor_ad_container;
       CardView editorAdContainer = (CardView) ViewFinder.find(id, rootView);
       if (editorAdContainer == null) {
         break missingId;
       }

       id = R.id.content_layout;
       ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
       if (contentLayout == null) {
         break missingId;
       }

       id = R.id.collapsing_toolbar;
       CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) ViewFinder.find(id, rootView);
       if (toolbarLayout == null) {
         break missingId;
       }

       id = R.id.title_text;
       TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.junk_list;
       RecyclerView junkList = (RecyclerView) ViewFinder.find(id, rootView);
       if (junkList == null) {
         break missingId;
       }

       id = R.id.header_container;
       FrameLayout headerContainer = (FrameLayout) ViewFinder.find(id, rootView);
       if (headerContainer == null) {
         break missingId;
       }

       id = R.id.bottom_container;
       FrameLayout bottomContainer = (FrameLayout) ViewFinder.find(id, rootView);
       if (bottomContainer == null) {
         break missingId;
       }

       id = R.id.progress_container;
       RelativeLayout progressContainer = (RelativeLayout) ViewFinder.find(id, rootView);
       if (progressContainer == null) {
         break missingId;
       }

       id = R.id.empty_container;
       FrameLayout emptyContainer = (FrameLayout) ViewFinder.find(id, rootView);
       if (emptyContainer == null) {
         break missingId;
       }

       id = R.id.no_junk_file_text;
       TextView noJunkFileText = (TextView) ViewFinder.find(id, rootView);
       if (noJunkFileText == null) {
         break missingId;
       }

       id = R.id.summary_layout;
       ConstraintLayout summaryLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
       if (summaryLayout == null) {
         break missingId;
       }

       id = R.id.scan_icon;
       ImageView scanIcon = (ImageView) ViewFinder.find(id, rootView);
       if (scanIcon == null) {
         break missingId;
       }

       id = R.id.clean_icon;
       ImageView cleanIcon = (ImageView) ViewFinder.find(id, rootView);
       if (cleanIcon == null) {
         break missingId;
       }

       id = R.id.scan_animation;
       LottieAnimationView scanAnimation = (LottieAnimationView) ViewFinder.find(id, rootView);
       if (scanAnimation == null) {
         break missingId;
       }

       id = R.id.scan_progress;
       MyProgress scanProgress = (MyProgress) ViewFinder.find(id, rootView);
       if (scanProgress == null) {
         break missingId;
       }

       // The toolbar_layout view is only checked for presence here. It is then wrapped by
       // ToolbarLayoutEmptyBinding.bind, and that nested binding, not the raw view, goes into the
       // toolbarLayout field.
       id = R.id.toolbar_layout;
       View toolbarLayout2 = ViewFinder.find(id, rootView);
       if (toolbarLayout2 == null) {
         break missingId;
       }
       ToolbarLayoutEmptyBinding binding_toolbarLayout = ToolbarLayoutEmptyBinding.bind(toolbarLayout2);

       id = R.id.scan_status_text;
       TypeFaceTextView scanStatusText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (scanStatusText == null) {
         break missingId;
       }

       id = R.id.scan_status_text_space;
       Space scanStatusTextSpace = (Space) ViewFinder.find(id, rootView);
       if (scanStatusTextSpace == null) {
         break missingId;
       }

       // A view of another type under progressBar_container makes this cast throw a
       // ClassCastException. The error is not reported as a missing view.
       id = R.id.progressBar_container;
       JunkProgressBar junkProgressBar = (JunkProgressBar) ViewFinder.find(id, rootView);
       if (junkProgressBar == null) {
         break missingId;
       }

       id = R.id.no_junk_file_hint;
       TypeFaceTextView noJunkFileText2 = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (noJunkFileText2 == null) {
         break missingId;
       }

       id = R.id.junk_size_text;
       TypeFaceTextView sizeText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (sizeText == null) {
         break missingId;
       }

       id = R.id.count_text;
       TypeFaceTextView countText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (countText == null) {
         break missingId;
       }

       id = R.id.unit_text;
       TypeFaceTextView unitText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (unitText == null) {
         break missingId;
       }

       id = R.id.total_text;
       TypeFaceTextView totalText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (totalText == null) {
         break missingId;
       }

       id = R.id.percent_text;
       TypeFaceTextView percentText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (percentText == null) {
         break missingId;
       }

       id = R.id.hint_text;
       TypeFaceTextView hintText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (hintText == null) {
         break missingId;
       }

       id = R.id.time_text;
       TypeFaceTextView timeText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (timeText == null) {
         break missingId;
       }

       id = R.id.status_text;
       TypeFaceTextView statusText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (statusText == null) {
         break missingId;
       }

       id = R.id.detail_text;
       TypeFaceTextView detailText = (TypeFaceTextView) ViewFinder.find(id, rootView);
       if (detailText == null) {
         break missingId;
       }

       id = R.id.divider_one;
       View dividerOne = ViewFinder.find(id, rootView);
       if (dividerOne == null) {
         break missingId;
       }

       id = R.id.divider_two;
       View dividerTwo = ViewFinder.find(id, rootView);
       if (dividerTwo == null) {
         break missingId;
       }

       id = R.id.divider_three;
       View dividerThree = ViewFinder.find(id, rootView);
       if (dividerThree == null) {
         break missingId;
       }

       // Reached only when every lookup above returned non-null. The root cast to LinearLayout
       // happens here, after all lookups, so a wrong root type surfaces only once every id has
       // been found.
       return new ActivityJunkScanBinding((LinearLayout) rootView, appBar, scanOverlay,
           emptyPlaceholder, footerSpacer, cleanButton, contentLayout, titleText, junkList,
           headerContainer, bottomContainer, progressContainer, emptyContainer, summaryLayout,
           scanIcon, cleanIcon, scanAnimation, scanProgress, binding_toolbarLayout, scanStatusText,
           junkProgressBar, sizeText, countText, unitText, totalText, percentText, hintText,
           timeText, statusText, detailText, dividerOne, dividerTwo, dividerThree);
     }
     // getResourceName turns the numeric id into its readable package:type/entry name for the
     // message. It throws Resources.NotFoundException if id is not a known resource.
     String missingId = rootView.getResources().getResourceName(id);
     // A missing required view is reported as a NullPointerException; no partially filled binding
     // is ever returned.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

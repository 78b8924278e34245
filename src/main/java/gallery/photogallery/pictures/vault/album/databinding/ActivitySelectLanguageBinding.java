/*
 * Binds the activity_select_language layout, a ConstraintLayout root that holds an ad container, a
 * language list with its loading animation and container, a bottom area with a confirm text, and
 * four dividers. bind checks twelve ids in order, nested so that the first absent one stops the
 * walk and is named in the thrown message. The root is stored three times, as rootLayout,
 * contentLayout and selectLanguageLayout.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivitySelectLanguageBinding implements ViewBinding {

    /**
     * Holds the view with id ad_container.
     */
    public final SafeAdContainerFrameLayout adContainer;

    public final FrameLayout bottomContainer;
    /**
     * Not a child view: bind passes the root here, so this is the same object as rootLayout.
     */
    public final ConstraintLayout contentLayout;

    public final TextView confirmText;

    /**
     * Holds footer_divider; middleDivider holds middle_divider, topDivider holds top_divider and
     * headerDivider holds list_header_divider.
     */
    public final View footerDivider;
    public final RecyclerView languageList;

    public final LinearLayout languageContainer;
    /**
     * Holds language_loading, while languageContainer holds language_container and languageList
     * holds language_list.
     */
    public final LottieAnimationView loadingAnimation;

    public final View middleDivider;
    public final ConstraintLayout rootLayout;

    /**
     * Set from the same argument as contentLayout, so it is also the root view.
     */
    public final ConstraintLayout selectLanguageLayout;
    public final View topDivider;
    public final View headerDivider;

    /**
     * The third argument fills both contentLayout and selectLanguageLayout. The four View
     * arguments are the header, top, middle and footer dividers, in that order.
     */
    public ActivitySelectLanguageBinding(ConstraintLayout constraintLayout, SafeAdContainerFrameLayout safeAdContainerFrameLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout, LottieAnimationView lottieAnimationView, RecyclerView recyclerView, View view, FrameLayout frameLayout, TextView textView, View view2, View view3, View view4) {
        this.rootLayout = constraintLayout;
        this.adContainer = safeAdContainerFrameLayout;
        this.contentLayout = constraintLayout2;
        this.languageContainer = linearLayout;
        this.loadingAnimation = lottieAnimationView;
        this.languageList = recyclerView;
        this.headerDivider = view;
        this.bottomContainer = frameLayout;
        this.confirmText = textView;
        this.topDivider = view2;
        this.middleDivider = view3;
        this.footerDivider = view4;
        this.selectLanguageLayout = constraintLayout2;
    }

    public static ActivitySelectLanguageBinding bind(View view) {
        int missingId = R.id.ad_container;
        SafeAdContainerFrameLayout safeAdContainerFrameLayout = (SafeAdContainerFrameLayout) ViewFinder.findChildViewById(R.id.ad_container, view);
        if (safeAdContainerFrameLayout != null) {
            // The root is cast only after the ad container check, so a missing ad_container is
            // reported before a root of the wrong type.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            missingId = R.id.language_container;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.language_container, view);
            if (linearLayout != null) {
                missingId = R.id.language_loading;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.language_loading, view);
                if (lottieAnimationView != null) {
                    missingId = R.id.language_list;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.language_list, view);
                    if (recyclerView != null) {
                        missingId = R.id.list_header_divider;
                        View headerDividerView = ViewFinder.findChildViewById(R.id.list_header_divider, view);
                        if (headerDividerView != null) {
                            missingId = R.id.bottom_container;
                            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.bottom_container, view);
                            if (frameLayout != null) {
                                missingId = R.id.confirm_text;
                                TextView textView = (TextView) ViewFinder.findChildViewById(R.id.confirm_text, view);
                                if (textView != null) {
                                    // language_title and back_button must both exist, but neither
                                    // found view is kept.
                                    missingId = R.id.language_title;
                                    if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.language_title, view)) != null) {
                                        missingId = R.id.back_button;
                                        if (((ImageView) ViewFinder.findChildViewById(R.id.back_button, view)) != null) {
                                            missingId = R.id.top_divider;
                                            View topDividerView = ViewFinder.findChildViewById(R.id.top_divider, view);
                                            if (topDividerView != null) {
                                                missingId = R.id.middle_divider;
                                                View middleDividerView = ViewFinder.findChildViewById(R.id.middle_divider, view);
                                                if (middleDividerView != null) {
                                                    missingId = R.id.footer_divider;
                                                    View footerDividerView = ViewFinder.findChildViewById(R.id.footer_divider, view);
                                                    if (footerDividerView != null) {
                                                        // The root is passed for both the first and third
                                                        // arguments, which is why contentLayout and
                                                        // selectLanguageLayout equal rootLayout.
                                                        return new ActivitySelectLanguageBinding(constraintLayout, safeAdContainerFrameLayout, constraintLayout, linearLayout, lottieAnimationView, recyclerView, headerDividerView, frameLayout, textView, topDividerView, middleDividerView, footerDividerView);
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
            }
        }
        // For example, if middle_divider is absent, the walk stops after top_divider, missingId is
        // R.id.middle_divider, and its resource name ends the message.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivitySelectLanguageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Passes the parent only for layout params, then adds the root by hand when attachToParent is
     * true, which needs a non-null viewGroup.
     */
    public static ActivitySelectLanguageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_select_language, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}

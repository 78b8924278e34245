/*
 * Binds the main gallery layout to typed fields. The inflate overloads create the view tree and
 * pass its root to bind, which runs twenty child lookups in order and either returns a binding
 * holding eighteen child entries plus the root, or throws naming the first missing view. Three
 * found views are wrapped in nested bindings, LayoutBannerLoadingProgressBinding,
 * BottomOperateBinding and MainGalleryHeaderBinding, so callers reach their children through those
 * objects. Two lookups only confirm that a view exists. The root must be a MainConstraintLayout,
 * and getRoot hands it back typed as a plain View.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerLinearLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.main.widget.MainConstraintLayout;
import gallery.photogallery.pictures.vault.album.main.widget.MainContentLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;

public final class ActivityGalleryMainBinding implements ViewBinding {
    /**
     * The layout's root; bind casts the passed view to this type partway through its lookup chain,
     * not at the start.
     */
    public final MainConstraintLayout rootView;

    public final SafeAdContainerLinearLayout adContainer;

    /**
     * A nested binding built from the view found for the ad loading id, so its inner views are
     * reached through this object.
     */
    public final LayoutBannerLoadingProgressBinding adLoadingProgressbar;

    public final ImageView back;

    public final TypeFaceTextView centerTitleTextView;

    public final MagicIndicator topIndicator;

    public final View configChangeIndicatorLine;

    /**
     * A ConstraintLayout Group, which sets visibility for the views it references as one unit; it
     * does not contain those views as children.
     */
    public final Group emptyViewGroup;

    public final TypeFaceTextView videoCountTv;

    public final ImageView galleryCamera;

    public final TextView galleryDateName;

    /**
     * A nested binding built from the found edit-bottom view.
     */
    public final BottomOperateBinding galleryEditBottom;

    /**
     * A nested binding built from the found header view.
     */
    public final MainGalleryHeaderBinding galleryHead;

    public final RelativeLayout galleryTool;

    public final ImageView ivCamera;

    public final LottieAnimationView ivMoreLeftTip;

    public final View loadingView;

    public final MainContentLayout viewPagerDraw;

    public final ViewPager2 viewPagerVp2;

    /**
     * Assigns each argument to the field of the same name. Several parameters share the types
     * ImageView, View and TypeFaceTextView, so a swapped argument compiles without complaint; keep
     * the call in bind in this exact order.
     */
    public ActivityGalleryMainBinding(MainConstraintLayout rootView,
                                      SafeAdContainerLinearLayout adContainer,
                                      LayoutBannerLoadingProgressBinding adLoadingProgressbar,
                                      ImageView back,
                                      TypeFaceTextView centerTitleTextView,
                                      MagicIndicator topIndicator,
                                      View configChangeIndicatorLine,
                                      Group emptyViewGroup,
                                      TypeFaceTextView videoCountTv,
                                      ImageView galleryCamera,
                                      TextView galleryDateName,
                                      BottomOperateBinding galleryEditBottom,
                                      MainGalleryHeaderBinding galleryHead,
                                      RelativeLayout galleryTool,
                                      ImageView ivCamera,
                                      LottieAnimationView ivMoreLeftTip,
                                      View loadingView,
                                      MainContentLayout viewPagerDraw,
                                      ViewPager2 viewPagerVp2
    ) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adLoadingProgressbar = adLoadingProgressbar;
        this.back = back;
        this.centerTitleTextView = centerTitleTextView;
        this.topIndicator = topIndicator;
        this.configChangeIndicatorLine = configChangeIndicatorLine;
        this.emptyViewGroup = emptyViewGroup;
        this.videoCountTv = videoCountTv;
        this.galleryCamera = galleryCamera;
        this.galleryDateName = galleryDateName;
        this.galleryEditBottom = galleryEditBottom;
        this.galleryHead = galleryHead;
        this.galleryTool = galleryTool;
        this.ivCamera = ivCamera;
        this.ivMoreLeftTip = ivMoreLeftTip;
        this.loadingView = loadingView;
        this.viewPagerDraw = viewPagerDraw;
        this.viewPagerVp2 = viewPagerVp2;
    }

    /**
     * Each lookup runs only after the previous one found a view. id is set just before every
     * lookup, so at the throw it names the failing one: if everything through galleryDateName is
     * found but the edit-bottom view is missing, id is 2131363305 when control falls out of the
     * nesting. The lookups do not run in ascending id order, so the id reported depends on this
     * sequence.
     */
    public static ActivityGalleryMainBinding bind(View rootView) {
        int id = 2131362021;
        SafeAdContainerLinearLayout adContainer = (SafeAdContainerLinearLayout) ViewFinder.findChildViewById(2131362021, rootView);
        if (adContainer != null) {
            id = 2131362022;
            View adLoadingView = ViewFinder.findChildViewById(2131362022, rootView);
            if (adLoadingView != null) {
                // Built before the later lookups, so anything
                // LayoutBannerLoadingProgressBinding.bind throws leaves this method before the
                // remaining views are checked.
                LayoutBannerLoadingProgressBinding adLoadingProgressbar = LayoutBannerLoadingProgressBinding.bind(adLoadingView);
                id = 2131362070;
                // Required to exist but kept in no field; the ViewStub check below works the same
                // way.
                if ((AppCompatImageView) ViewFinder.findChildViewById(2131362070, rootView) != null) {
                    id = 2131362118;
                    ImageView back = (ImageView) ViewFinder.findChildViewById(2131362118, rootView);
                    if (back != null) {
                        id = 2131362266;
                        TypeFaceTextView centerTitleTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131362266, rootView);
                        if (centerTitleTextView != null) {
                            id = 2131362370;
                            if ((ViewStub) ViewFinder.findChildViewById(2131362370, rootView) != null) {
                                id = 2131363146;
                                MagicIndicator topIndicator = (MagicIndicator) ViewFinder.findChildViewById(2131363146, rootView);
                                if (topIndicator != null) {
                                    // Because the root cast sits inside the chain, a root that is
                                    // not a MainConstraintLayout raises ClassCastException only
                                    // after the first seven lookups succeed; an earlier miss still
                                    // ends in the NullPointerException at the bottom.
                                    MainConstraintLayout mainLayout = (MainConstraintLayout) rootView;
                                    id = 2131363151;
                                    View configChangeIndicatorLine = ViewFinder.findChildViewById(2131363151, rootView);
                                    if (configChangeIndicatorLine != null) {
                                        id = 2131363149;
                                        Group emptyViewGroup = (Group) ViewFinder.findChildViewById(2131363149, rootView);
                                        if (emptyViewGroup != null) {
                                            id = 2131363185;
                                            TypeFaceTextView videoCountTv = (TypeFaceTextView) ViewFinder.findChildViewById(2131363185, rootView);
                                            if (videoCountTv != null) {
                                                id = 2131363210;
                                                ImageView galleryCamera = (ImageView) ViewFinder.findChildViewById(2131363210, rootView);
                                                if (galleryCamera != null) {
                                                    id = 2131363212;
                                                    TextView galleryDateName = (TextView) ViewFinder.findChildViewById(2131363212, rootView);
                                                    if (galleryDateName != null) {
                                                        id = 2131363305;
                                                        View editBottomView = ViewFinder.findChildViewById(2131363305, rootView);
                                                        if (editBottomView != null) {
                                                            // Nested binding for the edit-bottom view; as with
                                                            // the other nested bindings, it is created before
                                                            // the lookups that follow it.
                                                            BottomOperateBinding galleryEditBottom = BottomOperateBinding.bind(editBottomView);
                                                            id = 2131363306;
                                                            View headView = ViewFinder.findChildViewById(2131363306, rootView);
                                                            if (headView != null) {
                                                                // Nested binding for the header view.
                                                                MainGalleryHeaderBinding galleryHead = MainGalleryHeaderBinding.bind(headView);
                                                                id = 2131363461;
                                                                RelativeLayout galleryTool = (RelativeLayout) ViewFinder.findChildViewById(2131363461, rootView);
                                                                if (galleryTool != null) {
                                                                    id = 2131363554;
                                                                    ImageView ivCamera = (ImageView) ViewFinder.findChildViewById(2131363554, rootView);
                                                                    if (ivCamera != null) {
                                                                        id = 2131363720;
                                                                        LottieAnimationView ivMoreLeftTip = (LottieAnimationView) ViewFinder.findChildViewById(2131363720, rootView);
                                                                        if (ivMoreLeftTip != null) {
                                                                            id = 2131364337;
                                                                            View loadingView = ViewFinder.findChildViewById(2131364337, rootView);
                                                                            if (loadingView != null) {
                                                                                id = 2131364325;
                                                                                MainContentLayout viewPagerDraw = (MainContentLayout) ViewFinder.findChildViewById(2131364325, rootView);
                                                                                if (viewPagerDraw != null) {
                                                                                    id = 2131364387;
                                                                                    ViewPager2 viewPagerVp2 = (ViewPager2) ViewFinder.findChildViewById(2131364387, rootView);
                                                                                    if (viewPagerVp2 != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // views; the root is passed as the already-cast
                                                                                        // mainLayout.
                                                                                        return new ActivityGalleryMainBinding(mainLayout, adContainer,
                                                                                                adLoadingProgressbar, back, centerTitleTextView,
                                                                                                topIndicator, configChangeIndicatorLine, emptyViewGroup,
                                                                                                videoCountTv, galleryCamera, galleryDateName,
                                                                                                galleryEditBottom, galleryHead, galleryTool,
                                                                                                ivCamera, ivMoreLeftTip, loadingView,
                                                                                                viewPagerDraw, viewPagerVp2);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here. The message is the string from CommonHelper.decodeString
        // followed by the resource name of the id left in id, which identifies the required view
        // the inflated layout lacks.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and without attaching, so no parent's layout parameters are applied
     * to the root.
     */
    public static ActivityGalleryMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Gives the parent to the inflater only for layout parameters and adds the root itself when
     * attachToParent is true. bind runs on the root in both cases, so a missing view throws even
     * after the root has been added.
     */
    public static ActivityGalleryMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558453, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

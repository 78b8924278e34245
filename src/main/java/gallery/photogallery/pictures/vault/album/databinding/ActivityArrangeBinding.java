/*
 * Binds the arrange screen's layout to typed view references. inflate inflates one fixed layout
 * resource and hands the root to bind, which looks up each required child by resource id through
 * ViewFinder in a fixed order and, only when every lookup returns non-null, passes the kept views
 * to the constructor. The constructor stores them in final fields, makes viewPager a second
 * reference to vpPager and fetches animationView directly from the root. The first missing view
 * stops bind and raises a NullPointerException naming that view's resource, so bind never returns
 * a binding that lacks a required view.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.FastStickView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.viewpager.MyViewPager;
import com.google.android.material.tabs.TabLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Instances are meant to come from bind or inflate, which check every child before construction;
 * the public constructor itself checks nothing, so a direct caller must pass non-null views that
 * belong to the same layout.
 */
public final class ActivityArrangeBinding implements ViewBinding {
    /**
     * The same view object bind received, cast to RelativeLayout; getRoot returns it unchanged.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final View clFastStatusbar;

    @NonNull
    public final ImageView imgCover;

    @NonNull
    public final FrameLayout layerLayout;

    @NonNull
    public final TypeFaceTextView name;

    @NonNull
    public final ImageView buttonBack1;

    @NonNull
    public final FrameLayout llCheckBox;

    @NonNull
    public final ConstraintLayout llPopup;

    @NonNull
    public final FrameLayout llSort;

    @NonNull
    public final FrameLayout llStaggeredGridLayout;

    @NonNull
    public final FrameLayout llView;

    @NonNull
    public final ImageView mChooseTypeImg;

    @NonNull
    public final ImageView mSortImg;

    @NonNull
    public final ImageView more;

    @NonNull
    public final ImageView search;

    @NonNull
    public final ImageView setting;

    @NonNull
    public final ImageView togglePreview;

    @NonNull
    public final View transBackGround;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final RecyclerView toolbarRecyclerView;

    @NonNull
    public final RecyclerView toolbarRecyclerView1;

    @NonNull
    public final RelativeLayout topToolbar;

    @NonNull
    public final FastStickView viewScroller;

    @NonNull
    public final TypeFaceTextView viewScrollerData;

    @NonNull
    public final TypeFaceTextView viewScrollerPop3;

    @NonNull
    public final View viewSetting;

    @NonNull
    public final View viewSetting1;

    @NonNull
    public final MyViewPager vpPager;
    /** The pager under the name the arrange callbacks use. */
    public final MyViewPager viewPager;
    /** The arrange animation (found in the root when the binding is made). */
    public final com.airbnb.lottie.LottieAnimationView animationView;

    /**
     * Copies each argument to the field of the same name; only animationView is found here rather
     * than passed in, so it is the one field bind never verifies.
     */
    public ActivityArrangeBinding(@NonNull RelativeLayout rootView, @NonNull View clFastStatusbar,
                                  @NonNull ImageView imgCover, @NonNull FrameLayout layerLayout,
                                  @NonNull TypeFaceTextView name, @NonNull ImageView buttonBack1,
                                  @NonNull FrameLayout llCheckBox, @NonNull ConstraintLayout llPopup,
                                  @NonNull FrameLayout llSort, @NonNull FrameLayout llStaggeredGridLayout,
                                  @NonNull FrameLayout llView, @NonNull ImageView mChooseTypeImg,
                                  @NonNull ImageView mSortImg, @NonNull ImageView more, @NonNull ImageView search,
                                  @NonNull ImageView setting, @NonNull ImageView togglePreview,
                                  @NonNull View transBackGround, @NonNull LinearLayout toolbar,
                                  @NonNull RecyclerView toolbarRecyclerView, @NonNull RecyclerView toolbarRecyclerView1,
                                  @NonNull RelativeLayout topToolbar, @NonNull FastStickView viewScroller,
                                  @NonNull TypeFaceTextView viewScrollerData,
                                  @NonNull TypeFaceTextView viewScrollerPop3, @NonNull View viewSetting,
                                  @NonNull View viewSetting1, @NonNull MyViewPager vpPager) {
        this.rootView = rootView;
        this.clFastStatusbar = clFastStatusbar;
        this.imgCover = imgCover;
        this.layerLayout = layerLayout;
        this.name = name;
        this.buttonBack1 = buttonBack1;
        this.llCheckBox = llCheckBox;
        this.llPopup = llPopup;
        this.llSort = llSort;
        this.llStaggeredGridLayout = llStaggeredGridLayout;
        this.llView = llView;
        this.mChooseTypeImg = mChooseTypeImg;
        this.mSortImg = mSortImg;
        this.more = more;
        this.search = search;
        this.setting = setting;
        this.togglePreview = togglePreview;
        this.transBackGround = transBackGround;
        this.toolbar = toolbar;
        this.toolbarRecyclerView = toolbarRecyclerView;
        this.toolbarRecyclerView1 = toolbarRecyclerView1;
        this.topToolbar = topToolbar;
        this.viewScroller = viewScroller;
        this.viewScrollerData = viewScrollerData;
        this.viewScrollerPop3 = viewScrollerPop3;
        this.viewSetting = viewSetting;
        this.viewSetting1 = viewSetting1;
        this.vpPager = vpPager;
        // Both fields hold the same pager object, so calls through viewPager and vpPager act on
        // one view; assigning them separately would let the two names diverge.
        this.viewPager = vpPager;
        // findViewById returns null when the root holds no view with this id, and nothing checks
        // the result, so this field may be null even after bind succeeds.
        this.animationView = rootView.findViewById(gallery.photogallery.pictures.vault.album.R.id.animationView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArrangeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root is built without layout params from a
        // parent and the caller decides where to place it.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityArrangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params while returning the
        // layout's own root, which bind needs; with true, inflate would return parent instead and
        // bind would look at the wrong view.
        View root = inflater.inflate(2131558429, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view already inflated from this layout and checks children in the order below;
     * only the first missing one is reported. A root that is not a RelativeLayout passes every
     * lookup and then fails with ClassCastException at construction.
     */
    @NonNull
    public static ActivityArrangeBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view leaves its id for the error message.
        int id;
        // Every failed check breaks out of this block, skipping the return, so control reaches the
        // code after the block only on failure; the label shares its name with the later local
        // string, which Java allows because labels have their own namespace.
        missingId: {
            id = 2131361924;
            // Presence-only check: the found view is cast and tested but not kept, so bind fails
            // without it even though no field exposes it. The same holds for the other checks
            // below that assign nothing.
            if ((SquareImageView) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131361952;
            if ((TypeFaceTextView) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131361995;
            // Kept as a plain View, so any view class with this id satisfies the check; the same
            // applies to transBackGround, viewSetting and viewSetting1.
            View clFastStatusbar = ViewFinder.find(id, rootView);
            if (clFastStatusbar == null) {
                break missingId;
            }

            id = 2131362150;
            // A null result casts without error, so the null test decides missing views; a view of
            // a different class under this id would instead throw ClassCastException here, before
            // any message is built.
            ImageView imgCover = (ImageView) ViewFinder.find(id, rootView);
            if (imgCover == null) {
                break missingId;
            }

            id = 2131362183;
            FrameLayout layerLayout = (FrameLayout) ViewFinder.find(id, rootView);
            if (layerLayout == null) {
                break missingId;
            }

            id = 2131362269;
            TypeFaceTextView name = (TypeFaceTextView) ViewFinder.find(id, rootView);
            if (name == null) {
                break missingId;
            }

            id = 2131362300;
            ImageView buttonBack1 = (ImageView) ViewFinder.find(id, rootView);
            if (buttonBack1 == null) {
                break missingId;
            }

            id = 2131362404;
            FrameLayout llCheckBox = (FrameLayout) ViewFinder.find(id, rootView);
            if (llCheckBox == null) {
                break missingId;
            }

            id = 2131362520;
            ConstraintLayout llPopup = (ConstraintLayout) ViewFinder.find(id, rootView);
            if (llPopup == null) {
                break missingId;
            }

            id = 2131362548;
            FrameLayout llSort = (FrameLayout) ViewFinder.find(id, rootView);
            if (llSort == null) {
                break missingId;
            }

            id = 2131362585;
            FrameLayout llStaggeredGridLayout = (FrameLayout) ViewFinder.find(id, rootView);
            if (llStaggeredGridLayout == null) {
                break missingId;
            }

            id = 2131362586;
            FrameLayout llView = (FrameLayout) ViewFinder.find(id, rootView);
            if (llView == null) {
                break missingId;
            }

            id = 2131362674;
            ImageView mChooseTypeImg = (ImageView) ViewFinder.find(id, rootView);
            if (mChooseTypeImg == null) {
                break missingId;
            }

            id = 2131362686;
            if ((AppCompatImageView) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131362700;
            ImageView mSortImg = (ImageView) ViewFinder.find(id, rootView);
            if (mSortImg == null) {
                break missingId;
            }

            id = 2131362701;
            ImageView more = (ImageView) ViewFinder.find(id, rootView);
            if (more == null) {
                break missingId;
            }

            id = 2131362702;
            ImageView search = (ImageView) ViewFinder.find(id, rootView);
            if (search == null) {
                break missingId;
            }

            id = 2131362703;
            ImageView setting = (ImageView) ViewFinder.find(id, rootView);
            if (setting == null) {
                break missingId;
            }

            id = 2131362736;
            if ((ImageView) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131362737;
            if ((AppCompatImageView) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131362743;
            if ((CardView) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131362961;
            ImageView togglePreview = (ImageView) ViewFinder.find(id, rootView);
            if (togglePreview == null) {
                break missingId;
            }

            id = 2131363001;
            View transBackGround = ViewFinder.find(id, rootView);
            if (transBackGround == null) {
                break missingId;
            }

            id = 2131363034;
            LinearLayout toolbar = (LinearLayout) ViewFinder.find(id, rootView);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363422;
            RecyclerView toolbarRecyclerView = (RecyclerView) ViewFinder.find(id, rootView);
            if (toolbarRecyclerView == null) {
                break missingId;
            }

            id = 2131363423;
            RecyclerView toolbarRecyclerView1 = (RecyclerView) ViewFinder.find(id, rootView);
            if (toolbarRecyclerView1 == null) {
                break missingId;
            }

            id = 2131363475;
            if ((RelativeLayout) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131363482;
            RelativeLayout topToolbar = (RelativeLayout) ViewFinder.find(id, rootView);
            if (topToolbar == null) {
                break missingId;
            }

            id = 2131363619;
            if ((ImageView) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131363769;
            // Presence-only: this TabLayout must be in the layout for bind to succeed, but the
            // binding offers no field for it, so it can only be reached by searching the root.
            if ((TabLayout) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131363811;
            if ((TypeFaceTextView) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131363855;
            FastStickView viewScroller = (FastStickView) ViewFinder.find(id, rootView);
            if (viewScroller == null) {
                break missingId;
            }

            id = 2131363922;
            TypeFaceTextView viewScrollerData = (TypeFaceTextView) ViewFinder.find(id, rootView);
            if (viewScrollerData == null) {
                break missingId;
            }

            id = 2131363924;
            if ((TypeFaceTextView) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131364015;
            if ((TypeFaceTextView) ViewFinder.find(id, rootView) == null) {
                break missingId;
            }

            id = 2131364227;
            TypeFaceTextView viewScrollerPop3 = (TypeFaceTextView) ViewFinder.find(id, rootView);
            if (viewScrollerPop3 == null) {
                break missingId;
            }

            id = 2131364319;
            View viewSetting = ViewFinder.find(id, rootView);
            if (viewSetting == null) {
                break missingId;
            }

            id = 2131364372;
            View viewSetting1 = ViewFinder.find(id, rootView);
            if (viewSetting1 == null) {
                break missingId;
            }

            id = 2131364388;
            // The last required view; once it passes, every kept local is non-null.
            MyViewPager vpPager = (MyViewPager) ViewFinder.find(id, rootView);
            if (vpPager == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters exactly; many share a type,
            // such as ImageView and FrameLayout, so swapping two would still compile and silently
            // bind the wrong views.
            return new ActivityArrangeBinding((RelativeLayout) rootView, clFastStatusbar, imgCover, layerLayout,
                    name, buttonBack1, llCheckBox, llPopup, llSort, llStaggeredGridLayout, llView, mChooseTypeImg,
                    mSortImg, more, search, setting, togglePreview, transBackGround, toolbar, toolbarRecyclerView,
                    toolbarRecyclerView1, topToolbar, viewScroller, viewScrollerData, viewScrollerPop3, viewSetting,
                    viewSetting1, vpPager);
        }
        // Reached only through a break, with id still holding the failed lookup; getResourceName
        // turns it into the full package:type/entry name, and itself throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is whatever CommonHelper.decodeString returns followed by the resource name,
        // so the missing view is identified by name rather than by number.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}

/*
 * Wraps the inflated private_list screen layout, whose root must be a ConstraintLayout. bind walks
 * twenty-three child ids in a fixed order and records each in i before its lookup. It throws a
 * NullPointerException naming the first one that comes back null. Eighteen of the found views are
 * kept, along with the root. Two entries are include roots that are wrapped at once in their own
 * bindings, EditModeBinding and BottomOperateBinding. The remaining five ids are only checked for
 * presence. The inflate overloads inflate the layout detached, optionally attach it, and then
 * delegate to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.AlertTipView;
import com.ga.editor.basecommon.widget.CustomRecyclerView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;
import com.ga.editor.basecommon.widget.refresh.CommonRefreshLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;

import androidx.viewbinding.ViewBinding;

public final class PrivateListBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView back;

    public final SafeAdContainerFrameLayout flAd;

    public final TypeFaceTextView folderName;

    /**
     * A nested binding built from the includeEditMode view, not the view itself. Its children are
     * reached through this object.
     */
    public final EditModeBinding includeEditMode;

    /**
     * A ConstraintLayout Group, which applies visibility and elevation changes to the views it
     * references as a set.
     */
    public final Group shareSelectGroup;

    public final View space;

    public final ImageView openAdd;

    /**
     * A nested binding built from the sliding_layout view found in bind.
     */
    public final BottomOperateBinding slidingLayout;

    public final AlertTipView statusView;

    /**
     * Stored as a plain View, even though other views under status_des_mask ids are checked
     * separately in bind.
     */
    public final View statusDesMask;

    /**
     * The status_loading animation view. The similarly typed status_des_mask_pic is checked in
     * bind but not kept.
     */
    public final LottieAnimationView statusLoading;

    public final CustomRecyclerView vRecycleView;

    public final CommonRefreshLayout vRefreshLayout;

    public final RelativeLayout veTopBar;

    public final FastStickView vfastStickView;

    public final TypeFaceTextView vfastStickViewTv;

    public final TypeFaceTextView vfastStickViewTv3;

    /**
     * A second Group, looked up as vfastStickViewTv_group.
     */
    public final Group vfastStickViewTvGroup;

    /**
     * Assigns each argument to its field in order. bind must pass arguments in exactly this order,
     * because several share a type (two ImageView, three TypeFaceTextView, two Group, two View),
     * so a swap would compile and bind the wrong views.
     */
    public PrivateListBinding(ConstraintLayout constraintLayout, ImageView imageView, SafeAdContainerFrameLayout safeAdContainerFrameLayout, TypeFaceTextView typeFaceTextView, EditModeBinding editModeBinding, Group group, View view, ImageView imageView2, BottomOperateBinding bottomOperateBinding, AlertTipView alertTipView, View view2, LottieAnimationView lottieAnimationView, CustomRecyclerView customRecyclerView, CommonRefreshLayout commonRefreshLayout, RelativeLayout relativeLayout, FastStickView fastStickView, TypeFaceTextView typeFaceTextView2, TypeFaceTextView typeFaceTextView3, Group group2) {
        this.rootView = constraintLayout;
        this.back = imageView;
        this.flAd = safeAdContainerFrameLayout;
        this.folderName = typeFaceTextView;
        this.includeEditMode = editModeBinding;
        this.shareSelectGroup = group;
        this.space = view;
        this.openAdd = imageView2;
        this.slidingLayout = bottomOperateBinding;
        this.statusView = alertTipView;
        this.statusDesMask = view2;
        this.statusLoading = lottieAnimationView;
        this.vRecycleView = customRecyclerView;
        this.vRefreshLayout = commonRefreshLayout;
        this.veTopBar = relativeLayout;
        this.vfastStickView = fastStickView;
        this.vfastStickViewTv = typeFaceTextView2;
        this.vfastStickViewTv3 = typeFaceTextView3;
        this.vfastStickViewTvGroup = group2;
    }

    public static PrivateListBinding bind(View view) {
        // i is updated before every lookup, so when the chain stops it holds the id that failed.
        // For example, if share_select_group is missing, i equals R.id.share_select_group at the
        // throw.
        int i = R.id.back;
        ImageView imageView = (ImageView) ViewFinder.findView(R.id.back, view);
        if (imageView != null) {
            i = R.id.flAd;
            SafeAdContainerFrameLayout safeAdContainerFrameLayout = (SafeAdContainerFrameLayout) ViewFinder.findView(R.id.flAd, view);
            if (safeAdContainerFrameLayout != null) {
                i = R.id.folder_name;
                TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findView(R.id.folder_name, view);
                if (typeFaceTextView != null) {
                    i = R.id.includeEditMode;
                    View findView = ViewFinder.findView(R.id.includeEditMode, view);
                    if (findView != null) {
                        // The include root is wrapped as soon as it is found, before any of the
                        // remaining ids are looked up.
                        EditModeBinding bind = EditModeBinding.bind(findView);
                        // This raw number serves as both the tracked id and the lookup id. Its
                        // view is only required to exist, and on failure the message shows
                        // whatever resource name that number maps to.
                        i = 2131362736;
                        if (((ImageView) ViewFinder.findView(2131362736, view)) != null) {
                            i = R.id.share_select_group;
                            Group group = (Group) ViewFinder.findView(R.id.share_select_group, view);
                            if (group != null) {
                                i = R.id.space;
                                View findView2 = ViewFinder.findView(R.id.space, view);
                                if (findView2 != null) {
                                    i = R.id.open_add;
                                    ImageView imageView2 = (ImageView) ViewFinder.findView(R.id.open_add, view);
                                    if (imageView2 != null) {
                                        i = R.id.sliding_layout;
                                        View findView3 = ViewFinder.findView(R.id.sliding_layout, view);
                                        if (findView3 != null) {
                                            // The second include is wrapped immediately, like
                                            // includeEditMode above. The resulting binding, not
                                            // the view, goes into slidingLayout.
                                            BottomOperateBinding bind2 = BottomOperateBinding.bind(findView3);
                                            i = R.id.statusView;
                                            AlertTipView alertTipView = (AlertTipView) ViewFinder.findView(R.id.statusView, view);
                                            if (alertTipView != null) {
                                                i = R.id.status_des_mask;
                                                // status_des_mask is kept, while the two views that
                                                // follow, status_des_mask_pic and
                                                // status_des_mask_tv, are presence checks only.
                                                View findView4 = ViewFinder.findView(R.id.status_des_mask, view);
                                                if (findView4 != null) {
                                                    i = R.id.status_des_mask_pic;
                                                    if (((LottieAnimationView) ViewFinder.findView(R.id.status_des_mask_pic, view)) != null) {
                                                        i = R.id.status_des_mask_tv;
                                                        if (((TypeFaceTextView) ViewFinder.findView(R.id.status_des_mask_tv, view)) != null) {
                                                            i = R.id.status_loading;
                                                            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(R.id.status_loading, view);
                                                            if (lottieAnimationView != null) {
                                                                i = R.id.vRecycleView;
                                                                CustomRecyclerView customRecyclerView = (CustomRecyclerView) ViewFinder.findView(R.id.vRecycleView, view);
                                                                if (customRecyclerView != null) {
                                                                    i = R.id.vRefreshLayout;
                                                                    CommonRefreshLayout commonRefreshLayout = (CommonRefreshLayout) ViewFinder.findView(R.id.vRefreshLayout, view);
                                                                    if (commonRefreshLayout != null) {
                                                                        i = R.id.ve_top_bar;
                                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findView(R.id.ve_top_bar, view);
                                                                        if (relativeLayout != null) {
                                                                            i = R.id.vfastStickView;
                                                                            FastStickView fastStickView = (FastStickView) ViewFinder.findView(R.id.vfastStickView, view);
                                                                            if (fastStickView != null) {
                                                                                i = R.id.vfastStickViewTv;
                                                                                TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findView(R.id.vfastStickViewTv, view);
                                                                                if (typeFaceTextView2 != null) {
                                                                                    i = R.id.vfastStickViewTv2;
                                                                                    if (((TypeFaceTextView) ViewFinder.findView(R.id.vfastStickViewTv2, view)) != null) {
                                                                                        i = R.id.vfastStickViewTv3;
                                                                                        TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.findView(R.id.vfastStickViewTv3, view);
                                                                                        if (typeFaceTextView3 != null) {
                                                                                            i = R.id.vfastStickViewTv4;
                                                                                            if (((TypeFaceTextView) ViewFinder.findView(R.id.vfastStickViewTv4, view)) != null) {
                                                                                                i = R.id.vfastStickViewTv_group;
                                                                                                Group group2 = (Group) ViewFinder.findView(R.id.vfastStickViewTv_group, view);
                                                                                                if (group2 != null) {
                                                                                                    // Every lookup succeeded. The root is cast here,
                                                                                                    // after all checks, and the arguments follow the
                                                                                                    // constructor's parameter order exactly.
                                                                                                    return new PrivateListBinding((ConstraintLayout) view, imageView, safeAdContainerFrameLayout, typeFaceTextView, bind, group, findView2, imageView2, bind2, alertTipView, findView4, lottieAnimationView, customRecyclerView, commonRefreshLayout, relativeLayout, fastStickView, typeFaceTextView2, typeFaceTextView3, group2);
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
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns i into its package:id/name
        // form, which is appended to the CommonHelper.decodeString result to build the message.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(i)));
    }

    public static PrivateListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PrivateListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so inflate returns the layout root that bind casts. When z is
        // true, viewGroup must be non-null because the root is added to it by hand.
        View inflate = layoutInflater.inflate(R.layout.private_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

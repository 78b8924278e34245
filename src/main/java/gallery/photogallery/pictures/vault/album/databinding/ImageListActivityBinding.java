/*
 * Gives typed access to the views of one inflated screen layout whose root is a ConstraintLayout:
 * plain child views become fields, and included sub-layouts become nested binding objects built by
 * their own bind methods. Either inflate overload inflates the layout resource without attaching,
 * optionally adds the result to a parent, and hands it to bind. bind looks up each required child
 * by resource id in one fixed sequence and stops at the first one that comes back null. Otherwise
 * it passes everything to the constructor, whose final fields then stay fixed for the life of the
 * binding.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView;
import com.ga.editor.basecommon.widget.refresh.CommonRefreshLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, so code written against that interface can reach this layout's root
 * through getRoot without knowing the concrete fields.
 */
public final class ImageListActivityBinding implements ViewBinding {
    /**
     * The object bind was given, cast to ConstraintLayout; getRoot returns this field.
     */
    public final ConstraintLayout rootView;
    public final ImageView backImage;
    public final SafeAdContainerFrameLayout adContainer;
    /**
     * Not a view but the binding of an included sub-layout, created by
     * LayoutBannerLoadingProgressBinding.bind from the view found under its id; reach that
     * sub-layout's children through it.
     */
    public final LayoutBannerLoadingProgressBinding bannerLoading;
    public final TextView bottomOperateCountTextView;
    public final ImageView bottomDeleteIcon;
    public final TypeFaceTextView titleTextView;
    public final ImageView rightLeftImage;
    /**
     * Nested binding built by EditModeBinding.bind from the included view found during bind.
     */
    public final EditModeBinding editLayout;
    public final AppCompatEditText searchView;
    public final FrameLayout emptyContainer;
    /**
     * Nested binding built by ListEmptyBinding.bind; emptyContainer above is a separate
     * FrameLayout field found under its own id.
     */
    public final ListEmptyBinding emptyLayout;
    public final RelativeLayout normalTopLayout;
    public final FrameLayout fragContainer;
    public final RelativeLayout selectOptionLayout;
    public final FrameLayout searchViewLayout;
    public final ImageView searchUpdateIcon;
    public final ImageView ivAddAll;
    public final ImageView menuImage;
    public final TextView tvTitleTop;
    /**
     * Nested binding built by BottomOperateBinding.bind, distinct from bottomOperateCountTextView
     * and bottomDeleteIcon, which are looked up directly on the root.
     */
    public final BottomOperateBinding bottomOperateLayout;
    public final MyRecyclerView recyclerView;
    public final CommonRefreshLayout imageRefreshLayout;
    public final ImageView selectImage;
    /**
     * Typed only as View, so bind applies no cast to it and any view class under its id is
     * accepted.
     */
    public final View line;
    public final FastStickView fastStickView;
    public final TypeFaceTextView tvEmptyList;

    /**
     * Assigns each argument to the field of the same name with no null checks. bind calls it only
     * after every argument has been found non-null, so calling it directly with nulls produces a
     * binding whose fields can be null.
     */
    public ImageListActivityBinding(ConstraintLayout rootView, ImageView backImage, SafeAdContainerFrameLayout adContainer,
            LayoutBannerLoadingProgressBinding bannerLoading, TextView bottomOperateCountTextView, ImageView bottomDeleteIcon,
            TypeFaceTextView titleTextView, ImageView rightLeftImage, EditModeBinding editLayout, AppCompatEditText searchView,
            FrameLayout emptyContainer, ListEmptyBinding emptyLayout, RelativeLayout normalTopLayout, FrameLayout fragContainer,
            RelativeLayout selectOptionLayout, FrameLayout searchViewLayout, ImageView searchUpdateIcon, ImageView ivAddAll,
            ImageView menuImage, TextView tvTitleTop, BottomOperateBinding bottomOperateLayout, MyRecyclerView recyclerView,
            CommonRefreshLayout imageRefreshLayout, ImageView selectImage, View line, FastStickView fastStickView,
            TypeFaceTextView tvEmptyList) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.adContainer = adContainer;
        this.bannerLoading = bannerLoading;
        this.bottomOperateCountTextView = bottomOperateCountTextView;
        this.bottomDeleteIcon = bottomDeleteIcon;
        this.titleTextView = titleTextView;
        this.rightLeftImage = rightLeftImage;
        this.editLayout = editLayout;
        this.searchView = searchView;
        this.emptyContainer = emptyContainer;
        this.emptyLayout = emptyLayout;
        this.normalTopLayout = normalTopLayout;
        this.fragContainer = fragContainer;
        this.selectOptionLayout = selectOptionLayout;
        this.searchViewLayout = searchViewLayout;
        this.searchUpdateIcon = searchUpdateIcon;
        this.ivAddAll = ivAddAll;
        this.menuImage = menuImage;
        this.tvTitleTop = tvTitleTop;
        this.bottomOperateLayout = bottomOperateLayout;
        this.recyclerView = recyclerView;
        this.imageRefreshLayout = imageRefreshLayout;
        this.selectImage = selectImage;
        this.line = line;
        this.fastStickView = fastStickView;
        this.tvEmptyList = tvEmptyList;
    }

    // Throws with the resource name of the first required child view that is missing.
    public static ImageListActivityBinding bind(View view) {
        // id is reassigned to the next resource id just before each lookup. When any null check
        // fails and control falls out of the nesting, id therefore still holds the id of the
        // missing view, and the message at the end depends on this order.
        int id = 2131361926;
        // A found view of a class other than the one the cast names fails here with
        // ClassCastException, not with the NullPointerException thrown at the end.
        ImageView backImage = (ImageView) ViewFinder.findChildViewById(2131361926, view);
        if (backImage != null) {
            // Worked case: if backImage is found but adContainer is not, id is 2131362021 when
            // control falls out, so the exception names that resource and no later lookup runs.
            id = 2131362021;
            SafeAdContainerFrameLayout adContainer = (SafeAdContainerFrameLayout) ViewFinder.findChildViewById(2131362021, view);
            if (adContainer != null) {
                id = 2131362022;
                // Included layouts are fetched as plain Views and checked for null before their
                // own binding class is invoked, so a missing include reports its own id.
                View bannerLoadingView = ViewFinder.findChildViewById(2131362022, view);
                if (bannerLoadingView != null) {
                    // The nested bind runs before id moves on; an exception it throws propagates
                    // out of this method unchanged instead of reaching the resource-name message
                    // below.
                    LayoutBannerLoadingProgressBinding bannerLoading = LayoutBannerLoadingProgressBinding.bind(bannerLoadingView);
                    id = 2131362120;
                    TextView bottomOperateCountTextView = (TextView) ViewFinder.findChildViewById(2131362120, view);
                    if (bottomOperateCountTextView != null) {
                        id = 2131362215;
                        ImageView bottomDeleteIcon = (ImageView) ViewFinder.findChildViewById(2131362215, view);
                        if (bottomDeleteIcon != null) {
                            id = 2131362288;
                            TypeFaceTextView titleTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131362288, view);
                            if (titleTextView != null) {
                                id = 2131362296;
                                ImageView rightLeftImage = (ImageView) ViewFinder.findChildViewById(2131362296, view);
                                if (rightLeftImage != null) {
                                    id = 2131362368;
                                    View editLayoutView = ViewFinder.findChildViewById(2131362368, view);
                                    if (editLayoutView != null) {
                                        EditModeBinding editLayout = EditModeBinding.bind(editLayoutView);
                                        id = 2131362377;
                                        AppCompatEditText searchView = (AppCompatEditText) ViewFinder.findChildViewById(2131362377, view);
                                        if (searchView != null) {
                                            id = 2131362404;
                                            FrameLayout emptyContainer = (FrameLayout) ViewFinder.findChildViewById(2131362404, view);
                                            if (emptyContainer != null) {
                                                id = 2131362405;
                                                View emptyLayoutView = ViewFinder.findChildViewById(2131362405, view);
                                                if (emptyLayoutView != null) {
                                                    ListEmptyBinding emptyLayout = ListEmptyBinding.bind(emptyLayoutView);
                                                    id = 2131362542;
                                                    RelativeLayout normalTopLayout = (RelativeLayout) ViewFinder.findChildViewById(2131362542, view);
                                                    // From here the nesting deepens by one level per
                                                    // lookup, and a null at any depth skips every lookup
                                                    // after it.
                                                    if (normalTopLayout != null) {
                                                        id = 2131362543;
                                                        FrameLayout fragContainer = (FrameLayout) ViewFinder.findChildViewById(2131362543, view);
                                                        if (fragContainer != null) {
                                                            id = 2131362555;
                                                            RelativeLayout selectOptionLayout = (RelativeLayout) ViewFinder.findChildViewById(2131362555,
                                                                    view);
                                                            if (selectOptionLayout != null) {
                                                                id = 2131362556;
                                                                FrameLayout searchViewLayout = (FrameLayout) ViewFinder.findChildViewById(2131362556,
                                                                        view);
                                                                if (searchViewLayout != null) {
                                                                    id = 2131362931;
                                                                    ImageView searchUpdateIcon = (ImageView) ViewFinder.findChildViewById(2131362931,
                                                                            view);
                                                                    if (searchUpdateIcon != null) {
                                                                        id = 2131362959;
                                                                        // This ImageView must exist for bind to succeed, yet
                                                                        // the result is only compared with null and no field
                                                                        // keeps it.
                                                                        if ((ImageView) ViewFinder.findChildViewById(2131362959, view) != null) {
                                                                            id = 2131362961;
                                                                            ImageView ivAddAll = (ImageView) ViewFinder.findChildViewById(2131362961,
                                                                                    view);
                                                                            if (ivAddAll != null) {
                                                                                id = 2131363045;
                                                                                // Same presence-only check, here for a LinearLayout.
                                                                                if ((LinearLayout) ViewFinder.findChildViewById(2131363045, view)
                                                                                        != null) {
                                                                                    id = 2131363210;
                                                                                    ImageView menuImage = (ImageView) ViewFinder.findChildViewById(2131363210,
                                                                                            view);
                                                                                    if (menuImage != null) {
                                                                                        id = 2131363212;
                                                                                        TextView tvTitleTop = (TextView) ViewFinder.findChildViewById(2131363212,
                                                                                                view);
                                                                                        if (tvTitleTop != null) {
                                                                                            id = 2131363305;
                                                                                            // Last included layout; like the others, it is bound
                                                                                            // as soon as it is found and before the next lookup.
                                                                                            View bottomOperateView = ViewFinder.findChildViewById(2131363305, view);
                                                                                            if (bottomOperateView != null) {
                                                                                                BottomOperateBinding bottomOperateLayout = BottomOperateBinding.bind(bottomOperateView);
                                                                                                id = 2131363420;
                                                                                                MyRecyclerView recyclerView = (MyRecyclerView) ViewFinder.findChildViewById(2131363420,
                                                                                                        view);
                                                                                                if (recyclerView != null) {
                                                                                                id = 2131363432;
                                                                                                CommonRefreshLayout imageRefreshLayout = (CommonRefreshLayout) ViewFinder.findChildViewById(2131363432,
                                                                                                        view);
                                                                                                if (imageRefreshLayout != null) {
                                                                                                id = 2131363475;
                                                                                                // Two RelativeLayouts in a row are required but not
                                                                                                // kept; if either is missing, the method ends with
                                                                                                // that one's id.
                                                                                                if ((RelativeLayout) ViewFinder.findChildViewById(2131363475, view)
                                                                                                        != null) {
                                                                                                id = 2131363476;
                                                                                                if ((RelativeLayout) ViewFinder.findChildViewById(2131363476, view)
                                                                                                        != null) {
                                                                                                id = 2131363554;
                                                                                                ImageView selectImage = (ImageView) ViewFinder.findChildViewById(2131363554,
                                                                                                        view);
                                                                                                if (selectImage != null) {
                                                                                                id = 2131363588;
                                                                                                // Presence-only check for one more ImageView.
                                                                                                if ((ImageView) ViewFinder.findChildViewById(2131363588, view) != null) {
                                                                                                id = 2131363609;
                                                                                                // No cast, because the field is typed View.
                                                                                                View line = ViewFinder.findChildViewById(2131363609, view);
                                                                                                if (line != null) {
                                                                                                id = 2131363853;
                                                                                                FastStickView fastStickView = (FastStickView) ViewFinder.findChildViewById(2131363853,
                                                                                                        view);
                                                                                                if (fastStickView != null) {
                                                                                                id = 2131364227;
                                                                                                TypeFaceTextView tvEmptyList = (TypeFaceTextView) ViewFinder.findChildViewById(2131364227,
                                                                                                        view);
                                                                                                // tvEmptyList is the last required child; no lookup
                                                                                                // follows it.
                                                                                                if (tvEmptyList != null) {
                                                                                                // Reached only when every lookup above returned
                                                                                                // non-null. The root cast to ConstraintLayout comes
                                                                                                // last, so a root of another class throws
                                                                                                // ClassCastException even after all children were
                                                                                                // found.
                                                                                                return new ImageListActivityBinding((ConstraintLayout) view,
                                                                                                        backImage, adContainer, bannerLoading, bottomOperateCountTextView, bottomDeleteIcon,
                                                                                                        titleTextView, rightLeftImage, editLayout, searchView, emptyContainer,
                                                                                                        emptyLayout, normalTopLayout, fragContainer, selectOptionLayout,
                                                                                                        searchViewLayout, searchUpdateIcon, ivAddAll, menuImage, tvTitleTop,
                                                                                                        bottomOperateLayout, recyclerView, imageRefreshLayout, selectImage,
                                                                                                        line, fastStickView, tvEmptyList);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached through a failed null check, so id is the value set just before that check;
        // getResourceName turns it into the resource's full name.
        String resourceName = view.getResources().getResourceName(id);
        // The message is the result of CommonHelper.decodeString for these arguments with the
        // resource name appended. NullPointerException is unchecked, so callers of bind and
        // inflate declare nothing.
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }

    /**
     * Inflates with no parent and no attachment; the caller must insert getRoot into a view tree
     * itself.
     */
    public static ImageListActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the root stored by the constructor, which is the same object bind received.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ImageListActivityBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the inflated layout's own
        // root, which bind needs; a non-null group still supplies the layout parameters for that
        // root.
        View view = inflater.inflate(2131558781, group, false);
        // If attachToParent is true, group must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            // The view is added before bind runs, so if bind then throws, the view stays in group.
            group.addView(view);
        }
        // The returned binding wraps the inflated root, never group.
        return bind(view);
    }
}

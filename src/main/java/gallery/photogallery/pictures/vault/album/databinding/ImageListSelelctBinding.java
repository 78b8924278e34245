/*
 * Gives typed access to the views of a list layout with a ConstraintLayout root, holding its child
 * views as final fields and one included sub-layout as a ListEmptyBinding. The inflate overloads
 * inflate the layout resource unattached, add it to a parent on request, and call bind. bind
 * fetches each required child by resource id in a fixed order and records the id being looked up
 * so a failure can name it. It returns a new instance only when every lookup succeeds; otherwise
 * it throws a NullPointerException with the resource name appended.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;
import com.ga.editor.basecommon.widget.fastRecycleview.views.FastScrollRecyclerView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so its root is reachable through getRoot by code that only knows the
 * interface.
 */
public final class ImageListSelelctBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SafeAdContainerFrameLayout adContainer;
    public final ImageView backImage;
    public final TypeFaceTextView titleTextView;
    public final ImageView rightLeftImage;
    public final FrameLayout emptyContainer;
    public final ListEmptyBinding emptyLayout;
    public final ImageView ivAddAll;
    /**
     * Typed FastScrollRecyclerView, so bind casts the view under its id to that class; a view of
     * another class there fails with ClassCastException.
     */
    public final FastScrollRecyclerView recyclerView;
    /**
     * A second list, of class MyRecyclerView, looked up under its own id right after recyclerView.
     */
    public final MyRecyclerView viewList;
    /**
     * The bottom bar is itself a ConstraintLayout found by id, separate from rootView.
     */
    public final ConstraintLayout bottomBar;
    public final RelativeLayout normalTopLayout;
    public final ImageView saveMove;
    /**
     * Typed View, so any view class under its id is accepted.
     */
    public final View line;
    public final TypeFaceTextView summaryTextView;
    public final FastStickView fastStickView;
    public final TypeFaceTextView fixtureTextView;
    public final TypeFaceTextView tvEmptyList;
    public final TypeFaceTextView countTextView;

    /**
     * Stores each argument in the matching field without null checks; bind only reaches it after
     * all of them are non-null.
     */
    public ImageListSelelctBinding(ConstraintLayout rootView, SafeAdContainerFrameLayout adContainer, ImageView backImage,
            TypeFaceTextView titleTextView, ImageView rightLeftImage, FrameLayout emptyContainer, ListEmptyBinding emptyLayout,
            ImageView ivAddAll, FastScrollRecyclerView recyclerView, MyRecyclerView viewList, ConstraintLayout bottomBar,
            RelativeLayout normalTopLayout, ImageView saveMove, View line, TypeFaceTextView summaryTextView,
            FastStickView fastStickView, TypeFaceTextView fixtureTextView, TypeFaceTextView tvEmptyList,
            TypeFaceTextView countTextView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.backImage = backImage;
        this.titleTextView = titleTextView;
        this.rightLeftImage = rightLeftImage;
        this.emptyContainer = emptyContainer;
        this.emptyLayout = emptyLayout;
        this.ivAddAll = ivAddAll;
        this.recyclerView = recyclerView;
        this.viewList = viewList;
        this.bottomBar = bottomBar;
        this.normalTopLayout = normalTopLayout;
        this.saveMove = saveMove;
        this.line = line;
        this.summaryTextView = summaryTextView;
        this.fastStickView = fastStickView;
        this.fixtureTextView = fixtureTextView;
        this.tvEmptyList = tvEmptyList;
        this.countTextView = countTextView;
    }

    // Throws with the resource name of the first required child view that is missing.
    public static ImageListSelelctBinding bind(View view) {
        // id always names the lookup in progress, so after a failed null check the code below
        // reports exactly that view; keep each assignment ahead of its lookup.
        int id = 2131362021;
        SafeAdContainerFrameLayout adContainer = (SafeAdContainerFrameLayout) ViewFinder.findChildViewById(2131362021, view);
        if (adContainer != null) {
            id = 2131362150;
            // Each lookup repeats one pattern: set id, find, cast, test for null; a null skips
            // every later lookup.
            ImageView backImage = (ImageView) ViewFinder.findChildViewById(2131362150, view);
            if (backImage != null) {
                id = 2131362288;
                TypeFaceTextView titleTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131362288, view);
                if (titleTextView != null) {
                    id = 2131362297;
                    ImageView rightLeftImage = (ImageView) ViewFinder.findChildViewById(2131362297, view);
                    if (rightLeftImage != null) {
                        id = 2131362404;
                        FrameLayout emptyContainer = (FrameLayout) ViewFinder.findChildViewById(2131362404, view);
                        if (emptyContainer != null) {
                            id = 2131362405;
                            // Fetched as a plain View and checked for null first, so a missing
                            // include is reported under its own id before ListEmptyBinding.bind is
                            // called.
                            View emptyLayoutView = ViewFinder.findChildViewById(2131362405, view);
                            if (emptyLayoutView != null) {
                                // An exception from the nested bind propagates directly, without
                                // reaching the resource-name message.
                                ListEmptyBinding emptyLayout = ListEmptyBinding.bind(emptyLayoutView);
                                id = 2131362754;
                                // This TypeFaceTextView must exist but is only tested against
                                // null; no field keeps it.
                                if ((TypeFaceTextView) ViewFinder.findChildViewById(2131362754, view) != null) {
                                    id = 2131362961;
                                    ImageView ivAddAll = (ImageView) ViewFinder.findChildViewById(2131362961, view);
                                    if (ivAddAll != null) {
                                        id = 2131363420;
                                        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) ViewFinder.findChildViewById(2131363420, view);
                                        if (recyclerView != null) {
                                            id = 2131363423;
                                            MyRecyclerView viewList = (MyRecyclerView) ViewFinder.findChildViewById(2131363423, view);
                                            if (viewList != null) {
                                                // Worked case: if every lookup through viewList
                                                // succeeds but the bottom bar is missing, id is
                                                // 2131363475 when control falls out and the message
                                                // names that resource.
                                                id = 2131363475;
                                                ConstraintLayout bottomBar = (ConstraintLayout) ViewFinder.findChildViewById(2131363475, view);
                                                if (bottomBar != null) {
                                                    id = 2131363482;
                                                    RelativeLayout normalTopLayout = (RelativeLayout) ViewFinder.findChildViewById(2131363482, view);
                                                    if (normalTopLayout != null) {
                                                        id = 2131363593;
                                                        ImageView saveMove = (ImageView) ViewFinder.findChildViewById(2131363593, view);
                                                        if (saveMove != null) {
                                                            id = 2131363609;
                                                            // No cast, because the field is typed View.
                                                            View line = ViewFinder.findChildViewById(2131363609, view);
                                                            if (line != null) {
                                                                id = 2131363811;
                                                                TypeFaceTextView summaryTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131363811,
                                                                        view);
                                                                if (summaryTextView != null) {
                                                                    id = 2131363855;
                                                                    FastStickView fastStickView = (FastStickView) ViewFinder.findChildViewById(2131363855,
                                                                            view);
                                                                    if (fastStickView != null) {
                                                                        id = 2131364085;
                                                                        TypeFaceTextView fixtureTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131364085,
                                                                                view);
                                                                        if (fixtureTextView != null) {
                                                                            id = 2131364227;
                                                                            TypeFaceTextView tvEmptyList = (TypeFaceTextView) ViewFinder.findChildViewById(2131364227,
                                                                                    view);
                                                                            if (tvEmptyList != null) {
                                                                                id = 2131364293;
                                                                                TypeFaceTextView countTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131364293,
                                                                                        view);
                                                                                // countTextView is the last required child; its
                                                                                // check is the deepest level of the nesting.
                                                                                if (countTextView != null) {
                                                                                    // Reached only when all lookups returned non-null.
                                                                                    // The root is cast to ConstraintLayout only here, so
                                                                                    // a root of another class fails with
                                                                                    // ClassCastException after every child was found.
                                                                                    return new ImageListSelelctBinding((ConstraintLayout) view,
                                                                                            adContainer, backImage, titleTextView, rightLeftImage, emptyContainer,
                                                                                            emptyLayout, ivAddAll, recyclerView, viewList, bottomBar,
                                                                                            normalTopLayout, saveMove, line, summaryTextView, fastStickView,
                                                                                            fixtureTextView, tvEmptyList, countTextView);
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
        // Reached only by falling out of a failed check, so id holds the last value assigned;
        // getResourceName maps it to the full resource name.
        String resourceName = view.getResources().getResourceName(id);
        // The message is CommonHelper.decodeString's result for these arguments followed by that
        // name; the exception is unchecked.
        throw new NullPointerException(CommonHelper.decodeString("", "")
                .concat(resourceName));
    }

    /**
     * No parent is given and nothing is attached; the caller places getRoot into a view tree.
     */
    public static ImageListSelelctBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the root stored by the constructor.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ImageListSelelctBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root for bind; a non-null
        // group still provides that root's layout parameters.
        View view = inflater.inflate(2131558782, group, false);
        // With attachToParent true, group must be non-null or addView throws NullPointerException.
        if (attachToParent) {
            // Added before bind, so a failing bind leaves the view attached to group.
            group.addView(view);
        }
        return bind(view);
    }
}

/*
 * Wraps one inflated screen layout and exposes its required child views as final fields, so
 * callers reach them without repeated lookups. Either inflate overload builds the view tree from a
 * layout resource and hands its root to bind. bind looks up every required child in a fixed order
 * and either builds the binding or throws. Ten lookups only confirm that a view exists and keep
 * nothing, and eleven found views become fields, one of them wrapped in its own nested binding.
 * The getter group near the end returns the same field objects under other names, so both access
 * styles reach identical views.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.SwipeableImageGridView;

import androidx.viewbinding.ViewBinding;

/**
 * When created through bind or inflate, none of the fields is null, because each view was checked
 * before the constructor ran; the public constructor itself checks nothing.
 */
public final class ActivityFunctionSelectionBinding implements ViewBinding {
    /**
     * The layout's top view, cast from the view passed to bind; getRoot returns this object.
     */
    public final ConstraintLayout rootView;

    public final SafeAdContainerFrameLayout adContainer;

    /**
     * A nested binding made by ListEmptyMainBinding.bind from the child found for the empty-view
     * id, so its own children are reached through it rather than through a plain view.
     */
    public final ListEmptyMainBinding emptyViewLayout;

    public final View left;

    public final View right;

    public final ConstraintLayout bottom;

    public final ConstraintLayout top;

    public final View indicator;

    public final LottieAnimationView animationView;

    public final SwipeableImageGridView imageGridView;

    public final TypeFaceTextView selectedTv;

    public final TypeFaceTextView videoSelectedTv;

    /**
     * Stores each view as given, in parameter order. left and right are both View, bottom and top
     * are both ConstraintLayout, and the two text views share a type, so swapping such arguments
     * would compile but put views under the wrong fields; keep the call in bind aligned with this
     * order.
     */
    public ActivityFunctionSelectionBinding(ConstraintLayout rootView,
                                            SafeAdContainerFrameLayout adContainer, ListEmptyMainBinding emptyViewLayout,
                                            View left, View right, ConstraintLayout bottom, ConstraintLayout top,
                                            View indicator, LottieAnimationView animationView,
                                            SwipeableImageGridView imageGridView, TypeFaceTextView selectedTv,
                                            TypeFaceTextView videoSelectedTv) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.emptyViewLayout = emptyViewLayout;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
        this.indicator = indicator;
        this.animationView = animationView;
        this.imageGridView = imageGridView;
        this.selectedTv = selectedTv;
        this.videoSelectedTv = videoSelectedTv;
    }

    /**
     * Each lookup runs only after the previous one found a view, and the first null result ends
     * the chain. id is set just before every lookup, so at the throw it holds the id whose lookup
     * failed: for example, if every view up to the left one is found but left is not, id is
     * 2131363024 and the message ends with that resource's name. A non-null view of an unexpected
     * type fails its cast with ClassCastException instead of reaching the NullPointerException
     * below.
     */
    public static ActivityFunctionSelectionBinding bind(View rootView) {
        int id = 2131361920;
        SafeAdContainerFrameLayout adContainer = (SafeAdContainerFrameLayout) ViewFinder.findChildViewById(2131361920, rootView);
        if (adContainer != null) {
            id = 2131362181;
            // This view, like every other view tested only inside an if with no assignment, must
            // be present for binding to succeed, but no field keeps it.
            if ((ConstraintLayout) ViewFinder.findChildViewById(2131362181, rootView) != null) {
                id = 2131362227;
                if ((TypeFaceTextView) ViewFinder.findChildViewById(2131362227, rootView) != null) {
                    id = 2131362403;
                    if ((ConstraintLayout) ViewFinder.findChildViewById(2131362403, rootView) != null) {
                        id = 2131362405;
                        View emptyView = ViewFinder.findChildViewById(2131362405, rootView);
                        if (emptyView != null) {
                            // The nested binding is created before the remaining lookups, so
                            // anything ListEmptyMainBinding.bind throws leaves this method ahead
                            // of any later missing view.
                            ListEmptyMainBinding emptyViewLayout = ListEmptyMainBinding.bind(emptyView);
                            id = 2131362833;
                            if ((AppCompatImageView) ViewFinder.findChildViewById(2131362833, rootView) != null) {
                                id = 2131362852;
                                if ((AppCompatImageView) ViewFinder.findChildViewById(2131362852, rootView) != null) {
                                    id = 2131362960;
                                    if ((ImageView) ViewFinder.findChildViewById(2131362960, rootView) != null) {
                                        id = 2131362961;
                                        if ((ImageView) ViewFinder.findChildViewById(2131362961, rootView) != null) {
                                            id = 2131362976;
                                            if ((AppCompatImageView) ViewFinder.findChildViewById(2131362976, rootView) != null) {
                                                id = 2131363024;
                                                View left = ViewFinder.findChildViewById(2131363024, rootView);
                                                if (left != null) {
                                                    id = 2131363041;
                                                    View right = ViewFinder.findChildViewById(2131363041, rootView);
                                                    if (right != null) {
                                                        id = 2131363083;
                                                        ConstraintLayout bottom = (ConstraintLayout) ViewFinder.findChildViewById(2131363083, rootView);
                                                        if (bottom != null) {
                                                            id = 2131363088;
                                                            ConstraintLayout top = (ConstraintLayout) ViewFinder.findChildViewById(2131363088, rootView);
                                                            if (top != null) {
                                                                id = 2131363094;
                                                                View indicator = ViewFinder.findChildViewById(2131363094, rootView);
                                                                if (indicator != null) {
                                                                    id = 2131363367;
                                                                    LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363367, rootView);
                                                                    if (animationView != null) {
                                                                        id = 2131363549;
                                                                        if ((ScrollView) ViewFinder.findChildViewById(2131363549, rootView) != null) {
                                                                            id = 2131363743;
                                                                            SwipeableImageGridView imageGridView = (SwipeableImageGridView) ViewFinder.findChildViewById(2131363743, rootView);
                                                                            if (imageGridView != null) {
                                                                                id = 2131363922;
                                                                                TypeFaceTextView selectedTv = (TypeFaceTextView) ViewFinder.findChildViewById(2131363922, rootView);
                                                                                if (selectedTv != null) {
                                                                                    id = 2131364227;
                                                                                    TypeFaceTextView videoSelectedTv = (TypeFaceTextView) ViewFinder.findChildViewById(2131364227, rootView);
                                                                                    if (videoSelectedTv != null) {
                                                                                        id = 2131364228;
                                                                                        if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364228, rootView) != null) {
                                                                                            // Reached only when all twenty-one lookups returned
                                                                                            // views. The root is cast to ConstraintLayout only
                                                                                            // here, so a root of another type fails after every
                                                                                            // child was already found.
                                                                                            return new ActivityFunctionSelectionBinding((ConstraintLayout) rootView, adContainer,
                                                                                                    emptyViewLayout, left, right, bottom, top,
                                                                                                    indicator, animationView, imageGridView,
                                                                                                    selectedTv, videoSelectedTv);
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
        // Every failed lookup falls through to this line. The message is the string from
        // CommonHelper.decodeString followed by the resource name of the id left in id, so a crash
        // report names the required view the layout lacked.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent until a caller adds it to one.
     */
    public static ActivityFunctionSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    // The views under the names the screen uses.
    public final View getBtnBack() { return indicator; }
    /**
     * Each getter returns a field under a different name, for example getBtnSelectOne gives left
     * and getBtnEdit gives top; go by the returned field when tracing which view a caller touches.
     */
    public final View getBtnSelectOne() { return left; }
    public final View getBtnSelectTwo() { return right; }
    public final ConstraintLayout getBtnEdit() { return top; }
    public final ConstraintLayout getBtnVideo() { return bottom; }
    public final TypeFaceTextView getBtnViewAll() { return selectedTv; }
    public final TypeFaceTextView getTvFeedback() { return videoSelectedTv; }
    public final LottieAnimationView getAdLoadingAnim() { return animationView; }
    public final ListEmptyMainBinding getEmptyView() { return emptyViewLayout; }
    public final SwipeableImageGridView getImageGrid() { return imageGridView; }

    /**
     * Passes false as the attach flag to the inflater, so a given parent only supplies layout
     * parameters, and the root is added to the parent here only when attachToParent is true. bind
     * runs on the root in both cases, so a layout missing a required view throws even after the
     * root has been added.
     */
    public static ActivityFunctionSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558452, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the feedback screen layout: a LinearLayout root holding an input field, two guidelines,
 * three icons, a rating layout, two recycler lists, three text views and two app bar line views.
 * bind walks fourteen child lookups in a fixed nested order. Only if every one is found does it
 * build a binding, which keeps the root and the two line views; every other child is only checked
 * for presence. Any absent child ends the walk with a NullPointerException whose message ends with
 * that child's resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.aa.bd.view.RateLayout;
import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FbViewFeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    /**
     * Filled from the view found under the vLineAppBar lookup.
     */
    @NonNull
    public final View firstDivider;
    /**
     * Filled from the vShadowAppBar lookup, which is the last child checked.
     */
    @NonNull
    public final View secondDivider;

    public FbViewFeedbackBinding(@NonNull LinearLayout rootView, @NonNull View firstDivider, @NonNull View secondDivider) {
        this.rootView = rootView;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FbViewFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Each level of nesting sets id before its lookup, so a null at any level breaks out with
        // id pointing at that child. For example, a missing rating layout leaves id at the rating
        // layout's value and skips the seven lookups after it.
        missingId:
        {
            id = 2131362421;
            AppCompatEditText etContent = (AppCompatEditText) ViewFinder.findChildViewById(2131362421, rootView);
            if (etContent != null) {
                id = 2131362629;
                Guideline goEndV = (Guideline) ViewFinder.findChildViewById(2131362629, rootView);
                if (goEndV != null) {
                    id = 2131362630;
                    Guideline goStartV = (Guideline) ViewFinder.findChildViewById(2131362630, rootView);
                    if (goStartV != null) {
                        id = 2131362820;
                        AppCompatImageView ivActivatedAppbar = (AppCompatImageView) ViewFinder.findChildViewById(2131362820, rootView);
                        if (ivActivatedAppbar != null) {
                            id = 2131362958;
                            AppCompatImageView ivLeftBackNew = (AppCompatImageView) ViewFinder.findChildViewById(2131362958, rootView);
                            if (ivLeftBackNew != null) {
                                id = 2131362980;
                                AppCompatImageView ivMergeHor = (AppCompatImageView) ViewFinder.findChildViewById(2131362980, rootView);
                                if (ivMergeHor != null) {
                                    id = 2131363401;
                                    RateLayout rateLayout = (RateLayout) ViewFinder.findChildViewById(2131363401, rootView);
                                    if (rateLayout != null) {
                                        id = 2131363515;
                                        RecyclerView rvFeedbackList = (RecyclerView) ViewFinder.findChildViewById(2131363515, rootView);
                                        if (rvFeedbackList != null) {
                                            id = 2131363518;
                                            RecyclerView rvProblemList = (RecyclerView) ViewFinder.findChildViewById(2131363518, rootView);
                                            if (rvProblemList != null) {
                                                id = 2131364204;
                                                AppCompatTextView tvActivatedAppbar = (AppCompatTextView) ViewFinder.findChildViewById(2131364204, rootView);
                                                if (tvActivatedAppbar != null) {
                                                    id = 2131364222;
                                                    AppCompatTextView tvContentMessage = (AppCompatTextView) ViewFinder.findChildViewById(2131364222, rootView);
                                                    if (tvContentMessage != null) {
                                                        id = 2131364265;
                                                        AppCompatTextView tvSend = (AppCompatTextView) ViewFinder.findChildViewById(2131364265, rootView);
                                                        if (tvSend != null) {
                                                            id = 2131364290;
                                                            View vLineAppBar = ViewFinder.findChildViewById(2131364290, rootView);
                                                            if (vLineAppBar != null) {
                                                                // The root is cast only once the first thirteen
                                                                // children exist, so a wrong root type surfaces as
                                                                // ClassCastException only for layouts that already
                                                                // pass those checks.
                                                                LinearLayout linearLayout = (LinearLayout) rootView;
                                                                // Unlike the earlier steps, this lookup runs before
                                                                // id is updated, so id still holds the line view's
                                                                // value at this point.
                                                                View vShadowAppBar = ViewFinder.findChildViewById(2131364349, rootView);
                                                                if (vShadowAppBar != null) {
                                                                    return new FbViewFeedbackBinding(linearLayout, vLineAppBar, vShadowAppBar);
                                                                }
                                                                // Reached only when the shadow view is missing.
                                                                // Setting id here, after the failed lookup, makes
                                                                // the error message name the shadow view rather than
                                                                // the line view checked before it.
                                                                id = 2131364349;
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
            // Every failed lookup, at any depth, falls through the closing braces to this break.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }

    @NonNull
    public static FbViewFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FbViewFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching means the call returns the new root itself rather than the
        // parent, which is what bind expects to receive.
        View root = inflater.inflate(2131558708, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

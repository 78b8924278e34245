/*
 * Binds a feedback dialog layout whose root is a FrameLayout, keeping a divider view and an inner
 * FrameLayout container. bind requires ten child IDs in a fixed order. They include a button, an
 * edit text, a RecyclerView, a NestedScrollView and a text view, and eight of the ten are only
 * checked, not stored. The first missing ID ends the chain and is named in a NullPointerException.
 * The inflate overloads inflate the layout, attach it only when asked and always finish in bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DialogAddFeedbackBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout feedbackContainer;
    public final View feedbackDivider;

    /**
     * The divider comes first in the parameter list and the root second, the reverse of field
     * order. bind passes them as divider, root, then container.
     */
    public DialogAddFeedbackBinding(View view, FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.feedbackDivider = view;
        this.feedbackContainer = frameLayout2;
    }

    public static DialogAddFeedbackBinding bind(View view) {
        // i holds the ID of the lookup in progress. For example, if the first four lookups succeed
        // and 2131362379 is null, i is 2131362379 and its name ends the exception message.
        int i = 2131362105;
        if (((TypeFaceButton) ViewFinder.find(2131362105, view)) != null) {
            i = 2131362254;
            // 2131362254 is kept as feedbackDivider as a plain View, so its concrete class is
            // never checked.
            View find = ViewFinder.find(2131362254, view);
            if (find != null) {
                i = 2131362256;
                if (((ConstraintLayout) ViewFinder.find(2131362256, view)) != null) {
                    i = 2131362378;
                    if (((AppCompatEditText) ViewFinder.find(2131362378, view)) != null) {
                        i = 2131362379;
                        // 2131362379 becomes feedbackContainer.
                        FrameLayout frameLayout = (FrameLayout) ViewFinder.find(2131362379, view);
                        if (frameLayout != null) {
                            i = 2131362487;
                            if (((ConstraintLayout) ViewFinder.find(2131362487, view)) != null) {
                                i = 2131362669;
                                if (((ImageView) ViewFinder.find(2131362669, view)) != null) {
                                    i = 2131363518;
                                    if (((RecyclerView) ViewFinder.find(2131363518, view)) != null) {
                                        i = 2131363549;
                                        if (((NestedScrollView) ViewFinder.find(2131363549, view)) != null) {
                                            i = 2131364222;
                                            if (((AppCompatTextView) ViewFinder.find(2131364222, view)) != null) {
                                                // The root is cast to FrameLayout only here, after
                                                // all ten lookups succeed.
                                                return new DialogAddFeedbackBinding(find, (FrameLayout) view, frameLayout);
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
        // Names the first required child view that was not found
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static DialogAddFeedbackBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DialogAddFeedbackBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated detached so inflate returns the FrameLayout root itself for bind to cast.
        View inflate = layoutInflater.inflate(2131558590, viewGroup, false);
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

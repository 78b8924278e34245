/*
 * Wraps the inflated activity_edit_replace_file layout in a ViewBinding that keeps only the root
 * ConstraintLayout and the bottom ad FrameLayout. The inflate overloads build the view tree and
 * pass it to bind. bind walks a fixed chain of child ids and stops at the first lookup that
 * returns null, throwing with that id's resource name. When every lookup succeeds, it wraps the
 * root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;

import androidx.viewbinding.ViewBinding;

public final class ActivityEditReplaceFileBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout adContainerBottom;

    /**
     * Stores the two views exactly as given; bind is the path that checks the layout before
     * calling this.
     */
    public ActivityEditReplaceFileBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.rootLayout = constraintLayout;
        this.adContainerBottom = frameLayout;
    }

    @NonNull
    public static ActivityEditReplaceFileBinding bind(@NonNull View view) {
        // i always holds the id being looked up at that moment, so the throw below names the view
        // that failed. For example, if the verticalGridView lookup returns null, i is still
        // R.id.verticalGridView when control reaches the throw.
        int i = R.id.bg;
        // Views such as this bg image are checked for presence only and not kept in fields. The
        // order of checks decides which id is reported when several are absent.
        if (((ImageView) ViewFinder.findChildViewById(R.id.bg, view)) != null) {
            i = R.id.flAdContainerBottom;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.flAdContainerBottom, view);
            if (frameLayout != null) {
                i = R.id.includeEmpty;
                View viewF = ViewFinder.findChildViewById(R.id.includeEmpty, view);
                if (viewF != null) {
                    // The included empty-state view is passed to ListEmptyMainBinding.bind before
                    // the chain moves on to the title text.
                    ListEmptyMainBinding.bind(viewF);
                    i = R.id.title_text;
                    if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.title_text, view)) != null) {
                        i = R.id.top_button;
                        if (((ImageView) ViewFinder.findChildViewById(R.id.top_button, view)) != null) {
                            i = R.id.verticalGridView;
                            if (((RecyclerView) ViewFinder.findChildViewById(R.id.verticalGridView, view)) != null) {
                                i = R.id.verticalScrollView;
                                if (((MyRecyclerView) ViewFinder.findChildViewById(R.id.verticalScrollView, view)) != null) {
                                    i = R.id.view_group;
                                    if (((ConstraintLayout) ViewFinder.findChildViewById(R.id.view_group, view)) != null) {
                                        i = R.id.viewFastSticker;
                                        if (((FastStickView) ViewFinder.findChildViewById(R.id.viewFastSticker, view)) != null) {
                                            i = R.id.viewGroupText;
                                            if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.viewGroupText, view)) != null) {
                                                // Reached only when all nine lookups succeeded; the
                                                // root view itself must be a ConstraintLayout or
                                                // this cast throws ClassCastException.
                                                return new ActivityEditReplaceFileBinding((ConstraintLayout) view, frameLayout);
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
        // The message is the decodeString result followed by the full resource name of id i, the
        // first id whose lookup returned null.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityEditReplaceFileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityEditReplaceFileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation never attaches here, so a non-null viewGroup supplies layout params only. When
        // z is true, the view is added to viewGroup by hand, so viewGroup must then be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.activity_edit_replace_file, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout that bind cast from the inflated or supplied root view.
        return this.rootLayout;
    }
}

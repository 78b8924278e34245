/*
 * Binds the main image fragment layout. inflate loads R.layout.image_fragment and passes its root
 * to bind. bind checks nine child ids in order and throws a NullPointerException naming the first
 * one that is missing. Seven children are stored in fields. The empty view is handed to
 * ListEmptyMainBinding.bind, and guideline2 is only checked for presence. Unlike the other
 * bindings here, the root is kept only in rootView.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView;
import com.ga.editor.basecommon.widget.refresh.CommonRefreshHeader;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.main.widget.MainRefreshLayout;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;

import androidx.viewbinding.ViewBinding;

/**
 * Gives typed access to a title, an empty-state container, a refreshable list with its header, a
 * stick view and a footer text.
 */
public final class ImageFragmentBinding implements ViewBinding {
    public final @NonNull FrameLayout emptyContainer;
    public final @NonNull TypeFaceTextView footerText;
    public final @NonNull MainRefreshLayout refreshLayout;
    public final @NonNull CommonRefreshHeader refreshHeader;
    /**
     * The list the fragment shows, found by id recyclerView.
     */
    public final @NonNull MyRecyclerView recyclerView;
    public final @NonNull ConstraintLayout rootView;
    /**
     * The FastStickView here is the one in the app's own widget package, not the class of the same
     * name in the basecommon widget package.
     */
    public final @NonNull FastStickView stickView;
    public final @NonNull TypeFaceTextView titleText;

    /**
     * bind supplies arguments in this order. Keeping it aligned matters because titleText and
     * footerText share a type and would swap silently if reordered.
     */
    public ImageFragmentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TypeFaceTextView titleText,
            @NonNull FrameLayout emptyContainer,
            @NonNull MyRecyclerView recyclerView,
            @NonNull CommonRefreshHeader refreshHeader,
            @NonNull MainRefreshLayout refreshLayout,
            @NonNull FastStickView stickView,
            @NonNull TypeFaceTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.emptyContainer = emptyContainer;
        this.recyclerView = recyclerView;
        this.refreshHeader = refreshHeader;
        this.refreshLayout = refreshLayout;
        this.stickView = stickView;
        this.footerText = footerText;
    }

    @Override
    public @NonNull View getRoot() {
        return rootView;
    }

    /**
     * Lookup order: category_title_text, emptyLayout, emptyView, guideline2, recyclerView,
     * refreshHeader, refreshLayout, stickView, footerText. id is set before each lookup, so the
     * first absent view is reported and later ones are not searched.
     */
    public static @NonNull ImageFragmentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.category_title_text;
            // The view with id category_title_text becomes titleText. A view of another class at
            // that id throws ClassCastException instead.
            TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.category_title_text, view);
            if (titleText != null) {
                id = R.id.emptyLayout;
                FrameLayout emptyContainer = (FrameLayout) ViewFinder.findChildViewById(R.id.emptyLayout, view);
                if (emptyContainer != null) {
                    id = R.id.emptyView;
                    // Kept as a plain View because it is passed to ListEmptyMainBinding.bind and
                    // not stored.
                    View emptyView = ViewFinder.findChildViewById(R.id.emptyView, view);
                    if (emptyView != null) {
                        // The returned binding for the empty-state view is discarded; the call is
                        // made only for its effect on that subtree.
                        ListEmptyMainBinding.bind(emptyView);
                        id = R.id.guideline2;
                        // The guideline must exist but is not kept in a field.
                        if (((Guideline) ViewFinder.findChildViewById(R.id.guideline2, view)) != null) {
                            id = R.id.recyclerView;
                            MyRecyclerView recyclerView = (MyRecyclerView) ViewFinder.findChildViewById(R.id.recyclerView, view);
                            if (recyclerView != null) {
                                id = R.id.refreshHeader;
                                CommonRefreshHeader refreshHeader = (CommonRefreshHeader) ViewFinder.findChildViewById(R.id.refreshHeader, view);
                                if (refreshHeader != null) {
                                    id = R.id.refreshLayout;
                                    // The refresh layout is looked up after the list and header,
                                    // so a missing header is reported even if the refresh layout
                                    // is also absent.
                                    MainRefreshLayout refreshLayout = (MainRefreshLayout) ViewFinder.findChildViewById(R.id.refreshLayout, view);
                                    if (refreshLayout != null) {
                                        id = R.id.stickView;
                                        FastStickView stickView = (FastStickView) ViewFinder.findChildViewById(R.id.stickView, view);
                                        if (stickView != null) {
                                            id = R.id.footerText;
                                            // For example, if footerText is the only missing
                                            // child, every earlier lookup succeeds and the message
                                            // ends with footerText.
                                            TypeFaceTextView footerText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.footerText, view);
                                            if (footerText != null) {
                                                // The root is cast only after all nine children were
                                                // found, so a root that is not a ConstraintLayout
                                                // fails here with ClassCastException.
                                                return new ImageFragmentBinding((ConstraintLayout) view,
                                                        titleText, emptyContainer, recyclerView, refreshHeader, refreshLayout, stickView, footerText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null.
            break missingId;
        }
        // Reports the first required child view that was not found
        String resourceName = view.getResources().getResourceName(id);
        // Builds the message from a StringLookup.decodeString prefix plus the failing id's
        // resource name.
        throw new NullPointerException(StringLookup.decodeString("", "")
                .concat(resourceName));
    }

    public static @NonNull ImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, unattached.
        return inflate(inflater, null, false);
    }

    public static @NonNull ImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater never attaches, so root is the layout root that bind inspects.
        View root = inflater.inflate(R.layout.image_fragment, parent, false);
        if (attachToRoot) {
            // A true attachToRoot requires a non-null parent, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind validates after attaching, so the root remains in parent if a child turns out to be
        // missing.
        return bind(root);
    }
}

/*
 * Wraps the cover_list_activity layout so callers reach its views through final fields instead of
 * repeated lookups. Both inflate overloads end in bind, which looks up eight ids under the root in
 * a fixed order and throws a NullPointerException carrying the resource name of the first one that
 * is absent. If all eight are found, bind passes the root, five of the found views and a nested
 * ListEmptyBinding for empty_view to the constructor. Each field is assigned once and never
 * changes.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class CoverListActivityBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ListEmptyBinding emptyBinding;

    /**
     * Holds the view found under R.id.icon.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TypeFaceTextView subtitleView;

    /**
     * Holds the view found under R.id.tv_create_folder, not R.id.title_bg.
     */
    @NonNull
    public final TypeFaceTextView titleView;

    public CoverListActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameLayout, @NonNull ListEmptyBinding emptyBinding,
            @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
            @NonNull TypeFaceTextView subtitleView, @NonNull TypeFaceTextView titleView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.emptyBinding = emptyBinding;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CoverListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoverListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent's type while leaving attachment to the next step, so the root is added at most
        // once.
        View root = inflater.inflate(R.layout.cover_list_activity, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoverListActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.fl_bottom_ad_container;
            FrameLayout flBottomAdContainer = ViewFinder.findView(id, rootView);
            if (flBottomAdContainer == null) {
                break missingId;
            }

            id = R.id.empty_view;
            View emptyView = ViewFinder.findView(id, rootView);
            if (emptyView == null) {
                break missingId;
            }
            // Any exception from ListEmptyBinding.bind propagates from here, before the remaining
            // ids are checked.
            ListEmptyBinding emptyBinding = ListEmptyBinding.bind(emptyView);

            id = R.id.icon;
            ImageView icon = ViewFinder.findView(id, rootView);
            if (icon == null) {
                break missingId;
            }

            // input_layout and title_bg are looked up only to require that they exist; neither is
            // kept on the binding, yet removing either from the layout makes bind throw.
            id = R.id.input_layout;
            LinearLayout inputLayout = ViewFinder.findView(id, rootView);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewFinder.findView(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TypeFaceTextView subtitle = ViewFinder.findView(id, rootView);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title_bg;
            ImageView titleBg = ViewFinder.findView(id, rootView);
            if (titleBg == null) {
                break missingId;
            }

            id = R.id.tv_create_folder;
            TypeFaceTextView tvCreateFolder = ViewFinder.findView(id, rootView);
            if (tvCreateFolder == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here, after every lookup has succeeded.
            return new CoverListActivityBinding((ConstraintLayout) rootView, flBottomAdContainer,
                    emptyBinding, icon, recyclerView, subtitle, tvCreateFolder);
        }
        // This line is reached only through a break, so id holds the first missing id, and
        // getResourceName turns it into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decode("", "")
                .concat(missingId));
    }
}

/*
 * Binds layout_bg_pattern_detail, a ConstraintLayout root that holds an included bottom panel and
 * a RecyclerView. The panel is wrapped by its own LayoutPanelBottomBinding. Both inflate methods
 * end in bind, which checks panel_bottom first and recyclerView second, and throws
 * NullPointerException naming the first id it does not find.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutBgPatternDetailBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * This is a nested binding built from the view with id panel_bottom, not a view itself; that
     * panel's children are reached through it.
     */
    public final LayoutPanelBottomBinding panelBottom;
    public final RecyclerView recyclerView;

    public LayoutBgPatternDetailBinding(
            ConstraintLayout rootView,
            LayoutPanelBottomBinding panelBottom,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.panelBottom = panelBottom;
        this.recyclerView = recyclerView;
    }

    public static LayoutBgPatternDetailBinding inflate(
            LayoutInflater layoutInflater
    ) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null viewGroup, because the inflated root is then added
     * to it by hand.
     */
    public static LayoutBgPatternDetailBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        View inflate = layoutInflater.inflate(R.layout.layout_bg_pattern_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutBgPatternDetailBinding bind(View view) {
        // The cast runs before any lookup, so a view that is not a ConstraintLayout fails with
        // ClassCastException even when both children exist.
        ConstraintLayout rootLayout = (ConstraintLayout) view;

        View panel_bottom = ViewFinder.findChildViewById(R.id.panel_bottom, view);
        if (panel_bottom != null) {
            // The nested bind runs before recyclerView is looked up, so any exception it throws
            // surfaces ahead of the recyclerView check.
            LayoutPanelBottomBinding panelBottomBinding = LayoutPanelBottomBinding.bind(panel_bottom);

            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerView, view);
            if (recyclerView != null) {
                return new LayoutBgPatternDetailBinding(rootLayout, panelBottomBinding, recyclerView);
            } else {
                // The message is the decodeString result followed by the full resource name of the
                // missing id.
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                        view.getResources().getResourceName(R.id.recyclerView)
                ));
            }
        } else {
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                    view.getResources().getResourceName(R.id.panel_bottom)
            ));
        }

    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}

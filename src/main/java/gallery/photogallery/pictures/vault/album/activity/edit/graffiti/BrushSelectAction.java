/*
 * Handles a click on a brush in the graffiti brush list. It always redraws the clicked row. When
 * drawing is enabled and the item became selected, it also logs the brush style, makes that brush
 * the helper's current item, collapses the sheet and scrolls the list to the row.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemAdapter;

import app.analytics.AnalyticsLogger;

import base.UnitValue;

import kotlin.jvm.functions.Function3;

public final class BrushSelectAction implements Function3 {
    public BrushSelectAction(ItemAdapter itemAdapter, GraffitiEditorHelper graffitiEditorHelper) {
        this.adapter = itemAdapter;
        this.painter = graffitiEditorHelper;
    }

    public final ItemAdapter adapter;

    public final GraffitiEditorHelper painter;

    @Override
    public final Object invoke(Object position, Object selected, Object extra) {
        // Arguments arrive boxed as position, selected flag and an extra flag; unboxing throws
        // NullPointerException on null.
        int intValue = (Integer) position;
        boolean isSelected = (Boolean) selected;
        // null check on the unused argument
        ((Boolean) extra).getClass();
        ItemAdapter itemAdapter = this.adapter;
        // The row is redrawn before the checks, so a deselection is also shown even though nothing
        // else happens.
        itemAdapter.notifyItemChanged(intValue);
        GraffitiEditorHelper graffitiEditorHelper = this.painter;
        if (graffitiEditorHelper.isDrawEnabled && isSelected) {
            // The event name is built from the style name; for example, a style named "pencil" is
            // logged as "brush_click_pencil".
            String namePath = GraffitiEditorHelper.getBrushStyleName(((BrushItem) itemAdapter.getItem(intValue)).brushStyle);
            AnalyticsLogger.logEvent("edit_draw", "brush_click_".concat(namePath));
            graffitiEditorHelper.selectItem(intValue);
            graffitiEditorHelper.collapseSheet();
            RecyclerView.LayoutManager layoutManager = graffitiEditorHelper.graffitiPanelBinding.brushList.getLayoutManager();
            // Only a GridLayoutManager gets the scroll; with any other manager the scroll is
            // skipped, and offset 0 places the item at the list's start edge.
            GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
            if (gridLayoutManager != null) {
                gridLayoutManager.scrollToPositionWithOffset(intValue, 0);
            }
        }
        return UnitValue.INSTANCE;
    }
}

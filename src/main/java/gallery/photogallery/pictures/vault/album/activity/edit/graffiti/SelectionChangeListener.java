/*
 * Receives a new start/end pair for one brush item, stores it as that item's size range, and asks
 * the painter's adapter to redraw the item's row at the position fixed at construction.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti;

import androidx.recyclerview.widget.RecyclerView;

import base.UnitValue;

import kotlin.jvm.functions.Function2;

import kotlin.Pair;

public final class SelectionChangeListener implements Function2 {
    public SelectionChangeListener(BrushItem brushItem, GraffitiEditorHelper graffitiEditorHelper, int position) {
        this.brushItem = brushItem;
        this.painter = graffitiEditorHelper;
        this.position = position;
    }

    public final BrushItem brushItem;

    public final GraffitiEditorHelper painter;

    public final int position;

    @Override
    public final Object invoke(Object first, Object second) {
        Integer start = (Integer) first;
        // The intValue calls force unboxing, so a null bound throws NullPointerException before
        // the pair is stored.
        start.intValue();
        Integer end = (Integer) second;
        end.intValue();
        this.brushItem.sizeRange = new Pair<>(start, end);
        RecyclerView.Adapter adapter = this.painter.adapter;
        // With no adapter attached, the range is still stored and only the row refresh is skipped.
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
        return UnitValue.INSTANCE;
    }
}

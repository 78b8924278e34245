/*
 * Sorts several unrelated element types with one Comparator, choosing the ordering from an integer
 * kind fixed at construction. compare casts both arguments to the type that kind expects, so each
 * kind must only be used on matching elements or the cast throws ClassCastException.
 */
package app.filter;

import android.graphics.PointF;

import androidx.camera.core.impl.Config;

import java.util.Comparator;
import java.util.List;

import tiles.Tile;
import sections.Section;

public final class AdjustItem implements Comparator {
    public final int kind;

    public AdjustItem(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                float firstX = ((PointF) a).x;
                float secondX = ((PointF) b).x;
                // Equal x values give 0, and a NaN x also gives 0 because neither comparison
                // holds.
                return firstX < secondX ? -1 : firstX > secondX ? 1 : 0;
            case 1:
                Config.Option firstOption = (Config.Option) a;
                Config.Option secondOption = (Config.Option) b;
                return firstOption.getId().compareTo(secondOption.getId());
            case 2:
                List firstList = (List) a;
                List secondList = (List) b;
                // Lists are ordered by the index of their first element only, so an empty list
                // throws.
                return Integer.compare(((Tile.Point2) firstList.get(0)).index, ((Tile.Point2) secondList.get(0)).index);
            case 3:
                Tile.Bounds firstBounds = (Tile.Bounds) a;
                Tile.Bounds secondBounds = (Tile.Bounds) b;
                return Tile.Bounds.compare(firstBounds, secondBounds);
            // Every kind other than 0 to 3 uses this branch, ordering spans by start, e.g. starts
            // 3 and 7 give -4.
            default:
                Section.Span firstSpan = (Section.Span) a;
                Section.Span secondSpan = (Section.Span) b;
                return firstSpan.start - secondSpan.start;
        }
    }
}

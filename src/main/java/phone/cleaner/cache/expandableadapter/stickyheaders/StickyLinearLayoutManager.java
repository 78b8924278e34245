/*
 * Keeps a sticky group header in step with a LinearLayoutManager's scrolling. Attaching to a
 * RecyclerView creates a fresh StickyHeaderCache and a StickyHeaderHelper for that view, and the
 * other overrides use that helper, so attach must run before any scroll, detach or recycle call.
 * After each scroll that moves, the helper gets the first visible position, the header map, the
 * cache and whether item 0 is fully visible. Detaching unregisters the helper's layout listener,
 * and recycling all views clears the header.
 */
package phone.cleaner.cache.expandableadapter.stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import expandable.ExpandableItem;
import stickyheader.StickyHeaderCache;
import stickyheader.StickyHeaderHelper;

/**
 * 支持 sticky header 功能的 {@link LinearLayoutManager}。<br/>
 *
 * @param <Gp> 分组数据的类型。
 */
public class StickyLinearLayoutManager<Gp extends ExpandableItem<?>> extends LinearLayoutManager {

    public StickyHeaderHelper headerHelper;
    public StickyHeaderCache headerCache;

    @Override
    public final void onAttachedToWindow(RecyclerView view) {
        headerCache = new StickyHeaderCache();
        headerHelper = new StickyHeaderHelper(view);
        throw null;
    }

    @Override
    public final void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        headerHelper.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(headerHelper.layoutListener);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        throw null;
    }

    @Override
    public final void removeAndRecycleAllViews(RecyclerView.Recycler recycler) {
        super.removeAndRecycleAllViews(recycler);
        headerHelper.clearHeader();
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);

        // A zero result means the list is at its edge and nothing moved, so the header is left
        // alone; any nonzero amount consumed triggers one update.
        if (Math.abs(scrolled) > 0) {
            headerHelper.updateHeader(findFirstVisibleItemPosition(), getStickyHeaders(),
                    headerCache, findFirstCompletelyVisibleItemPosition() == 0);
        }

        return scrolled;
    }

    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);

        if (Math.abs(scrolled) > 0) {
            headerHelper.updateHeader(findFirstVisibleItemPosition(), getStickyHeaders(),
                    headerCache, findFirstCompletelyVisibleItemPosition() == 0);
        }

        return scrolled;
    }

    @Override
    public final void scrollToPosition(int position) {
        // Every position scroll becomes an offset of 0, which puts the target item at the start
        // edge instead of LinearLayoutManager's minimal scroll.
        super.scrollToPositionWithOffset(position, 0);
    }

    /**
     * LinkedHashMap keeps entries in insertion order, keyed by adapter position; with no children
     * an empty map is returned.
     */
    public final LinkedHashMap<Integer, Gp> getStickyHeaders() {
        LinkedHashMap<Integer, Gp> stickyHeaders = new LinkedHashMap<>();
        if (getChildCount() > 0) {
            getPosition(getChildAt(0));
            throw null;
        }
        return stickyHeaders;
    }

    protected StickyLinearLayoutManager() {
        super(null);
    }
}

/*
 * Backs a media list with one header provider and one image provider, where each row's showType
 * chooses between them. The two-argument constructor creates the selection containers and sets
 * fromType and activityId before setupProviders reads them. The no-argument constructor registers
 * no providers and leaves those containers null. Selected media paths go in selectedPaths, and
 * selectionStates holds per-path flags merged in by restoreSelections. Cell size from
 * calcItemWidth feeds the fast-scroll heights.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.DateTimeUtil;
import com.ga.editor.basecommon.baseUtil.DensityUtils;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.widget.fastRecycleview.views.FastScrollRecyclerView;

import app.async.ForwardingCallback;
import app.base.BaseApplication;
import app.editor.support.PrivateDataUtil;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher;
import miverix.VisibilityCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiListAdapter extends BaseProviderMultiAdapter<ImageBean> implements FastScrollRecyclerView.SectionNameProvider,
        FastScrollRecyclerView.ViewTypeHeightProvider, VisibilityCallback {

    public ImageProvider imageProvider;
    public HeaderAdapter headerAdapter;
    public int spanCount;
    /**
     * Cell size in pixels, also the fallback height for unmeasured rows.
     */
    public int itemSize;
    /**
     * Height returned for view type 101.
     */
    public int spacerHeight;
    public boolean fromThirdPick;
    public MultiAdapter.SelectionCallback selectionListener;
    public LinkedHashSet<String> selectedPaths;
    public HashSet<String> checkedPaths;
    /**
     * Per-path flags filled by restoreSelections and emptied by deleteUi.
     */
    public HashMap<String, Boolean> selectionStates;
    public ForwardingCallback thirdPartyPickListener;
    public ExecutorService executor;
    public int fromType;
    public int activityId;
    /** Set when the list shows the recent items of a clean; the video picker clears it. */
    public boolean fromRecentClean;

    /** Shows the rows of collection unless they are the ones shown already; animate is the list's choice. */
    public final void replaceItems(Collection collection, boolean animate) {
        if (collection != null) {
            try {
                // Sameness is judged by hashCode alone, which for java.util lists follows the
                // elements in order. A throwing hashCode falls through to the reset.
                if (collection.hashCode() == getData().hashCode()) {
                    return;
                }
            } catch (Exception e) {
            }
        }
        super.setList(collection);
    }

    @Override
    public final int getItemType(List list, int position) {
        // Any failure reading the row, such as a null entry, maps to view type 0.
        try {
            return ((ImageBean) list.get(position)).showType;
        } catch (Exception e2) {
            return 0;
        }
    }

    /**
     * Subtracts 2dp per column and the layout margin from the screen width, divides by the span
     * count and adds 2dp back. Example at density 3 with 3 columns and a 48px margin: (1080 - 18 -
     * 48) / 3 = 338, plus 6 gives 344.
     */
    public final int calcItemWidth() {
        Resources res = BaseApplication.getInstance().getResources();
        int width = DensityUtils.dpToPx(BaseApplication.getInstance(), 2.0f) * spanCount;
        int padding = (int) res.getDimension(R.dimen.layout_margin);
        int diff = (int) ((DimensionUtil.getScreenWidth(BaseApplication.getInstance()) - width - padding) / (spanCount * 1.0));
        return diff + DensityUtils.dpToPx(BaseApplication.getInstance(), 2.0f);
    }

    public MultiListAdapter() {
    }

    /**
     * Fields are set first because setupProviders passes fromType, activityId, fromThirdPick and
     * thirdPartyPickListener (still null here) to the image provider.
     */
    public MultiListAdapter(int fromType, int activityId) {
        this.spanCount = 3;
        this.fromThirdPick = false;
        this.selectedPaths = new LinkedHashSet<>();
        this.checkedPaths = new HashSet<>();
        this.selectionStates = new HashMap<>();
        this.executor = Executors.newSingleThreadExecutor();
        this.fromType = fromType;
        this.activityId = activityId;
        setupProviders(false);
    }

    public final void setupProviders(boolean z) {
        // The value read here replaces the 3 set by the constructor before the cell size is
        // computed.
        int spanCount = CallbackDispatcher.getInt(3, "", "");
        this.spanCount = spanCount;
        this.itemSize = calcItemWidth();
        this.spacerHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.layout_margin_1);
        HeaderAdapter headerAdapter = new HeaderAdapter();
        this.headerAdapter = headerAdapter;
        headerAdapter.viewMode = fromType;
        headerAdapter.inSelectMode = fromType == 8;
        this.headerAdapter.useDayFormat = CallbackDispatcher.getInt(1, "", "") == 1;
        addItemProvider((BaseItemProvider) this.headerAdapter);

        this.imageProvider = new ImageProvider(false, z);
        this.imageProvider.setClickAlertListener(new MultiListSelection(this));
        this.imageProvider.setFromThirdPick(fromThirdPick);
        this.imageProvider.setOnThirdPartyPickListener(this.thirdPartyPickListener);
        this.imageProvider.setFromType(fromType);
        this.imageProvider.fromActivity = this.activityId;
        addItemProvider((BaseItemProvider) this.imageProvider);

        int fpv = fromType;
        // These five fromType values also register layoutSearch as a child click view.
        if (fpv == 22 || fpv == 15 || fpv == 18 || fpv == 23 || fpv == 24) {
            addChildClickViewIds(R.id.layoutSearch);
        }
    }

    /**
     * Clamps the range to the data, so an end past the list stops at the last row and a negative
     * start begins at 0. It then sets isSelect on normal rows and adds or removes their path, and
     * a null path is never added. With an empty list the loop does not run and the whole list is
     * notified.
     */
    public final void selectRange(int start, int end, boolean isSelect) {
        List<ImageBean> data = getData();
        int totalSize = data.size();
        if (end >= totalSize) {
            end = totalSize - 1;
        }
        if (start < 0) {
            start = 0;
        }

        // The path is carried over from the previous item when the current one has none.
        String str = "";
        for (int i = start; i <= end; i++) {
            if (!PrivateDataUtil.isNormalShowType(data.get(i))) {
                continue;
            }

            data.get(i).isSelect = isSelect;
            if (data.get(i) != null && data.get(i).imageBean != null && data.get(i).imageBean.path != null) {
                str = data.get(i).imageBean.path;
            }
            try {
                if (data.get(i).isSelect) {
                    try {
                        if (data.get(i) != null && data.get(i).imageBean != null && data.get(i).imageBean.path != null) {
                            this.selectedPaths.add(str);
                        }
                    } catch (Throwable th) {
                    }
                } else {
                    this.selectedPaths.remove(str);
                }
            } catch (Throwable th2) {
            }
        }

        if (totalSize - 1 < 0) {
            notifyDataSetChanged();
            return;
        }
        try {
            int i2 = end - start;
            notifyItemRangeChanged(start, i2 + 1);
        } catch (Exception ex) {
        }
    }

    /** The picked item was replaced: every row loses its check mark. */
    public final void replaceAllSelect() {
        for (ImageBean bean : getData()) {
            if (bean != null) {
                bean.isSelect = false;
            }
        }
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
        // A full rebind, since any row may have lost its mark.
        notifyDataSetChanged();
    }

    /** The selected files are gone: drops their selection marks. */
    public final void deleteUi() {
        // Clears only the two containers; rows keep their isSelect flags and nothing is redrawn.
        this.selectedPaths.clear();
        this.selectionStates.clear();
    }

    public final void setSaveImageMode(int i) {
        ImageProvider provider = this.imageProvider;
        if (provider != null) {
            provider.setIsSaveImage(i);
        }
    }

    public final void setSearchMode(boolean isSearch) {
        // Does nothing unless both providers exist.
        if (this.headerAdapter != null) {
            ImageProvider provider = this.imageProvider;
            if (provider != null) {
                provider.setSearch(isSearch);
            }
        }
    }

    /** The selection task's name for restoreSelections. */
    public final void updateData(HashMap map) {
        restoreSelections(map);
    }

    /**
     * Copies each entry into selectionStates, overwriting keys already present; a null map or
     * container is ignored. A non-String key or non-Boolean value throws ClassCastException, which
     * ends the copy with earlier entries kept.
     */
    public final void restoreSelections(HashMap map) {
        if (map != null) {
            HashMap<String, Boolean> hashMap = this.selectionStates;
            if (hashMap != null) {
                try {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        hashMap.put((String) entry.getKey(), (Boolean) entry.getValue());
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public final void setSpanCount(int i) {
        this.spanCount = i;
        calcItemWidth();
        ImageProvider provider = this.imageProvider;
        if (provider != null) {
            provider.setSpCount(i);
        }
    }

    @Override
    public final String getSectionName(int position) {
        List<ImageBean> data = getData();
        if (position >= data.size()) {
            return "";
        }
        if (data.get(position).imageBean == null) {
            return "" + position;
        }
        return DateTimeUtil.formatRelativeDate(data.get(position).imageBean.lastModified);
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        // Rebinds every row after passing the state on, only when an image provider exists.
        ImageProvider provider = this.imageProvider;
        if (provider != null) {
            provider.onSpanAnimationState(z);
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    @Override
    public final int getViewTypeHeight(RecyclerView.ViewHolder viewHolder, int itemViewType) {
        // Type 1 uses the row's measured height plus 2dp once it has been measured, and itemSize
        // before that or without a holder. One other type gets 60dp, and the rest get itemSize.
        if (itemViewType == 101) {
            return this.spacerHeight;
        }
        if (itemViewType == 1) {
            if (viewHolder == null) {
                return this.itemSize;
            }
            if (viewHolder.itemView.getMeasuredHeight() == 0) {
                return this.itemSize;
            }
            return viewHolder.itemView.getMeasuredHeight() + DensityUtils.dpToPx(BaseApplication.getInstance(), 2.0f);
        } else if (itemViewType == 268436275) {
            return DimensionUtil.dpToPx(60.0f);
        } else {
            return this.itemSize;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the item's hashCode, so equal items share an id and a change in hashed
        // fields gives a new one.
        return (long) getData().get(position).hashCode();
    }

    @Override
    public final void convert(BaseViewHolder helper, ImageBean obj) {
        super.convert(helper, obj);
    }

    @Override
    public final void onViewAttachedToWindow(BaseViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
    }

    @Override
    public final void onViewDetachedFromWindow(BaseViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
    }
}

/*
 * Drives a multi-type gallery grid or list in which each ImageBean's showType picks one of the
 * providers registered in setupProviders. Their grid or list variants depend on layoutType and
 * privateMode. Selection lives in selectedPaths, keyed by media path, by folder name in private
 * mode, or otherwise by parent path for folders. selectRange, isSelectFull and deselectOverLimit
 * hold that set under a cap of 100 that also counts reservedCount. Cell width comes from the span
 * count and screen width and feeds the fast-scroll heights.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.DateTimeUtil;
import com.ga.editor.basecommon.baseUtil.DensityUtils;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.widget.fastRecycleview.views.FastScrollRecyclerView;

import app.base.AppConfig;
import app.base.BaseApplication;
import app.editor.support.PrivateDataUtil;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher;
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity;
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate;
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity;
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryListHolder;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;
import miverix.VisibilityCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiAdapter extends BaseProviderMultiAdapter implements FastScrollRecyclerView.SectionNameProvider,
        FastScrollRecyclerView.ViewTypeHeightProvider, VisibilityCallback {
    /**
     * Header provider built in setupProviders; select mode is on only when fromType is 8.
     */
    public HeaderAdapter headerAdapter;

    /** Takes a loaded list of items as the adapter's data. */
    public final void invoke(Object list) {
        setList((java.util.List) list);
    }

    public RecentBaseProvider<?> recentProvider;
    public StoryBaseProvider<?> storyProvider;
    public BaseDirectoryProvider<?> directoryProvider;
    public WhatsAppBaseProvider<?> whatsAppProvider;
    public ImageProvider imageProvider;
    public SelectionObserver selectionObserver;
    /**
     * Insertion-ordered keys of selected rows; isSelectedAt and selectRange must derive the same
     * key for a row.
     */
    public final LinkedHashSet<String> selectedPaths = new LinkedHashSet<>();
    /**
     * Pixel width of one cell; setSpanCount recomputes it only once the adapter is attached to a
     * RecyclerView.
     */
    public int itemWidth;
    public HashSet<String> excludedPaths = new HashSet<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public EditModeModel editModel;
    public SelectPicActivity selectActivity;
    /**
     * Read once at construction as one less than the story holder's item count. It is added to
     * every count compared with 100. When it is zero, the cap in selectRange and deselectOverLimit
     * and the exclusion test are all off.
     */
    public final int reservedCount = StoryListHolder.instance.items.size() - 1;
    public SwitchingDelegate thirdPartyPickListener;
    /**
     * Set to 1 only by the PrivateListActivity constructor, before setupProviders reads it.
     */
    public int privateMode;
    public int spanCount;

    public MultiAdapter(PrivateListActivity activity) {
        privateMode = 1;
        setupProviders(activity, false, 0, 1);
    }

    public MultiAdapter(Context context, boolean isPrivate, int fromType, int layoutType) {
        setupProviders(context, isPrivate, fromType, layoutType);
    }

    /**
     * Span counts 2 to 6 each pick their own margin dimension, and any other value uses
     * layout_margin. The margin plus 8dp is taken off the screen width, the rest is split over the
     * columns, and 4dp is added back. Example at density 3 with a 48px margin and 3 spans: (1080 -
     * 72) / 3 + 12 = 348. spanCount must be nonzero, since it divides.
     */
    public static int calcItemWidth(int spanCount, Context context) {
        final Resources res = context.getResources();
        int margin = (int) (spanCount == 2 ? res.getDimension(R.dimen.item_margin_two_span) : spanCount == 3 ? res.getDimension(R.dimen.layout_margin) : spanCount == 4 ? res.getDimension(R.dimen.item_margin_four_span) : spanCount == 5 ? res.getDimension(R.dimen.item_margin_five_span) : spanCount == 6 ? res.getDimension(R.dimen.item_margin_six_span) : res.getDimension(R.dimen.layout_margin));
        final int totalMargin = margin + DimensionUtil.dpToPx(8.0f);
        return (DimensionUtil.getScreenWidth(context) - totalMargin) / spanCount + DimensionUtil.dpToPx(4.0f);
    }

    @Override
    public final void setList(Collection collection) {
        if (collection != null) {
            try {
                if (collection.hashCode() == getData().hashCode()) {
                    return;
                }
            } catch (Exception e) {
            }
        }
        super.setList(collection);
    }

    @Override
    protected final int getItemType(List list, int position) {
        return ((ImageBean) list.get(position)).showType;
    }

    public final void setupProviders(Context context, boolean isPrivate, int fromType, int layoutType) {
        final int spanCount = CallbackDispatcher.getIntPreference(3, "", "");

        // Width is computed from the passed context because no RecyclerView is attached yet.
        itemWidth = calcItemWidth(spanCount, context);
        HeaderAdapter headerAdapter = new HeaderAdapter();
        this.headerAdapter = headerAdapter;
        headerAdapter.viewMode = fromType;
        headerAdapter.inSelectMode = fromType == 8;
        headerAdapter.useDayFormat = CallbackDispatcher.getIntPreference(1, "", "") == 1;
        addItemProvider(this.headerAdapter);

        // Providers are registered in this order, and layoutType 1 picks the grid variant of each
        // grid/list pair.
        if (layoutType == 1) {
            this.recentProvider = new RecentGridProvider();
        } else {
            this.recentProvider = new RecentListProvider();
        }
        addItemProvider(this.recentProvider);

        if (layoutType == 1) {
            this.storyProvider = new StoryGridProvider();
        } else {
            this.storyProvider = new StoryListProvider();
        }
        addItemProvider(this.storyProvider);

        // privateMode 1 forces grid folder and WhatsApp providers whatever layoutType is. It is
        // still 0 here for the four-argument constructor.
        int i = this.privateMode;
        if (layoutType == 1 || i == 1) {
            this.directoryProvider = new DirectoryGridProvider();
        } else {
            this.directoryProvider = new DirectoryListProvider();
        }
        this.directoryProvider.setIsPrivate(i);
        this.directoryProvider.setCreateSelect(false);
        addItemProvider(this.directoryProvider);

        if (layoutType == 1 || i == 1) {
            this.whatsAppProvider = new WhatsAppGridProvider();
        } else {
            this.whatsAppProvider = new WhatsAppListProvider();
        }
        this.whatsAppProvider.setIsPrivate(i);
        addItemProvider(this.whatsAppProvider);

        ImageProvider imageProvider2 = new ImageProvider(isPrivate);
        this.imageProvider = imageProvider2;
        imageProvider2.setOnThirdPartyPickListener(this.thirdPartyPickListener);
        this.imageProvider.setFromType(fromType);
        // Counts are read at call time from selectionObserver or selectActivity, and 0 is returned
        // when the one asked is unset.
        this.imageProvider.setClickAlertListener(new ImageProvider.ClickAlertListener() {
            @Override
            public void setNewListType() {
                SelectionObserver selectionObserver = MultiAdapter.this.selectionObserver;
            }

            @Override
            public int getSelectCount() {
                SelectionObserver selectionObserver = MultiAdapter.this.selectionObserver;
                return selectionObserver != null ? selectionObserver.getSelectCount() : 0;
            }

            @Override
            public int getCollageCount() {
                SelectionCallback activity = MultiAdapter.this.selectActivity;
                return activity != null ? activity.getSelectCount() : 0;
            }

            @Override
            public int getPathCount(String str) {
                SelectionCallback activity = MultiAdapter.this.selectActivity;
                return activity != null ? activity.getPathCount(str) : 0;
            }
        });
        this.imageProvider.setFromType(fromType);
        addItemProvider(this.imageProvider);

        if (layoutType == 1) {
            addItemProvider(new FavoriteGridProvider());
        } else {
            addItemProvider(new FavoriteListProvider());
        }

        if (layoutType == 1) {
            addItemProvider(new RecycleGridProvider());
        } else {
            addItemProvider(new RecycleListProvider());
        }

        addItemProvider(new RecyclePrivateProvider());
        FootCreateFolderProvider footCreateFolderProvider = new FootCreateFolderProvider();
        footCreateFolderProvider.layoutMode = i;
        addItemProvider(footCreateFolderProvider);
        setSpanCount(spanCount);
    }

    // Selection is capped at 100 items, counting the reserved slots.
    public final boolean isSelectFull() {
        boolean z = true;
        // In edit mode three totals are capped separately (the select activity's count,
        // selectedPaths and the edit model's items), and any one reaching 100 means full. Example:
        // reservedCount 2 and 98 edit items gives full even with nothing in selectedPaths.
        if (this.editModel != null) {
            SelectionCallback activity = this.selectActivity;
            int selectCount = activity != null ? activity.getSelectCount() : 0;
            int size = this.selectedPaths.size();
            int editSelectedCount = this.editModel.selectedItems.size();
            if (selectCount + this.reservedCount < 100 && size + this.reservedCount < 100 && editSelectedCount + this.reservedCount < 100) {
                z = false;
            }
            return z;
        } else if (this.selectedPaths.size() + this.reservedCount < 100) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Derives the key as selectRange does: media path first, else folder name in private mode or
     * parent path otherwise. Any exception, such as a bad index or a row with neither bean, reads
     * as not selected.
     */
    public final boolean isSelectedAt(int i) {
        try {
            List<ImageBean> data = getData();
            if (i > data.size()) {
                return false;
            }
            int i2 = this.privateMode;
            LinkedHashSet<String> hashSet = this.selectedPaths;
            if (i2 == 1) {
                if (data.get(i).imageBean != null) {
                    return hashSet.contains(data.get(i).imageBean.path);
                }
                return hashSet.contains(data.get(i).directoryBean.folderName);
            } else if (data.get(i).imageBean != null) {
                return hashSet.contains(data.get(i).imageBean.path);
            } else {
                return hashSet.contains(data.get(i).directoryBean.parentPath);
            }
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Folder rows, and every row while reservedCount is zero, are never excluded. A media row with
     * no bean or an empty path always is.
     */
    public final boolean isExcluded(ImageBean imageBean) {
        if (this.reservedCount == 0 || imageBean.directoryBean != null) {
            return false;
        }
        MediumBean mediumBean = imageBean.imageBean;
        if (mediumBean != null && !TextUtils.isEmpty(mediumBean.path)) {
            return this.excludedPaths.contains(imageBean.imageBean.path);
        }
        return true;
    }

    /**
     * With a payload, every row is notified with it. Without one, only the visible range of a
     * LinearLayoutManager (GridLayoutManager included) is rebound. The checks skip the call when
     * the positions are invalid, such as -1 before the first layout.
     */
    public final void refreshVisibleItems(Integer num) {
        if (getItemCount() <= 0) {
            return;
        }
        if (num != null) {
            notifyItemRangeChanged(0, getItemCount(), num);
            return;
        }
        RecyclerView recyclerView = getRecyclerViewOrNull();
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int findFirstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (findFirstVisiblePosition > -1 && findFirstVisiblePosition <= findLastVisibleItemPosition && findLastVisibleItemPosition < layoutManager.getItemCount()) {
                    notifyItemRangeChanged(findFirstVisiblePosition, (findLastVisibleItemPosition - findFirstVisiblePosition) + 1);
                }
            }
        }
    }

    /**
     * Undoes a just-added key, including the row's flag, when the set plus reservedCount exceeds
     * 100. A bad position is ignored.
     */
    public final void deselectOverLimit(int i, String str) {
        int i2 = this.reservedCount;
        LinkedHashSet<String> hashSet = this.selectedPaths;
        if (i2 > 0) {
            try {
                if (hashSet.size() + i2 > 100) {
                    hashSet.remove(str);
                    ((ImageBean) getData().get(i)).isSelect = false;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Selects or clears every normal, non-excluded row from startPosition to endPosition inclusive
     * and updates selectedPaths to match. An endPosition past the data fails the loop test at
     * once, so nothing changes. While reservedCount is positive, the loop stops once the set plus
     * reservedCount reaches 100, so reservedCount 1 allows at most 99 keys. Synchronized, so two
     * calls on this adapter never interleave.
     */
    public final synchronized void selectRange(int startPosition, int endPosition, boolean isSelected) {
        if (startPosition >= 0 && endPosition >= 0) {
            List<ImageBean> data = getData();
            if (ListUtil.isEmpty(data)) {
                return;
            }
            int count = data.size();
            for (int position = startPosition; position <= endPosition && endPosition < count; position++) {
                try {
                    ImageBean item = data.get(position);
                    if (item != null && PrivateDataUtil.isNormalShowType(item) && !isExcluded(item)) {
                        if (this.reservedCount > 0 && this.selectedPaths.size() + this.reservedCount >= 100) {
                            break;
                        }
                        item.isSelect = isSelected;
                        MediumBean mediumBean = item.imageBean;
                        if (mediumBean != null) {
                            if (isSelected) {
                                this.selectedPaths.add(mediumBean.path);
                                deselectOverLimit(position, item.imageBean.path);
                            } else {
                                this.selectedPaths.remove(mediumBean.path);
                            }
                        } else if (this.privateMode == 1) {
                            DirectoryBean dir = item.directoryBean;
                            if (dir != null) {
                                if (isSelected) {
                                    this.selectedPaths.add(dir.folderName);
                                    deselectOverLimit(position, item.directoryBean.path);
                                } else {
                                    this.selectedPaths.remove(dir.folderName);
                                }
                            }
                        } else {
                            DirectoryBean dir = item.directoryBean;
                            if (dir != null) {
                                if (isSelected) {
                                    this.selectedPaths.add(dir.parentPath);
                                } else {
                                    this.selectedPaths.remove(dir.parentPath);
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    // The failure is logged and ends the loop, and rows already changed keep their
                    // new state.
                    GLog.logFatal(exception);
                    break;
                }
            }
            if (count - 1 < 0) {
                notifyDataSetChanged();
            } else {
                try {
                    // The range is shifted by one when a header layout exists, because adapter
                    // positions count the header.
                    int startPos = hasHeaderLayout() ? 1 : 0;
                    boolean debug = AppConfig.debug;
                    notifyItemRangeChanged(startPos + startPosition, endPosition - startPosition + 1, "is_select_head");
                } catch (Exception exception) {
                    GLog.logFatal(exception);
                }
            }
        }
    }

    public interface SelectionObserver {
        void onSelectionUpdated();

        int getSelectCount();
    }

    /**
     * Rebinds the visible rows without a payload after passing the new count on.
     */
    public final void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        View view = getRecyclerViewOrNull();
        if (view != null) {
            itemWidth = calcItemWidth(spanCount, view.getContext());
        }
        ImageProvider imageProvider = this.imageProvider;
        if (imageProvider != null) {
            imageProvider.setSpCount(spanCount);
        }
        refreshVisibleItems(null);
    }

    @Override
    public final String getSectionName(int i) {
        List<ImageBean> data = getData();
        if (i >= data.size()) {
            return "";
        }
        if (data.get(i).imageBean == null) {
            return "";
        }
        try {
            String formatRelativeDate = DateTimeUtil.formatRelativeDate(data.get(i).imageBean.lastModified);
            if (data.get(i).imageBean != null) {
                return formatRelativeDate;
            }
            return "" + i;
        } catch (Exception unused) {
            return "";
        }
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        ImageProvider imageProvider = this.imageProvider;
        if (imageProvider != null) {
            imageProvider.onSpanAnimationState(z);
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    @Override
    public final int getViewTypeHeight(RecyclerView.ViewHolder viewHolder, int i) {
        if (i == 268435729) {
            return DensityUtils.dpToPx(BaseApplication.getInstance(), 120.0f);
        }
        if (i == 1) {
            return this.itemWidth - 40;
        }
        if (i == 3) {
            return DensityUtils.dpToPx(BaseApplication.getInstance(), 40.0f);
        }
        return this.itemWidth;
    }

    @Override
    public final long getItemId(int i) {
        return ((long) i);
    }

    public interface SelectionCallback {
        int getPathCount(String str);

        int getSelectCount();

        void setNewListType();
    }

    @Override
    protected final void convert(BaseViewHolder baseViewHolder, Object obj) {
        final ImageBean imageBean = (ImageBean) obj;
        super.convert(baseViewHolder, imageBean);
        int showType = imageBean.showType;
        if (showType == 6) {
            baseViewHolder.itemView.setOnClickListener(new DispatchingClickListener(this, 0));
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow((BaseViewHolder) viewHolder);
    }
}

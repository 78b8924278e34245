/*
 * Serves as one callback object for three steps of the media list's selection flow, and what owner
 * and index mean depends on which callback runs. apply queries media rows for a bucket type and
 * turns them into select items. accept merges a selected set into an EditModeModel, but only while
 * its operation counter still matches. onComplete pushes the cached media into the
 * MediumListActivity adapter and marks one row's all-day selection. Each method casts owner to the
 * type it expects, so a handler must be built with the owner that matches the callback it is used
 * for.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import functions.ActionCallback;
import functions.ConsumerCallback;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel;
import listener.Cleanable;
import app.editor.support.PrivateDataUtil;
import text.BuilderUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class MediaSelectionHandler implements Cleanable, ConsumerCallback, ActionCallback {
    /**
     * Cast to EditModeModel in accept, SelectViewModel in apply and
     * MediumListActivity.SelectionUpdateTask in onComplete; any other type throws
     * ClassCastException.
     */
    public final Object owner;
    /**
     * Operation number in accept, bucket type in apply, adapter row position in onComplete.
     */
    public final int index;
    /**
     * Chooses the event posted in accept, header versus plain item building in apply, and the
     * isAllDaySelect value written in onComplete.
     */
    public final boolean selected;

    public MediaSelectionHandler(DefaultLifecycleObserver owner, int index, boolean selected) {
        this.owner = owner;
        this.index = index;
        this.selected = selected;
    }

    @Override
    public void accept(Object result) {
        Set updated = (Set) result;
        int mode = EditModeModel.defaultFlag;
        EditModeModel model = (EditModeModel) this.owner;
        // Drops results from an older operation: with index 3 and operationCounter already at 4,
        // nothing is added or posted.
        if (this.index == model.operationCounter) {
            model.selectedItems.addAll(updated);
            if (this.selected) {
                LiveEventBus.get()
                        .with(CommonHelper.decodeString("", ""))
                        .post(CommonHelper.decodeString("", ""));
            } else {
                LiveEventBus.get()
                        .with(CommonHelper.decodeString("", ""))
                        .post(CommonHelper.decodeString("", ""));
            }
            // Reports the size of this result set, not the size of the merged selectedItems.
            model.onSelectCountChanged(updated.size());
        }
    }

    @Override
    public Object apply(Object input) {
        List<MediumBean> data;
        List items = (List) input;
        String tag = SelectViewModel.TAG;
        SelectViewModel viewModel = (SelectViewModel) this.owner;
        int bucketType = this.index;
        // Each bucket type maps to one query: 1, 2 and 3 use type queries 0, 1 and 2, 4 uses
        // ViewFinder.extraType, 15 and 18 use the default query, and 25 uses a fixed query. Any
        // other value falls back to type query 1, the same as bucket 2.
        if (bucketType == 1) {
            HashMap<String, String> pathMap = PrivateDataUtil.pathToNameMap;
            data = AppDatabase.Holder.instance.tagDao().rawQuery(ViewFinder.buildTypeQuery(0));
        } else if (bucketType == 2) {
            HashMap<String, String> pathMap = PrivateDataUtil.pathToNameMap;
            data = AppDatabase.Holder.instance.tagDao().rawQuery(ViewFinder.buildTypeQuery(1));
        } else if (bucketType == 3) {
            HashMap<String, String> pathMap = PrivateDataUtil.pathToNameMap;
            data = AppDatabase.Holder.instance.tagDao().rawQuery(ViewFinder.buildTypeQuery(2));
        } else if (bucketType == 4) {
            HashMap<String, String> pathMap = PrivateDataUtil.pathToNameMap;
            data = AppDatabase.Holder.instance.tagDao().rawQuery(ViewFinder.buildTypeQuery(ViewFinder.extraType));
        } else if (bucketType == 15 || bucketType == 18) {
            HashMap<String, String> pathMap = PrivateDataUtil.pathToNameMap;
            data = AppDatabase.Holder.instance.tagDao().rawQuery(ViewFinder.buildDefaultQuery());
        } else if (bucketType == 25) {
            HashMap<String, String> pathMap = PrivateDataUtil.pathToNameMap;
            // Fixed query for rows with isPrivate=0, deleteTS=0 and type=1, newest lastModified
            // first.
            data = AppDatabase.Holder.instance.tagDao().rawQuery("select path,takenTime,type,videoDuration,size,lastModifiedDay,lastModified,originalPath FROM media  where isPrivate=0 and deleteTS=0 and (type=1) order by lastModified desc");
        } else {
            HashMap<String, String> pathMap = PrivateDataUtil.pathToNameMap;
            data = AppDatabase.Holder.instance.tagDao().rawQuery(ViewFinder.buildTypeQuery(1));
        }
        // No rows gives Collections.emptyList(), which cannot be modified; otherwise the presenter
        // builds items from the rows and the incoming list, adding headers when selected is true.
        return ListUtil.isNotEmpty(data)
                ? (this.selected ? ((SelectPresenter) viewModel.presenter).buildWithHeaders(data, items, true) : ((SelectPresenter) viewModel.presenter).buildSelectItems(data, items))
                : Collections.emptyList();
    }

    @Override
    public void onComplete() {
        MediumListActivity context = ((MediumListActivity.SelectionUpdateTask) this.owner).this$0;
        // Runs before the liveness check, so the adapter and the EditModeModel must already be
        // available at this point.
        MediumListActivity.getMultiListAdapter(context).updateData(MediumListActivity.getEditModeModel(context).mediaCache);
        // Only a live activity gets the log entry and the row update.
        if (MediumListActivity.getMultiListAdapter(context) != null && CompatUtil.isActivityAlive(context)) {
            StringBuilder sb = new StringBuilder();
            sb.append(CommonHelper.decodeString("", ""));
            BuilderUtil.appendValue(sb, StoryUtils.retryCount, "", "");
            sb.append(this.selected);
            FirebaseUtil.logMessage(sb.toString());
            // index must be a valid position in the adapter data, or get throws
            // IndexOutOfBoundsException.
            MediumListActivity.getMultiListAdapter(context).getData().get(this.index).isAllDaySelect = this.selected;
            // Full rebind so every row reflects both the new data and the changed flag.
            MediumListActivity.getMultiListAdapter(context).notifyDataSetChanged();
        }
    }

    /**
     * Constructor for the onComplete path; its argument order puts selected before index, unlike
     * the other constructor.
     */
    public MediaSelectionHandler(MediumListActivity.SelectionUpdateTask owner, boolean selected, int index) {
        this.owner = owner;
        this.selected = selected;
        this.index = index;
    }
}

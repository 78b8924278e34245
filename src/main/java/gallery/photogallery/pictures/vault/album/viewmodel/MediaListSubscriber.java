/*
 * Provides the bodies for two background jobs, and the type of source depends on the action code.
 * Code 1 expects a MediaFilterType, any other code expects a MoveCopyModel, and clean() expects a
 * BaseEditModeModel. Code 1 queries media for the filter, groups it by day or month according to a
 * stored preference, marks favorites and caches the grouped list without touching the emitter. The
 * other code runs a move, posts progress and status events on the LiveEventBus, emits TRUE when
 * something was processed and FALSE otherwise, and always completes.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Activity;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DataCacheHolder;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import app.analytics.AnalyticsLogger;
import app.media.query.MediumDao;
import callbacks.Cleanable;
import prefs.PreferenceStore;
import reactive.DataCallback;
import reactive.Emitter;
import runnables.MoveResultTask;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter;
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MediaListSubscriber implements Cleanable, DataCallback {

    public final int action;
    public final Object source;
    /**
     * In clean() this is the edit state restored on the model. In code 1 it turns off the third
     * grouping argument and forces the edit cache key. In the move branch it is passed to
     * prepareAndProcess.
     */
    public final boolean editMode;

    public MediaListSubscriber(Object sourceObject, boolean isEdit, int actionType) {
        this.action = actionType;
        source = sourceObject;
        editMode = isEdit;
    }

    @Override
    public void clean() {
        BaseEditModeModel baseEditModeModel = (BaseEditModeModel) source;
        int defaultMode = BaseEditModeModel.defaultFlag;
        // Puts the model back into the edit state captured when this object was built.
        baseEditModeModel.setEditMode(editMode);
    }

    @Override
    public void subscribe(Emitter emitter) {
        switch (action) {
            case 1: {
                boolean permissionRequested = MainViewModel.permissionRequested;
                // The stored value defaults to 1, which groups by day; any other value passes
                // false.
                int intValue = PreferenceStore.getInt(1, "all_list_as_day_month").intValue();
                boolean groupByDay = intValue == 1;
                HashMap<String, String> keyMap = PrivateDataUtil.keyMap;
                AppDatabase appDatabase = AppDatabase.DatabaseHolder.instance;
                MediumDao mediumDao = appDatabase.tagDao();
                MediaFilterType mediaFilterType = (MediaFilterType) source;
                String selection = ViewFinder.typeSelection(mediaFilterType.getValue(), "");
                List<MediumBean> listMediumBeansByQuery = mediumDao.listMediumBeansByQuery(selection);
                // When the query returns no items nothing is cached, so any earlier entry under
                // the key stays as it was.
                if (!ListUtil.isEmpty(listMediumBeansByQuery)) {
                    ArrayList buildGroupedItems = new MeduimListPresenter().buildGroupedItems(listMediumBeansByQuery, groupByDay, !editMode);
                    MeduimListPresenter.markFavorites(buildGroupedItems,
                            appDatabase.musicDao().getFavorites(ViewFinder.favoriteSelection(mediaFilterType.getValue())));
                    MediaFilterType imageType = MediaFilterType.IMAGE;
                    // The cache key starts as the image key. VIDEO and ALL replace it, and any
                    // other filter keeps the image key. Edit mode overrides all of these: VIDEO
                    // with editMode true is stored under edit_recent_data.
                    String cacheKey = "pic_recent_data";
                    if (imageType != mediaFilterType) {
                        if (MediaFilterType.VIDEO == mediaFilterType) {
                            cacheKey = "vd_recent_data";
                        } else if (MediaFilterType.ALL == mediaFilterType) {
                            cacheKey = "all_recent_data";
                        }
                    }
                    if (editMode) {
                        cacheKey = "edit_recent_data";
                    }
                    DataCacheHolder.getInstance().put(cacheKey, buildGroupedItems);
                }
                return;
            }
            default: {
                MoveCopyModel moveCopyModel = (MoveCopyModel) source;
                boolean isEdit = editMode;
                String logTag = MoveCopyModel.LOG_TAG;
                moveCopyModel.loadMediumInfo();
                // If no media was loaded, progress is reported as 1 of 1 and the restore flag is
                // cleared. If files were selected, every one is counted as failed before the
                // result toast. The branch then emits FALSE and completes early.
                if (moveCopyModel.mediaList.isEmpty()) {
                    LiveEventBus.get().with(IndexedLabel.class.getName()).post(new IndexedLabel(1, 1, CompatUtil.getString2(R.string.editor_move_tip)));
                    PrivateDataUtil.isRestoreInProgress = false;
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    if (ListUtil.isNotEmpty(moveCopyModel.selectedFiles)) {
                        moveCopyModel.totalCount = moveCopyModel.selectedFiles.size();
                        moveCopyModel.failedPaths.addAll(moveCopyModel.selectedFiles);
                        moveCopyModel.showResultToast(false);
                    }
                    emitter.onNext(Boolean.FALSE);
                    emitter.onComplete();
                    return;
                }
                // There are three outcomes. If items were processed, the database is updated, the
                // UI task runs and TRUE is emitted. If nothing was processed but there are
                // failures, a toast is shown and FALSE is emitted. If neither, FALSE is emitted
                // with no events.
                List prepareAndProcess = moveCopyModel.prepareAndProcess(false, isEdit);
                boolean isNotEmpty = ListUtil.isNotEmpty(prepareAndProcess);
                boolean isEmpty = moveCopyModel.failedPaths.isEmpty();
                boolean hasFailures = !isEmpty;
                if (isNotEmpty) {
                    AnalyticsLogger.trackDailyToolUse();
                    moveCopyModel.updateDatabaseAfterMove();
                    Activity activity = null;
                    // The activity is held through a Reference and may be gone. The result task is
                    // queued on its UI thread only while it is alive.
                    Reference activityRef = moveCopyModel.activityRef;
                    if (activityRef != null) {
                        activity = (Activity) activityRef.get();
                    }
                    if (CompatUtil.isActivityAlive(activity)) {
                        activity.runOnUiThread(new MoveResultTask(moveCopyModel, hasFailures, 2));
                    }
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    // Both numbers in the progress label are the processed count, so 5 moved items
                    // post 5 of 5.
                    LiveEventBus.get().with(IndexedLabel.class.getName()).post(new IndexedLabel(prepareAndProcess.size(), prepareAndProcess.size(), CompatUtil.getString2(R.string.editor_move_tip)));
                    emitter.onNext(Boolean.TRUE);
                } else if (!isEmpty) {
                    moveCopyModel.showResultToast(false);
                    LiveEventBus.get().with(IndexedLabel.class.getName()).post(new IndexedLabel(1, 1, CompatUtil.getString2(R.string.editor_move_tip)));
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    emitter.onNext(Boolean.FALSE);
                } else {
                    emitter.onNext(Boolean.FALSE);
                }
                // The restore flag is cleared in all three outcomes before the emitter completes.
                PrivateDataUtil.isRestoreInProgress = false;
                emitter.onComplete();
            }
        }
    }
}

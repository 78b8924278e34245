/*
 * Completes a move or copy into private storage as a reactive source, and reacts to its Boolean
 * result. subscribe loads the model's media and leaves early, emitting false, when nothing matched
 * or nothing was selected. It then checks whether the destination needs SD card access, or whether
 * free storage minus a configured reserve can hold the total size. Only then does it process the
 * files, save the results and emit. accept acts only on a true result while no sheet is showing:
 * it posts an event, logs the operation, schedules CompareDataWorker and starts screen tracking.
 * The SD-access and low-space branches post closing events but emit nothing.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.analytics.AnalyticsLogger;
import app.base.BaseApplication;
import app.config.AdConfig;
import functions.ConsumerCallback;
import app.logging.Logger2;
import reactive.DataCallback;
import reactive.Emitter;
import app.analytics2.ScreenEventTracker;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;

import com.selvovan.room.bean.Medium;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.MemoryUtils;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.service.CompareDataWorker;

import java.util.ArrayList;

public final class MoveCopyCompletionHandler implements DataCallback, ConsumerCallback {
    public final MoveCopyModel model;
    /**
     * Passed to logOperation and prepareAndProcess to tell a move from a copy.
     */
    public final boolean isMove;

    public MoveCopyCompletionHandler(MoveCopyModel m, boolean move) {
        this.model = m;
        this.isMove = move;
    }

    @Override
    public void accept(Object o) {
        Boolean result = (Boolean) o;
        MoveCopyModel m = this.model;
        // A false result, or a visible sheet, skips every follow-up step.
        if (!m.utilHelper.isSheetShowing() && result) {
            LiveEventBus.get()
                    .with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""));
            m.logOperation(true, this.isMove);
            CompareDataWorker.schedule(BaseApplication.getInstance());
            ScreenEventTracker.logStart();
        }
    }

    @Override
    public void subscribe(Emitter emitter) {
        MoveCopyModel m = this.model;
        boolean move = this.isMove;

        m.loadMediumInfo();

        // No matching media means none of the selection could be handled. Every selected file is
        // then recorded as failed, with totalCount set to the selection size, before the failure
        // toast.
        if (m.mediaList.isEmpty()) {
            LiveEventBus.get()
                    .with(IndexedLabel.class.getName())
                    .post(new IndexedLabel(1, 1, CompatUtil.getString2(R.string.all_files_private)));
            PrivateDataUtil.isRestoreInProgress = false;
            LiveEventBus.get()
                    .with(CommonHelper.decodeString("", ""))
                    .post(CommonHelper.decodeString("", ""));

            if (ListUtil.isNotEmpty(m.selectedFiles)) {
                m.totalCount = m.selectedFiles.size();
                m.failedPaths.addAll(m.selectedFiles);
                m.showResultToast(false);
            }

            emitter.onNext(false);
            emitter.onComplete();
            return;
        }

        if (ListUtil.isEmpty(m.selectedFiles)) {
            emitter.onNext(false);
            emitter.onComplete();
            return;
        }

        m.loadMediumInfo();

        long totalBytes = 0;
        boolean hasExternalPath = false;

        // Sums the byte sizes of all loaded media. The destination check does not depend on the
        // item, so it sets the flag on the first pass whenever the destination is on external
        // storage.
        for (int i2 = 0; i2 < m.mediaList.size(); i2++) {
            totalBytes += ((Medium) m.mediaList.get(i2)).size;
            if (!hasExternalPath && com.selvovan.util.MediaFileUtils.isInExternalStorage(m.destinationDir)) {
                hasExternalPath = true;
            }
        }

        // SD access is requested on the UI thread through CollageTask mode 17 only up to Android
        // 10, with no persisted tree URI and a non-null utilHelper.
        if (hasExternalPath && VersionUtils.isAtMostAndroid10() && !FileUtil.hasPersistedSdTreeUri()
                && VersionUtils.isAtMostAndroid10() && m.utilHelper != null) {
            m.activityRef.get().runOnUiThread(new gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask(m, 17));
        } else {
            // Division truncates to whole megabytes. For example, 52,428,800 bytes gives 50 MB,
            // and 1,048,575 bytes gives 0.
            long totalMB = totalBytes / 1024L / 1024L;
            long availMB = MemoryUtils.getAvailableStorage() / 1024L / 1024L;
            long minReq = AdConfig.getMinRamToOpen();

            // The free space must cover the total after keeping the configured reserve. With 1000
            // MB available and a 200 MB reserve, up to 800 MB passes; a 900 MB transfer goes to
            // the failure toast.
            if (totalMB <= availMB - minReq) {
                ArrayList resultList = m.prepareAndProcess(true, move);
                Logger2.infoTag(MoveCopyModel.LOG_TAG, CommonHelper.decodeString("", "") + resultList.size());

                boolean hasResults = ListUtil.isNotEmpty(resultList);
                boolean hasNoFailures = m.failedPaths.isEmpty();

                // On success the results are saved and a label with the result count is posted.
                // The method then returns, skipping the closing posts at the end.
                if (hasResults) {
                    AnalyticsLogger.trackDailyToolUse();
                    m.saveToDatabase(resultList);
                    LiveEventBus.get()
                            .with(IndexedLabel.class.getName())
                            .post(new IndexedLabel(resultList.size(), resultList.size(), CompatUtil.getString2(R.string.all_files_private)));
                    PrivateDataUtil.isRestoreInProgress = false;
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }

                // With no results and no failures, the method returns without emitting anything.
                if (!hasNoFailures) {
                    m.showResultToast(false);
                    LiveEventBus.get()
                            .with(IndexedLabel.class.getName())
                            .post(new IndexedLabel(1, 1, CompatUtil.getString2(R.string.all_files_private)));
                    LiveEventBus.get()
                            .with(CommonHelper.decodeString("", ""))
                            .post(CommonHelper.decodeString("", ""));
                    PrivateDataUtil.isRestoreInProgress = false;
                    emitter.onNext(false);
                    emitter.onComplete();
                }
                return;
            }

            // The low-space toast is posted only when the activity is still alive. Execution then
            // falls through to the closing posts.
            if (CompatUtil.isActivityAlive(m.activityRef.get())) {
                m.activityRef.get().runOnUiThread(
                        new FailureResultToastTask(m, availMB, totalMB, minReq)
                );
            }
        }

        // These posts run only after the SD-access branch or the low-space branch.
        LiveEventBus.get()
                .with(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""));
        LiveEventBus.get()
                .with(IndexedLabel.class.getName())
                .post(new IndexedLabel(1, 1, CompatUtil.getString2(R.string.all_files_private)));
    }
}

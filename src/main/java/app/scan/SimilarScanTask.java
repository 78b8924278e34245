/*
 * Starts a similar-image scan in the background (action 0) or shows the scanning animation on the
 * main thread (any other action). Action 0 first clears stored results when the saved bundle-size
 * or cache-limit setting differs from the current config, then loads image paths. With no images
 * it posts the empty-scan report. When nothing changed since the last scan, it reuses the stored
 * result through a collage task unless a rescan was forced. Otherwise, it posts the animation
 * task, records scan flags and the media id, and hands the path list to the model's engine, which
 * runs on a lazily created single-thread executor.
 */
package app.scan;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.selvovan.room.AppDatabase;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.dornera.SimilarModel;

import gallery.photogallery.pictures.vault.album.activity.MoreActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel;
import gallery.photogallery.pictures.vault.album.databinding.ActivityMoreNewBinding;

import app.base.AppConfig;
import app.base.BaseApplication;
import app.dispatch5.StorageUtils;
import app.editor.support.PrivateDataUtil;
import debug.DebugLog;
import prefs.PreferenceStore;
import similarity.SimilarityConfig;
import tasks.TaskRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public final class SimilarScanTask implements Runnable {

    // 0: start the similar scan in the background, 1: show the scanning animation
    public final int action;

    public final ScanFileModel model;

    /**
     * Action 0 must run off the main thread because it queries the database; action 1 is posted to
     * the main handler by action 0.
     */
    public SimilarScanTask(ScanFileModel scanFileModel, int i) {
        this.action = i;
        this.model = scanFileModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ScanFileModel scanFileModel = this.model;
                SimilarModel similarModel = scanFileModel.similarModel;
                // Without a similarity model there is nothing to scan, and action 0 returns doing
                // nothing.
                if (similarModel != null) {
                    // A missing setting reads as -1, so a stored value that does not equal the
                    // current bundleSize wipes all stored similar results and forces a rescan.
                    if (PreferenceStore.getInt(-1, CommonHelper.join("", "")) != SimilarityConfig.bundleSize) {
                        HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                        AppDatabase.Holder.instance.similarResultDao().deleteAll();
                        String bundleKey = CommonHelper.join("", "");
                        PreferenceStore.setSetting(-1, bundleKey);
                        // Resetting lastRefreshTime to 0 keeps the media-id comparison in the
                        // reuse test below from matching, unless a media id is itself 0.
                        PrivateDataUtil.lastRefreshTime = 0L;
                        scanFileModel.needRescan = true;
                    } else {
                        scanFileModel.needRescan = false;
                    }
                    // A second, separate check against cacheLimitMb; a mismatch here also wipes
                    // results and forces a rescan even if the bundle check passed.
                    if (PreferenceStore.getInt(-1, CommonHelper.join("", "")) != SimilarityConfig.cacheLimitMb) {
                        HashMap<String, String> hashMap2 = PrivateDataUtil.pathToNameMap;
                        AppDatabase.Holder.instance.similarResultDao().deleteAll();
                        PreferenceStore.setSetting("", CommonHelper.join("", ""));
                        PrivateDataUtil.lastRefreshTime = 0L;
                        scanFileModel.needRescan = true;
                    } else {
                        // needRescan keeps what the bundle-size check above set
                    }
                    HashMap<String, String> hashMap3 = PrivateDataUtil.pathToNameMap;
                    AppDatabase appDatabase2 = AppDatabase.Holder.instance;
                    List<String> imagePaths = appDatabase2.mediaDao().getImagePaths();
                    // With no image paths, the empty-scan report (SimilarKeySaveTask action 1) is
                    // posted to the main thread and no scan starts.
                    if (ListUtil.isEmpty(imagePaths)) {
                        MainHandler.getInstance().post(new SimilarKeySaveTask(scanFileModel, 1));
                        return;
                    }
                    Uri contentUri = MediaStore.Files.getContentUri(CommonHelper.join("", ""));
                    // The media id read for this content Uri is compared with lastRefreshTime
                    // below and stored afterwards, so the next run can tell whether media changed.
                    long mediaId = StorageUtils.getMediaId(BaseApplication.getInstance(), contentUri);
                    PrivateDataUtil.lastSaveTime = appDatabase2.mediaDao().getLatestTime();
                    // Nothing changed since the last scan: reuse the stored result
                    if ((PrivateDataUtil.lastScanTime == PrivateDataUtil.lastSaveTime
                            || PrivateDataUtil.lastRefreshTime == mediaId && PrivateDataUtil.hasScanned)
                            && PreferenceStore.getSetting(-1L, CommonHelper.join("", "")) >= 0L
                            && PreferenceStore.getBoolean(CommonHelper.join("", ""), false)
                            == PreferenceStore.getBoolean(CommonHelper.join("", ""), false)) {
                        // In the reuse case no scan runs; if no rescan is pending, a collage task
                        // is posted and the method ends, and otherwise the flag is cleared and a
                        // full scan follows.
                        scanFileModel.active = false;
                        PrivateDataUtil.lastRefreshTime = mediaId;
                        if (!scanFileModel.needRescan) {
                            MainHandler.getInstance().post(new CollageTask(scanFileModel, 28));
                            return;
                        }
                        scanFileModel.needRescan = false;
                    }
                    // Posting the animation first lets the screen show progress while the engine
                    // setup below runs in the background.
                    MainHandler.getInstance().post(new SimilarScanTask(scanFileModel, 1));
                    String trueKey = CommonHelper.join("", "");
                    PreferenceStore.setSetting(Boolean.TRUE, trueKey);
                    String falseKey = CommonHelper.join("", "");
                    Boolean no = Boolean.FALSE;
                    PreferenceStore.setSetting(no, falseKey);
                    // Recorded before the scan starts, so a later run with the same media id can
                    // take the reuse path.
                    PrivateDataUtil.lastRefreshTime = mediaId;
                    boolean debug = AppConfig.debug;
                    PreferenceStore.setSetting(no, "had_scan_similar");
                    // Marks the model as scanning; the reuse path sets this to false instead.
                    scanFileModel.active = true;
                    SimilarModel engine = scanFileModel.similarModel;
                    engine.pathList = imagePaths;
                    // The engine receives both the raw path list and the model paired with the
                    // same list, so results can be delivered back to this model.
                    engine.scanTask = new SimilarScanArgs(scanFileModel, imagePaths);
                    engine.startTime = System.currentTimeMillis();
                    DebugLog.log("startSimilarScan-" + engine.startTime);
                    // The counter is static and shared, so it is zeroed here to start each scan's
                    // count from 0.
                    SimilarModel.sharedCounter = 0;
                    if (engine.pathList.size() == 0) {
                        throw new SecurityException("");
                    }
                    // Only lists of more than 10000 paths can lower maxParallelism to 1, and only
                    // when the model check passes.
                    if (engine.pathList.size() > 10000 && "".contains(Build.MODEL)) {
                        engine.maxParallelism = 1;
                    }
                    // Results from an earlier scan are cleared so the new run does not mix with
                    // them.
                    engine.resultList.clear();
                    // The executor is created once and then reused, so scans submitted later queue
                    // on the same single thread.
                    if (engine.executor == null) {
                        engine.executor = Executors.newSingleThreadExecutor();
                    }
                    engine.executor.submit(new TaskRunnable(engine, 14));
                }
                return;
            default:
                // With no callback set, the animation step does nothing; otherwise it shows and
                // starts the animation and hides the text view while the scan runs.
                MoreActivity.ScanCallback privateAlbumSafCallback = this.model.scanCallback;
                if (privateAlbumSafCallback != null) {
                    MoreActivity privateAlbumSafActivity = privateAlbumSafCallback.getActivity();
                    ((ActivityMoreNewBinding) privateAlbumSafActivity.viewBinding).lottieAnimationView1.setVisibility(View.VISIBLE);
                    ((ActivityMoreNewBinding) privateAlbumSafActivity.viewBinding).lottieAnimationView1.playAnimation();
                    ((ActivityMoreNewBinding) privateAlbumSafActivity.viewBinding).typeFaceTextView9.setVisibility(View.INVISIBLE);
                }
                return;
        }
    }
}

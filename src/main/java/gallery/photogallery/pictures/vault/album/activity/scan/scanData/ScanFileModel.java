/*
 * Drives the file scans for the screen held in activity by following its lifecycle. onCreate
 * builds a three-thread pool and submits the media-size and scan-size tasks. It adds the
 * similar-picture scan only when permission is granted, and otherwise reports completion through
 * scanCallback. It then calls startScan, which runs the junk scan through JunkScanViewModel. On
 * destroy, the pool either gets a task that saves similar-picture keys, when allPaths has entries,
 * or is shut down at once; the activity reference and the handler are then released.
 */
package gallery.photogallery.pictures.vault.album.activity.scan.scanData;

import settings.CacheSettings;
import similarity.FileInfo;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.base.BaseApplication;
import app.editor.support.PrivateDataUtil;
import app.scan.MediaSizeTask;
import app.scan.ScanSizeTask;
import app.scan.SimilarKeySaveTask;
import app.scan.SimilarScanTask;
import app.util4.AppUtils;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.dornera.SimilarModel;

import gallery.photogallery.pictures.vault.album.activity.MoreActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import callback.ModelCallback;

import phone.cleaner.cache.junk.clean.JunkScanViewModel;

import prefs.PreferenceStore;

/**
 * Lifecycle observer that starts the file scans and shuts down their executor.
 */
public class ScanFileModel implements DefaultLifecycleObserver {

    public MoreActivity activity;
    public boolean started;
    public boolean active;
    public JunkScanViewModel junkViewModel;
    public ArrayList allPaths;
    public HashMap<String, FileInfo> miniTally;
    /**
     * volatile, so a write to it is visible to other threads without locking.
     */
    public volatile boolean cancelled;
    public boolean needRescan;
    /** Files at least this large count as big files. */
    public long bigFileThreshold;
    public boolean autoScan;
    /** Full-screen ads may show on this screen. */
    public boolean enabled;
    public ThreadPoolExecutor executor;
    public SimilarModel similarModel;
    public ArrayList fileList;

    public Handler handler;

    public MoreActivity.ScanCallback scanCallback;

    public long lastUpdateTime;


    @Override
    public final void onCreate(LifecycleOwner owner) {
     try {
         // The pool has three core and three maximum threads over an unbounded queue. Extra tasks
         // wait in the queue instead of adding threads, so DiscardPolicy drops tasks only once the
         // pool is shut down.
         executor = new ThreadPoolExecutor(3, 3, 0L,
                 TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                 new ThreadPoolExecutor.DiscardPolicy());

         // The pool already exists when this check returns early, so onDestroy still finds an
         // executor to shut down.
         if (!CompatUtil.isActivityAlive(activity)) {
             return;
         }
         junkViewModel = new JunkScanViewModel();

         similarModel = new SimilarModel(activity);

         executor.submit(new MediaSizeTask(ScanFileModel.this));
         executor.submit(new ScanSizeTask(ScanFileModel.this));

         // Without permission the similar scan is skipped and scanCallback reports completion
         // directly. A null scanCallback here throws, and the catch below then ends onCreate
         // before startScan runs.
         if (!PermissionHelper.isPermissionGranted()){
             scanCallback.onScanComplete();
         }else {
             executor.submit(new SimilarScanTask(ScanFileModel.this, 0));
         }

         // Below Android 12 startScan always runs here. From Android 12 on it runs only while
         // started is false.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {


             startScan();

         } else {

             if (!started){

                 startScan();

             }

         }
     }catch (Exception ee){


     }
    }

    /**
     * Without permission it saves a status through PreferenceStore.saveStatus(0, ...), reports a
     * size of 0 to scanCallback if one is set, and stops. Otherwise it sets the application
     * context, refreshes CacheSettings and starts the junk scan, whose results return through a
     * ModelCallback that wraps this object. junkViewModel is assigned in onCreate, so it must run
     * first.
     */
    public final void startScan() {

        if (!PermissionHelper.isPermissionGranted()) {

            String status = CommonHelper.decodeString("", "");

            PreferenceStore.saveStatus(0, status);

            MoreActivity.ScanCallback callback = scanCallback;
            if (callback != null) {
                callback.onSizeUpdated(0L);
            }


            return;
        }
        AppUtils.appContext = BaseApplication.getInstance();


        CacheSettings.INSTANCE.refresh();


        if (!PrivateDataUtil.isDebugEnabled) {
            Log.e(CommonHelper.decodeString("", ""), PrivateDataUtil.intervalSeconds + CommonHelper.decodeString("", ""));
        }


        HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;


        junkViewModel.startScan(new ModelCallback(ScanFileModel.this, 4));

    }


    @Override
    public final void onDestroy(LifecycleOwner owner) {

        // With collected paths, the pool stays running so that SimilarKeySaveTask can be queued.
        // Without them, shutdownNow interrupts running tasks and drops queued ones. An exception
        // from submit is ignored.
        if (ListUtil.isNotEmpty(allPaths)) {

            ThreadPoolExecutor pool = executor;
            if (pool != null) {
                try {
                    pool.submit(new SimilarKeySaveTask(ScanFileModel.this, 0));
                } catch (Exception ignored) {
                }
            }

        } else {
            ThreadPoolExecutor pool = executor;
            if (pool != null && !pool.isShutdown()) {
                executor.shutdownNow();

            }
        }


        // Clearing the activity and removing every pending handler message and callback keep
        // queued posts from reaching the destroyed screen.
        this.activity = null;
        if (handler != null) {

            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        active = false;
    }


}

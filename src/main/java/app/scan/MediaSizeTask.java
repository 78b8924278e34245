/*
 * Sums the size of media recorded since the scan model's last update time and hands the total back
 * to the screen in two steps. The background instance (kind 0) folds pending media into the list,
 * adds up the sizes, stores the sum in preferences, posts a kind-1 copy of itself to the main
 * handler and sends an event. On the main thread, the kind-1 instance shows the scan result only
 * if the owning activities are still alive.
 */
package app.scan;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.Medium;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.liveeventbus.LiveEventPoster;

import gallery.photogallery.pictures.vault.album.activity.MoreActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel;

import app.editor.support.PrivateDataUtil;
import prefs.PreferenceStore;

import java.util.HashMap;
import java.util.List;

public final class MediaSizeTask implements Runnable {

    // 0: sum the media size in the background, 1: report the result on the main thread
    public final int kind;

    /**
     * Shared by both phases; the kind-1 copy gets the same model so it reports on the screen that
     * asked.
     */
    public final ScanFileModel model;

    public MediaSizeTask(ScanFileModel scanFileModel) {
        this.kind = 0;
        this.model = scanFileModel;
    }

    /**
     * Builds the main-thread phase; case 0 calls this when posting its result.
     */
    public MediaSizeTask(ScanFileModel scanFileModel, long j) {
        this.kind = 1;
        this.model = scanFileModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScanFileModel scanFileModel = this.model;
        switch (this.kind) {
            case 0:
                HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                AppDatabase appDatabase = AppDatabase.Holder.instance;
                // Pending media are handed to updateMediaList before the sum is read, so the query
                // below sees the list after that update.
                List<Medium> pendingMedia = appDatabase.mediaDao().getPendingMedia();
                if (ListUtil.isNotEmpty(pendingMedia)) {
                    PrivateDataUtil.updateMediaList(pendingMedia);
                }
                // Only media newer than lastUpdateTime count; for example, two new items of 100
                // and 250 bytes give a total of 350.
                List<Medium> list = appDatabase.mediaDao().getMediaSince(scanFileModel.lastUpdateTime);
                long fileSize = 0;
                for (int i = 0; i < list.size(); i++) {
                    fileSize += list.get(i).size;
                }
                String sizeKey = CommonHelper.join("", "");
                PreferenceStore.setSetting(fileSize, sizeKey);
                // The result is shown from the main thread because views may only be touched
                // there, while the query above stays in the background.
                MainHandler.getInstance().post(new MediaSizeTask(scanFileModel, fileSize));
                String eventValue = CommonHelper.join("", "");
                LiveEventPoster.post(CommonHelper.join("", ""), String.class, eventValue);
                return;
            default:
                // The activity may have been closed during the background sum, so both the model's
                // activity and the callback's activity must be alive, and the binding must be set,
                // before the result is drawn.
                if (CompatUtil.isActivityAlive(scanFileModel.activity)) {
                    MoreActivity.ScanCallback scanCallback = scanFileModel.scanCallback;
                    if (scanCallback != null) {
                        MoreActivity scanCallbackActivity = scanCallback.getActivity();
                        if (CompatUtil.isActivityAlive(scanCallbackActivity) && scanCallbackActivity.viewBinding != null) {
                            MoreActivity.showScanResult(scanCallbackActivity);
                        }
                    }
                }
                return;
        }
    }
}

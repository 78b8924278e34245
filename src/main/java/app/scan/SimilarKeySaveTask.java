/*
 * Finishes a similarity scan in one of two ways chosen by the action code. Action 0 turns each
 * FileInfo collected in the model into a SimilarKey row with its path and image key, inserts them
 * all in one call, then stops the model's executor. Any other action resets a stored setting to 0
 * and tells the scan callback that the scan is complete; the similar-scan task posts this form
 * when no image paths exist.
 */
package app.scan;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.SimilarKey;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel;

import app.editor.support.PrivateDataUtil;
import prefs.PreferenceStore;
import similarity.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class SimilarKeySaveTask implements Runnable {

    // 0: store the pending similarity keys, 1: report an empty scan
    public final int action;

    public final ScanFileModel scanFileModel;

    /**
     * Action 0 saves keys, and any other value, in practice 1, takes the empty-scan report path.
     */
    public SimilarKeySaveTask(ScanFileModel scanFileModel, int i) {
        this.action = i;
        this.scanFileModel = scanFileModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int pendingFileListSize = 0;
        switch (this.action) {
            case 0:

                ArrayList<SimilarKey> similiarKeyList = new ArrayList<>();

                // One row is built per collected FileInfo, in list order, copying picPath and
                // grayStr; an empty list inserts an empty batch.
                while (pendingFileListSize < scanFileModel.allPaths.size()) {
                    SimilarKey similarityEntity = new SimilarKey();
                    similarityEntity.path = ((FileInfo) scanFileModel.allPaths.get(pendingFileListSize)).picPath;
                    similarityEntity.imageKey = ((FileInfo) scanFileModel.allPaths.get(pendingFileListSize)).grayStr;
                    similiarKeyList.add(similarityEntity);
                    ++pendingFileListSize;
                }
                HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                // All rows go to the DAO in a single insertAll call rather than one call per row.
                AppDatabase.Holder.instance.similarKeyDao().insertAll(similiarKeyList);
                // The executor is stopped after the insert; shutdownNow also interrupts tasks
                // still running on it, and the isShutdown check skips this if it has already
                // stopped.
                if (!scanFileModel.executor.isShutdown()) {
                    scanFileModel.executor.shutdownNow();
                }
                return;
            default:
                // The callback is used only while the activity is alive and a callback is set, so
                // a closed screen gets no completion call.
                if (CompatUtil.isActivityAlive(scanFileModel.activity) && scanFileModel.scanCallback != null) {
                    String settingKey = CommonHelper.join("", "");
                    PreferenceStore.setSetting(0, settingKey);
                    scanFileModel.scanCallback.onScanComplete();
                }
                return;
        }
    }
}

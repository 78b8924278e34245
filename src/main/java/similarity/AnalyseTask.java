/*
 * Handles one picture of a similar-photo scan. It refreshes the picture's size and time from disk,
 * and computes its gray fingerprint when none is stored and the file is within the size limit.
 * Pictures that have a fingerprint join the model's scannedPics, and the running count is posted
 * on process_similar. The latch is counted down in finally, so a waiter is released once every
 * task has ended, even one that was cancelled or failed.
 */
package similarity;

import com.dornera.SimilarModel;
import com.ga.editor.basecommon.liveeventbus.LiveEventPoster;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Works out the fingerprint of one picture of a scan and reports the progress. */
public final class AnalyseTask implements Runnable {
    private final SimilarModel model;
    private final List<FileInfo> files;
    private final int index;
    private final CountDownLatch latch;

    public AnalyseTask(SimilarModel model, List<FileInfo> files, int index, CountDownLatch latch) {
        this.model = model;
        this.files = files;
        this.index = index;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            if (model.cancelled) {
                return;
            }
            FileInfo info = files.get(index);
            File file = new File(info.picPath);
            info.picSize = file.length();
            info.picTime = file.lastModified();
            // Example: with cacheLimitMb at 10 the limit is 10 * 1024 * 1024 = 10485760 bytes, so
            // a larger file with no stored fingerprint is left out of the results.
            if (info.grayStr == null && info.picSize <= SimilarityConfig.cacheLimitMb * 1024L * 1024L) {
                info.grayStr = FileSimilarity.grayString(info.picPath);
            }
            if (info.grayStr != null) {
                model.scannedPics.add(info);
            }
            ProgressEvent event = new ProgressEvent();
            // Every task shares this counter, so the increment runs under the class lock and gives
            // each event its own count.
            synchronized (SimilarModel.class) {
                event.count = ++SimilarModel.sharedCounter;
            }
            LiveEventPoster.postToKey(event, ProgressEvent.class, "process_similar");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            latch.countDown();
        }
    }
}

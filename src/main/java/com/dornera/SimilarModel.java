/*
 * Finds groups of similar images and reports scan progress and completion through an event bus.
 * startScan submits one AnalyseTask per input index to a work-stealing pool and waits on a latch
 * sized to the input. It then copies scannedPics into resultList and calls compareAll, which pairs
 * files into similarGroups. finishScan sums the sizes of grouped files into totalSize and posts
 * "complete_similar". onCreate subscribes to the progress, compare and completion events and
 * forwards them to scanTask's callback: the analyse phase maps to 0–70, the compare phase to
 * 70–100, and completion hands the groups to a SimilarResultSaver.
 */
package com.dornera;

import similarity.AnalyseTask;
import similarity.FileInfo;
import similarity.FileSimilarity;
import similarity.ProgressEvent;

import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.dispatch.DeferredActionRunnable;
import app.scan.SimilarScanArgs;
import app.editor.support.PrivateDataUtil;

import com.adjust.sdk.SimilarResultSaver;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.ThreadUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.liveeventbus.LiveEventPoster;

import gallery.photogallery.pictures.vault.album.activity.MoreActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;
import debug.DebugLog;

public class SimilarModel implements DefaultLifecycleObserver {
    public long startTime;
    /**
     * Checked between most steps of startScan, splitList and compareAll; once true they return or
     * stop looping early, and startScan then never reaches finishScan.
     */
    public boolean cancelled;
    public ExecutorService workPool;
    /**
     * Snapshot source for the compare phase: after the latch releases, startScan copies it into
     * resultList and passes it to compareAll.
     */
    public volatile CopyOnWriteArrayList<FileInfo> scannedPics = new CopyOnWriteArrayList<>();
    /**
     * Static, so it is shared by every instance; both resetState and onCreate clear it.
     */
    public static final ArrayList<String> scanResults = new ArrayList<>();
    public volatile CopyOnWriteArrayList<FileInfo> resultList = new CopyOnWriteArrayList<>();
    /**
     * Constant true, so compareAll posts every visited file on the "compare" key, which drives the
     * 70–100 progress range.
     */
    public final boolean notifyCompare = true;
    public int maxParallelism;
    /**
     * Written by finishScan and read by the "complete_similar" observer, which recomputes the sum
     * itself when it still reads 0.
     */
    public volatile long totalSize = 0;
    /**
     * Only shut down here, in onDestroy; startScan uses workPool instead.
     */
    public ExecutorService executor;
    /**
     * When null, all three observers registered in onCreate ignore their events.
     */
    public SimilarScanArgs scanTask;

    public SimilarModel() {
        // maxThreads capped at 10, e.g. 4 cores give 9 while 8 cores give 17, which is capped to
        // 10.
        this.maxParallelism = maxThreads > 10 ? 10 : maxThreads;
    }

    /**
     * A null activity throws SecurityException; otherwise the model registers itself on the
     * activity lifecycle so onCreate and onDestroy are called.
     */
    public SimilarModel(MoreActivity moreActivity) {
        this.maxParallelism = maxThreads > 10 ? 10 : maxThreads;
        if (moreActivity == null) {
            throw new SecurityException("\u8bf7\u4f20\u5165ComponentActivity...");
        } else {
            SoftReference<MoreActivity> weakReference = new SoftReference<>(moreActivity);
            ComponentActivity componentActivity = weakReference.get();
            if (componentActivity == null) {
                return;
            }
            componentActivity.getLifecycle().addObserver(this);
        }
    }

    public List<String> pathList = new ArrayList();
    // Groups of similar files, keyed by the path of the first file of each group
    public volatile ConcurrentHashMap<String, HashSet<String>> similarGroups = new ConcurrentHashMap<>();

    /**
     * groupedPics, tempList, pathList and pathBuffer are only cleared, by resetState, in the code
     * here.
     */
    public final ConcurrentHashMap<String, List<FileInfo>> groupedPics = new ConcurrentHashMap<>();


    public final ArrayList<FileInfo> tempList = new ArrayList<>();

    /**
     * taskGroupIndex is passed as the parallelism of the pool, which is created on the first call
     * and reused after that. The call blocks its thread until the analysis finishes.
     */
    public final void startScan(ArrayList<FileInfo> filePaths, int taskGroupIndex) {
        if (cancelled) return;
        if (workPool == null && workPool == null) {
            workPool = Executors.newWorkStealingPool(taskGroupIndex);
        }

        if (cancelled) return;
        // await returns only after filePaths.size() count-downs, so each submitted task must count
        // the latch down exactly once. An empty list gives a zero latch, and await returns at
        // once.
        CountDownLatch countDownLatch = new CountDownLatch(filePaths.size());
        DebugLog.d("similarScan data analyse start");
        for (int i = 0; i < filePaths.size(); i++) {
            if (cancelled) return;
            workPool.submit(new AnalyseTask(this, filePaths, i, countDownLatch));
        }

        try {
            // Returning here skips the wait, so tasks that were already submitted keep running in
            // the pool.
            if (cancelled) return;
            countDownLatch.await();
        } catch (InterruptedException e) {
            // An interrupt is only logged; unless cancelled, the scan goes on to compare whatever
            // scannedPics holds.
            if (cancelled) return;
            e.printStackTrace();
        }
        DebugLog.d("similarScan data analyse end");
        if (cancelled) return;
        try {
            resultList.clear();
            resultList.addAll(scannedPics);

            DebugLog.d("similarScan start compare");
            // Exceptions from comparing are printed and swallowed, so finishScan still runs on a
            // partial result.
            compareAll(scannedPics);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cancelled) return;
        finishScan();
    }


    public final void finishScan() {

        // Sum the size of every file found in a similar group
        long totalS = 0;
        for (Map.Entry<String, HashSet<String>> entry : similarGroups.entrySet()) {
            HashSet<String> stringHashSet = entry.getValue();
            if (stringHashSet != null && stringHashSet.size() > 0) {
                Iterator<String> iterator = stringHashSet.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    File file = new File(next);
                    totalS += file.length();
                }
            }
        }
        totalSize = totalS;
        // Triggers the completion observer registered in onCreate. The preference write and the
        // elapsed-time log, which relies on startTime being set, follow it.
        LiveEventPoster.postToKey("complete_similar", String.class, "complete_similar");
        PreferenceStore.save("", "add_path");
        DebugLog.d("similarScanComplete-"+System.currentTimeMillis());
        DebugLog.d("similarScanAllTime-"+(System.currentTimeMillis()-startTime));
    }

    /**
     * Splits list into splitNum contiguous subList views; the first (size % splitNum) parts get
     * one extra element. Example: 10 items, 3 parts gives average 3 and remainder 1, so the parts
     * are [0,4), [4,7) and [7,10). If splitNum is larger than the size, the trailing parts are
     * empty, and a splitNum of 0 throws ArithmeticException from the modulo.
     */
    public final ArrayList<List<FileInfo>> splitList(int splitNum, List<FileInfo> list) {
        ArrayList<List<FileInfo>> arrayList = new ArrayList<>();
        int lastListSizeAdd = list.size() % splitNum;
        int averageSize = list.size() / splitNum;
        if (list.size() > 1) {
            // Number of parts so far that took one extra element from the remainder
            int offset = 0;
            for (int i = 0; i < splitNum; i++) {
                if (cancelled) return arrayList;
                int fromIndex = i * averageSize + offset;
                int toIndex;
                if (lastListSizeAdd > 0) {
                    toIndex = (i + 1) * averageSize + offset + 1;
                    lastListSizeAdd--;
                    offset++;
                } else {
                    toIndex = (i + 1) * averageSize + offset;
                }
                arrayList.add(list.subList(fromIndex, toIndex));
            }
        } else {
            // With zero or one element, the whole list is returned as a single part.
            arrayList.add(list);
        }
        return arrayList;
    }


    public final ArrayList<String> pathBuffer = new ArrayList<>();

    /**
     * Clears the instance collections and the static scanResults, so other instances lose those
     * results too.
     */
    public final void resetState() {
        pathList.clear();
        similarGroups.clear();
        groupedPics.clear();
        tempList.clear();
        resultList.clear();
        scannedPics.clear();
        scanResults.clear();
        pathBuffer.clear();
    }


    /**
     * Compares each file with every later file (O(n²) calls to isSimilar). pathMap marks both
     * paths of each matched pair with a positive timestamp, and a later file marked this way is
     * skipped as pic2. Example: with A~B, A~C and B~C, the pass for A builds the group A={A,B,C},
     * and the pass for B skips C, so B~C is never compared.
     */
    public final void compareAll(CopyOnWriteArrayList<FileInfo> compareList) {

        if (cancelled) return;
        DebugLog.d("Similar--start compare:--");
        DebugLog.d("Similar--compareSize:" + compareList.size());
        HashMap<String, Long> pathMap = new HashMap<>();
        for (int i = 0; i < compareList.size(); i++) {
            DebugLog.d("Similar---compare:" + i + "  path:" + compareList.get(i).picPath);
            if (cancelled) break;
            FileInfo pic = compareList.get(i);
            // The stored position is what the "compare" observer turns into a progress value.
            pic.index = i;
            // Report compare progress to the UI
            if (notifyCompare)
                LiveEventPoster.postToKey(pic, FileInfo.class, "compare");
            if (cancelled) return;
            String path1 = pic.picPath;
            if (cancelled) break;
            for (int j = i + 1; j < compareList.size() && !cancelled; j++) {
                FileInfo pic2 = compareList.get(j);
                Long value = pathMap.get(pic2.picPath);
                // Skip files already matched into a group
                if (value == null || value <= 0) {
                    boolean callback = FileSimilarity.isSimilar(pic, pic2, cancelled);
                    if (cancelled) break;
                    if (callback) {
                        String path2 = pic2.picPath;
                        pathMap.put(path2, System.currentTimeMillis());
                        pathMap.put(path1, System.currentTimeMillis());
                        if (cancelled) return;
                        DebugLog.d("similarPath-" + path1 + "," + path2);
                        // Groups are keyed by the path of the outer file, so every match found
                        // during one pass of i lands in the same set.
                        if (similarGroups.get(path1) == null) {
                            HashSet<String> group = new HashSet();
                            group.add(pic.picPath);
                            group.add(pic2.picPath);
                            similarGroups.put(path1, group);
                        } else {
                            HashSet<String> group = similarGroups.get(path1);
                            group.add(pic2.picPath);
                        }
                    }
                    if (cancelled) return;

                    // Logged only when the last file is actually compared, not when it is skipped.
                    if (j == compareList.size() - 1) {
                        DebugLog.d("Similar---compare:end");
                    }
                }
            }
        }
    }


    public final int batchSize = 50;

    /**
     * For example, 4 cores give 4 * 2 + 1 = 9.
     */
    public static final int maxThreads = Runtime.getRuntime().availableProcessors() * 2 + 1;

    /**
     * Serialises four fields of each file into a JSON array string, in list order.
     */
    public static String toJson(CopyOnWriteArrayList<FileInfo> photos) throws JSONException {
        JSONArray array = new JSONArray();
        for (FileInfo p : photos) {
            JSONObject obj = new JSONObject();
            obj.put("picPath", p.picPath);
            obj.put("picSize", p.picSize);
            obj.put("picTime", p.picTime);
            obj.put("grayStr", p.grayStr);
            array.put(obj);
        }

        return array.toString();
    }

    public static volatile int sharedCounter;

    @Override
    public final void onCreate(LifecycleOwner owner) {
        if (owner == null) {
            return;
        }
        // Observers are tied to owner. Progress values depend on scanTask.items, not on the list
        // given to startScan.
        scanResults.clear();
        LiveEventBus.get().with("process_similar").observe(owner, new Observer() {
            @Override
            public void onChanged(Object obj) {
                int i;
                ProgressEvent progressEvent = (ProgressEvent) obj;
                if (scanTask != null) {

                    i = progressEvent.count;
                    List<String> filePaths = scanTask.items;

                    // The analyse phase fills 0-70% of the progress bar
                    int progress = (int) (((i) / (filePaths.size() + 0.0f)) * 70);
                    ScanFileModel scanModel = scanTask.model;
                    if (CompatUtil.isActivityAlive(scanModel.activity) && scanModel.scanCallback != null) {
                        if (i == filePaths.size()) {
                            scanModel.scanCallback.onProgress(70);
                        } else {
                            scanModel.scanCallback.onProgress(progress);
                        }
                    }

                }
            }
        });
        try {
            LiveEventBus.get().with("complete_similar").observe(owner, new Observer() {
                @Override
                public void onChanged(Object obj) {
                    String str = (String) obj;

                    if (scanTask != null) {
                        ConcurrentHashMap<String, HashSet<String>> map = similarGroups;
                        long totalSz = totalSize;
                        // A zero total, for example when the event arrives before finishScan has
                        // stored it, is recomputed here from the same group map. With no groups it
                        // is still 0.
                        if (totalSz == 0) {
                            long totalS = 0;
                            for (Map.Entry<String, HashSet<String>> entry : map.entrySet()) {
                                HashSet<String> stringHashSet = entry.getValue();
                                if (stringHashSet != null && stringHashSet.size() > 0) {
                                    Iterator<String> iterator = stringHashSet.iterator();
                                    while (iterator.hasNext()) {
                                        String next = iterator.next();
                                        File file = new File(next);
                                        totalS += file.length();

                                    }
                                }
                            }
                            totalSz =totalS;
                        }
                        ScanFileModel scanModel = scanTask.model;
                        // Marks the scan inactive and stores two preference entries under keys
                        // from FileSimilarity. It then submits the group map and total to a
                        // SimilarResultSaver on the model's executor, copies lastSaveTime into
                        // lastScanTime and posts a follow-up event.
                        scanModel.active = false;
                        String readString = CommonHelper.decodeString("", "");
                        PreferenceStore.save(FileSimilarity.scanCompleteValue, readString);
                        String readString2 = CommonHelper.decodeString("", "");
                        PreferenceStore.save(FileSimilarity.resultCompleteValue, readString2);

                        scanModel.executor.submit(new SimilarResultSaver(scanTask, map, totalSz, 2));

                        PrivateDataUtil.lastScanTime = PrivateDataUtil.lastSaveTime;
                        String readString3 = CommonHelper.decodeString("", "");
                        LiveEventPoster.postToKey(CommonHelper.decodeString("", ""), String.class, readString3);


                    }
                }
            });
        } catch (Exception e) {

        }
        LiveEventBus.get().with("compare").observe(owner, new Observer() {
            @Override
            public void onChanged(Object obj) {
                FileInfo pic = (FileInfo) obj;
                if (scanTask != null) {
                    Log.e(CommonHelper.decodeString("", ""), pic.index + "");
                    ScanFileModel scanFileModel = scanTask.model;
                    int i = pic.index;
                    List<String> list = scanTask.items;
                    // The compare phase fills 70-100% of the progress bar
                    int progress = (int) ((70 + (i / (list.size() + 0.0)) * 30));

                    if (CompatUtil.isActivityAlive(scanFileModel.activity) && scanFileModel.scanCallback != null) {
                        Log.e(CommonHelper.decodeString("", ""), progress + "");
                        scanFileModel.scanCallback.onProgress(progress);
                        if (pic.index == list.size()) {
                            scanFileModel.scanCallback.onProgress(100);
                        }
                    }
                }
            }
        });

    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        try {
            if (this.executor != null && !this.executor.isShutdown()) {
                this.executor.shutdownNow();
            }
        } catch (Throwable th) {
        }

        ThreadUtils.getPool(-1).execute(new DeferredActionRunnable(this, 12));
    }


}

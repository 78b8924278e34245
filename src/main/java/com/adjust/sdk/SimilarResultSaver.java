/*
 * Writes the groups of a finished similar-photo scan into the similar table, then tells the scan
 * screen on the main thread. run turns each group into one row per picture and replaces the
 * table's contents with those rows. Only after that does it post onScanComplete.
 */
package com.adjust.sdk;

import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.SimilarDto;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.scan.SimilarScanArgs;
import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel;

/**
 * Stores the groups of a finished similar-photo scan in the similar table and tells the screen.
 * In each group every picture but the first-found one starts selected.
 */
public final class SimilarResultSaver implements Runnable {
    private final SimilarScanArgs args;
    private final Map<String, HashSet<String>> groups;
    private final long totalSize;
    private final int kind;

    public SimilarResultSaver(SimilarScanArgs args, Map<String, HashSet<String>> groups, long totalSize, int kind) {
        this.args = args;
        this.groups = groups;
        this.totalSize = totalSize;
        this.kind = kind;
    }

    @Override
    public void run() {
        List<SimilarDto> rows = new ArrayList<>();
        for (Map.Entry<String, HashSet<String>> group : groups.entrySet()) {
            for (String path : group.getValue()) {
                SimilarDto dto = new SimilarDto();
                dto.keyPath = group.getKey();
                dto.path = path;
                // The size is read from disk at this point; a file that no longer exists gives 0.
                dto.size = new File(path).length();
                // The group's key is the picture kept unselected. In a group keyed a.jpg that
                // holds a.jpg and b.jpg, only b.jpg starts selected; a key that is not among its
                // own paths leaves every picture selected.
                dto.isSelect = !path.equals(group.getKey());
                rows.add(dto);
            }
        }
        // Deleting first leaves only this scan's rows in the table.
        AppDatabase.Holder.instance.similarResultDao().deleteAll();
        AppDatabase.Holder.instance.similarResultDao().insertAll(rows);
        ScanFileModel model = args.model;
        // The callback is read on the main thread, so a screen that cleared it in the meantime is
        // not called.
        MainHandler.getInstance().post(() -> {
            if (model.scanCallback != null) {
                model.scanCallback.onScanComplete();
            }
        });
    }
}

/*
 * Moves media files between their public locations and hidden private directories on external
 * storage, and keeps the database rows in step. Locking goes through moveToPrivate, then
 * moveMediumToPrivate, then lockToPrivate: each file gets a hashed name inside getPrivateDir, its
 * tagDao row is updated or inserted, and a MediumTem copy is stored. Unlocking goes through
 * removeFromPrivate and then removeSinglePrivateFile, which hands the actual move to
 * handleExistingTarget or handleNewTarget. If an unlock step fails, lockToPrivateRestore puts back
 * the fields captured before the attempt. Static state is shared across calls: retryCount,
 * movedCount, ViewFinder.isProcessing, FileUtil.sdCardPath and the "ulock_cur_" preferences.
 * saveProtectList writes a JSON snapshot of all private media into the protect directory.
 */
package com.selvovan.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;


import app.base.BaseApplication;

import com.selvovan.move.MoveHelper;
import com.selvovan.move.MoveResult;
import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.BaseBean;
import com.selvovan.room.bean.Medium;
import com.selvovan.room.bean.MediumTem;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventPoster;

import app.dispatch10.DispatchAdapter;

import strings.StringFormatter;

import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTask;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import app.logging.Logger2;

import org.json.JSONException;

import app.dispatch5.MediaPaths;
import app.dispatch5.PathUtil;

import prefs.PreferenceStore;

import app.privatefolder.PrivateCheckListener;

import app.dispatch.AppUtils;
import text.BuilderUtil;


import app.editor.support.FileOperations;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;
import app.editor.support.RemovePrivateResult;

/**
 * 负责把媒体文件在公共目录与隐藏私有目录之间移动（上锁 / 解锁），并同步 DB 状态。
 */
public final class PrivateMediaMover {

    /** 解锁批次的执行次数，小于 0 时对前若干文件模拟失败（调试用）。 */
    public static int retryCount;

    /**
     * 私有文件夹路径 {@code /.dont_delete_data_by_galleryit/.private}。
     */
    public static File getPrivateDir() {
        // On high versions the directory is only created. Otherwise a newly created directory also
        // gets an empty .nomedia file, so the media scanner skips it. The marker is made only when
        // the directory itself is new, so an existing directory without one stays without one.
        if (VersionUtils.isHighVersion()) {
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.dont_delete_data_by_galleryit";
            File file = new File(dir, ".private");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.dont_delete_data_by_galleryit";
        File file = new File(dir, ".private");
        if (!file.exists()) {
            file.mkdirs();
            File file2 = new File(file, ".nomedia");
            // A failure to create the marker is only printed; the directory is returned either
            // way.
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 私有目录集合——{@link #getHideablumDir()} + {@link #getPrivateDir()}（hideablum 在前）。
     */
    public static ArrayList<File> getPrivateDirs() {
        // Both getters create their directory as a side effect. The hide-album directory comes
        // first, so callers that scan the list in order see it first.
        ArrayList<File> arrayList = new ArrayList<>();
        arrayList.add(PrivateMediaMover.getHideablumDir());
        arrayList.add(PrivateMediaMover.getPrivateDir());
        return arrayList;
    }

    /**
     * 保护文件目录 {@code /.protectfile/.protect}。
     */
    public static File getProtectDir() {
        // Unlike the other two getters there is no version check and no .nomedia marker; the
        // directory is simply created on demand.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.protectfile";
        File file = new File(dir, ".protect");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 隐藏相册目录 {@code /.hideablum/.private}。
     */
    public static File getHideablumDir() {
        // Same version rule as getPrivateDir, applied under a different root.
        if (VersionUtils.isHighVersion()) {
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.hideablum";
            File file = new File(dir, ".private");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.hideablum";
        File file = new File(dir, ".private");
        if (!file.exists()) {
            file.mkdirs();
            File file2 = new File(file, ".nomedia");
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 目标位置已有同名文件时的处理：生成唯一文件名后 move。
     */
    public static Pair handleExistingTarget(
            File source, Medium medium,
            ArrayList<String> movedPaths, boolean isPrivate, String folderName, String path,
            String originalPath, String parentPath) {
        try {
            // The last piece of the split is taken as the file name. It is passed with the parent
            // of the original path, so the renamed file stays in the folder the medium came from.
            String[] split = medium.originalPath.split("./");
            String str = PrivateDataUtil.generateUniqueFileName(
                    PathUtil.getParentPath(medium.originalPath),
                    split[split.length - 1]);

            // str2 is the original parent directory joined with the unique name, and it becomes
            // the real unlock target.
            String str2 = PathUtil.getParentPath(medium.originalPath) + "/" + str;
            File file2 = new File(str2);

            // 解锁写盘统一走 moveInternal
            MoveResult moveResult = MoveHelper.moveInternal(source, file2, false);
            // The result is reported under the "unlock" tag before success is checked, so failed
            // moves are reported too.
            MoveHelper.reportMoveResult(moveResult, "unlock");

            // Restoring the fields on failure leaves the caller's medium still describing the
            // private copy.
            if (!moveResult.success) {
                PrivateMediaMover.lockToPrivateRestore(medium, isPrivate, folderName, path, originalPath, parentPath);
                return Pair.create(Boolean.FALSE, "EXISTING_TARGET_MOVE_FAILED");
            }

            // The row stored under the private path is replaced rather than updated: it is deleted
            // here and rebuilt from file2 below.
            AppDatabase database = AppDatabase.DatabaseHolder.instance;
            database.tagDao().deleteByPath(medium.path);

            // When createMediumPreservingTime returns null, no row is inserted, yet the move still
            // counts as success. otherValueLong is carried over from the medium.
            BaseBean bean = PrivateDataUtil.createMediumPreservingTime(medium, file2);
            if (bean != null) {
                bean.otherValueLong = medium.otherValueLong;
                database.tagDao().insertBean(bean);
            }

            // The renamed path is recorded in movedPaths and also returned as the pair's second
            // element. removeSinglePrivateFile compares that value with the old original path.
            movedPaths.add(str2);
            Logger2.infoTag("e", "removePrivate(existing target → rename) ok, src=" + medium.path + " dst=" + str2);
            return Pair.create(Boolean.TRUE, str2);
        } catch (Exception ex) {
            Logger2.errorTag("e", "handleExistingTargetFile error:" + ex);
            PrivateMediaMover.lockToPrivateRestore(medium, isPrivate, folderName, path, originalPath, parentPath);
            return Pair.create(Boolean.FALSE, "EXCEPTION:" + (ex.getMessage() != null ? ex.getMessage() : ex.getClass().getSimpleName()));
        }
    }

    /**
     * 目标位置无同名文件时的处理：直接 move 到目标文件。
     */
    public static Pair handleNewTarget(
            File source, File target, Medium medium,
            ArrayList<String> movedPaths, boolean isPrivate, String folderName, String path,
            String originalPath, String parentPath) {
        // This is the same move call as the rename case, but it goes straight to the original
        // location because nothing occupies it.
        MoveResult moveResult = MoveHelper.moveInternal(source, target, false);
        MoveHelper.reportMoveResult(moveResult, "unlock");

        // isSd affects only the log line and the failure reason codes below.
        boolean isSd = MediaFileUtils.isInExternalStorage(medium.originalPath);

        if (!moveResult.success) {
            Logger2.errorTag("e", "handleNewTargetFile failed: writeOk=" + moveResult.writeOk + " expected=" + moveResult.expectedSize
                    + " actual=" + moveResult.actualSize + " isSd=" + isSd
                    + " src=" + medium.path + " dst=" + target.getAbsolutePath());

            PrivateMediaMover.lockToPrivateRestore(medium, isPrivate, folderName, path, originalPath, parentPath);
            MoveResult.FailReason failReason = moveResult.failReason;
            // SIZE_MISMATCH and WRITE_FAIL get SD-specific codes only when isSd is true. EXCEPTION
            // always maps to EXCEPTION:MoveHelper. Any other reason, or a null one, keeps this
            // default. For example, WRITE_FAIL off the SD card yields NEW_TARGET_MOVE_FAILED.
            String reason = "NEW_TARGET_MOVE_FAILED";
            if (failReason != null) {
                switch (failReason) {
                    case SIZE_MISMATCH:
                        if (isSd) {
                            reason = "SD_CARD_SIZE_MISMATCH";
                        }
                        break;
                    case WRITE_FAIL:
                        if (isSd) {
                            reason = "SD_CARD_COPY_FAILED";
                        }
                        break;
                    case EXCEPTION:
                        reason = "EXCEPTION:MoveHelper";
                        break;
                    default:
                        break;
                }
            }
            return Pair.create(Boolean.FALSE, reason);
        }

        // medium.path still holds the private path here, because updatePathAfterMove on the next
        // step is what overwrites it.
        MediaFileUtils.deleteFile(medium.path);

        // After this call path equals the public originalPath and the row is saved, so the medium
        // is public in the database.
        updatePathAfterMove(medium);

        movedPaths.add(target.getAbsolutePath());
        Logger2.infoTag("e", "removePrivate(new target) ok, isSd=" + isSd
                + " src=" + medium.path + " dst=" + target.getAbsolutePath());
        return Pair.create(Boolean.TRUE, target.getAbsolutePath());
    }

    /**
     * 上锁——把 {@code medium} 从原路径移到私有目录下以 MD5 命名的文件，并写 DB。
     *
     * @param forceInsert true 时直接插入；否则先更新，影响 0 行时再插入
     * @return 文件移动成功并写库时为 true
     */
    public static boolean lockToPrivate(
            Medium medium,
            Medium newMedium,
            String folderName,
            boolean forceInsert
    ) {
        // The current public path becomes originalPath before path is replaced; unlock later moves
        // the file back to it. newMedium supplies only otherValueLong, and moveMediumToPrivate
        // passes the same object for both arguments.
        medium.originalPath = medium.path;
        medium.isPrivate = true;
        medium.otherValueLong = newMedium.otherValueLong;

        // parentPath defaults to the directory of the file. folderName defaults to that
        // directory's display name unless the caller passes a non-empty one.
        if (TextUtils.isEmpty(medium.parentPath)) {
            medium.parentPath = new File(medium.originalPath).getParent();
        }

        if (TextUtils.isEmpty(folderName)) {
            medium.folderName = MediaFileUtils.getDisplayName(medium.parentPath);
        } else {
            medium.folderName = folderName;
        }

        // 私有文件名：前缀 + "_" + md5(originalPath + 时间戳) 的 8-24 位
        String originalPath = medium.originalPath;
        String privatePath;
        if (originalPath == null) {
            privatePath = null;
        } else {
            File privateDir = PrivateMediaMover.getPrivateDir();
            String fileName;
            // An empty original path uses the current time in the name instead of a hash.
            if (originalPath.isEmpty()) {
                fileName = CompatUtil.getString(2131886185) + "_" + System.currentTimeMillis();
            } else {
                // The seed includes the current time, so locking the same path twice gives
                // different names. Hex characters 8 to 23 of the digest give 16 characters. If
                // hashing throws, a sanitized form of the seed is used instead.
                String seed = BuilderUtil.builderOf(originalPath).append(System.currentTimeMillis()).toString();
                String md5;
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(seed.getBytes(StandardCharsets.UTF_8));
                    md5 = FileOperations.bytesToHex(messageDigest.digest()).substring(8, 24);
                } catch (NoSuchAlgorithmException ignored) {
                    md5 = FileOperations.toSafeFileName(seed);
                } catch (Exception ignored) {
                    md5 = FileOperations.toSafeFileName(seed);
                }
                fileName = CompatUtil.getString(2131886185) + "_" + md5;
            }
            // The prefix comes from a string resource, so the result is <prefix>_<16 hex chars>
            // inside getPrivateDir.
            privatePath = new File(privateDir, fileName).getAbsolutePath();
        }
        medium.path = privatePath;
        // lastModifiedDay is formatted from the new timestamp as full month name, day, a comma and
        // the year, with no space after the comma.
        medium.lastModified = System.currentTimeMillis();
        // parentName defaults to the display name of the original file path.
        if (TextUtils.isEmpty(medium.parentName)) {
            medium.parentName = MediaFileUtils.getDisplayName(medium.originalPath);
        }
        medium.lastModifiedDay = AppUtils.formatDateEnglish(medium.lastModified, "MMMM d,yyyy");

        File source = new File(medium.originalPath);
        File target = new File(medium.path);
        // 目标已存在时不移动，结果视为失败
        String movedPath = "";
        // movedPath starts empty and becomes the move's target path on success or null on failure.
        // TextUtils.isEmpty treats both as failure.
        if (!target.exists()) {
            MoveResult moveResult = MoveHelper.moveInternal(source, target, true);
            MoveHelper.reportMoveResult(moveResult, "lock");
            movedPath = moveResult.success ? moveResult.targetPath : null;
        }
        // The timestamp is applied to the target before the outcome check, whether or not a move
        // took place.
        target.setLastModified(medium.lastModified);
        // On failure the medium keeps its new private fields and nothing is written to the
        // database.
        if (TextUtils.isEmpty(movedPath)) {
            Logger2.errorTag("e", "lockToPrivate fail, src=" + medium.originalPath + " dst=" + medium.path);
            return false;
        }

        if (forceInsert) {
            AppDatabase.DatabaseHolder.instance.tagDao().insertMedium(medium);
        } else {
            AppDatabase database = AppDatabase.DatabaseHolder.instance;
            // A return value of zero or less from saveMedium is taken as no row updated, and the
            // medium is inserted instead.
            if (database.tagDao().saveMedium(medium) <= 0) {
                Logger2.warnTag("e", "lockToPrivate: update affected 0 rows, re-insert as private, dst=" + medium.path);
                database.tagDao().insertMedium(medium);
            }
        }

        // The MediumTem copy is built and inserted under the class lock. If JSON conversion fails,
        // otherValue stays unset and the row is still inserted.
        synchronized (PrivateMediaMover.class) {
            MediumTem tem = new MediumTem();
            tem.type = medium.type;
            tem.originalPath = medium.originalPath;
            tem.parentPath = medium.parentPath;
            tem.path = medium.path;
            tem.parentName = medium.parentName;
            try {
                tem.otherValue = JsonUtil.mediumToJson(medium);
            } catch (JSONException e) {
                Logger2.errorTag("e", "insertDb json error: " + e.getMessage());
            }
            AppDatabase.DatabaseHolder.instance.mediumTemDao().insert(tem);
        }
        Logger2.infoTag("e", "lockToPrivate ok, src=" + medium.originalPath + " dst=" + medium.path);
        return true;
    }

    /**
     * 解锁——把一批私有媒体移回公共目录。
     *
     * @param refreshSdPath 为 true 且 SD 卡路径未知时先重新获取
     * @param mode 为 0 时按文件夹统一计算目标目录
     */
    public static synchronized RemovePrivateResult removeFromPrivate(List<Medium> files, boolean refreshSdPath,
            PrivateCheckListener privateCheckListener, int mode) {

        // failureTotalCount is 10 % of the batch size, rounded down, with a minimum of 1. For
        // example, 25 files give 2 and 5 files give max(0, 1) = 1. It only limits the simulated
        // failures below.
        int failureTotalCount = Math.max((int) (files.size() * 0.1f), 1);
        Logger2.debugTag("e", "deal files size:" + files.size() + " , failureTotalCount:" + failureTotalCount + " , currentRetryTimes:" + retryCount + ", totalRetryTimes:0");
        ArrayList<String> movedPaths = new ArrayList<>();
        ArrayList<Medium> failedMedia = new ArrayList<>();
        ArrayList<String> errorReasons = new ArrayList<>();
        HashSet<String> albumsToRefresh = new HashSet<>();
        // folderName → targetPath 映射表（解决同名文件夹问题）
        final Map<String, String> folderNameToTargetPath = (mode == 0) ? PrivateMediaMover.buildFolderTargetMap(files) : Collections.emptyMap();
        // 目标目录不是默认位置时记录其名称
        String actualPublicFolderName = null;
        // actualPublicFolderName takes the last path segment of the first entry whose target is
        // not galleryDirPath/folderName, such as one with an " (SD)" or " (n)" suffix or one from
        // a saved preference. HashMap order decides which entry comes first.
        if (mode == 0) {
            for (Map.Entry<String, String> e : folderNameToTargetPath.entrySet()) {
                String fn = e.getKey();
                String tp = e.getValue();
                if (!tp.equals(PrivateDataUtil.galleryDirPath + "/" + fn)) {
                    actualPublicFolderName = new File(tp).getName();
                    break;
                }
            }
        }

        // The SD path is fetched only when asked for and still empty. The folder map above was
        // already built with the previous value.
        if (refreshSdPath && TextUtils.isEmpty(FileUtil.sdCardPath)) {
            FileUtil.sdCardPath = MediaFileUtils.getSdCardPath(BaseApplication.getInstance());
        }
        ViewFinder.isProcessing = true;
        int index = 0;
        for (Medium medium : files) {
            index++;
            // WhatsApp 文件在监听方尚未就绪时跳过
            boolean waitWhatsApp = false;
            // The skip check runs only when a listener is given and the "open_whatsapp" preference
            // is false. If the original path starts, ignoring case, with any entry of
            // MediaPaths.privateMediaPaths, the medium is skipped while the listener reports not
            // ready.
            if (privateCheckListener != null && !PreferenceStore.getBoolean("open_whatsapp", false)) {
                String originalPath = medium.originalPath;
                if (originalPath != null && originalPath.length() != 0) {
                    ArrayList<String> whatsAppPaths = MediaPaths.privateMediaPaths;
                    if (whatsAppPaths != null && !whatsAppPaths.isEmpty()) {
                        for (String str : whatsAppPaths) {
                            if (StringsKt.startsWith(originalPath, str, true)) {
                                waitWhatsApp = !privateCheckListener.isPrivateReady();
                                break;
                            }
                        }
                    }
                }
            }
            // A skipped medium is neither moved nor added to failedMedia, so it is missing from
            // the result; progress is still posted for it.
            if (waitWhatsApp) {
                Logger2.debugTag("e", "wait skip WhatsApp files choose. index:" + index);
                LiveEventPoster.postEvent(new IndexedLabel(files.size(), index, CompatUtil.getString(2131887616)));
            } else {
                // While retryCount is negative, the first failureTotalCount media are marked as
                // failed without touching any file. retryCount rises by one per batch, so a start
                // value of -1 simulates failures for exactly one batch.
                if (index <= failureTotalCount && retryCount < 0) {
                    Logger2.debugTag("e", "debug open, default set to file items, index:" + index);
                    failedMedia.add(medium);
                    errorReasons.add("DEBUG_SIMULATED_FAILURE");
                } else {
                    try {
                        String folderName = medium.folderName;
                        Pair result = removeSinglePrivateFile(medium, movedPaths, mode, folderNameToTargetPath);
                        // The folder name is read before the call because removeSinglePrivateFile
                        // sets medium.folderName to null on success.
                        if ((Boolean) result.first) {
                            albumsToRefresh.add(folderName);
                        } else {
                            failedMedia.add(medium);
                            Object second = result.second;
                            errorReasons.add(second != null ? (String) second : "UNKNOWN");
                        }
                    } catch (Exception e) {
                        Logger2.debugTag("e", "mediumRemovePrivateV2 error:" + e);
                        failedMedia.add(medium);
                        String errMsg = e.getMessage();
                        errorReasons.add("EXCEPTION:" + (errMsg != null ? errMsg : e.getClass().getSimpleName()));
                    }
                }
                LiveEventPoster.postEvent(new IndexedLabel(files.size(), index, CompatUtil.getString(2131887616)));
            }
        }
        // The protect list is rewritten from the database after every batch, even when nothing
        // moved.
        PrivateMediaMover.saveProtectList();
        // A folder that had a success and now has no rows under its folderName loses its saved
        // target preference. A later unlock of a folder with that name then picks a target afresh.
        for (String folderName : albumsToRefresh) {
            if (AppDatabase.DatabaseHolder.instance.tagDao().countByFolderName(folderName) == 0) {
                PreferenceStore.remove("ulock_cur_" + folderName);
            }
        }
        retryCount++;
        return new RemovePrivateResult(albumsToRefresh, movedPaths, failedMedia, errorReasons, !failedMedia.isEmpty(), actualPublicFolderName);
    }

    /**
     * 把一批媒体逐个上锁到私有目录，并发送进度事件。
     *
     * @return 失败的数量
     */
    public static synchronized int moveMediumToPrivate(String folderName, ArrayList list) {
        // An empty list returns 0 without clearing the MediumTem table.
        if (ListUtil.isEmpty(list)) {
            return 0;
        }
        IndexedLabel progress = new IndexedLabel();
        progress.type = list.size();
        progress.index = 0;
        progress.label = CompatUtil.getString(2131886820);
        // Clearing the table first means it holds only rows for media locked in this batch.
        AppDatabase.DatabaseHolder.instance.mediumTemDao().deleteAll();
        ViewFinder.isProcessing = true;
        int index = 0;
        int failedCount = 0;
        // lockToPrivate runs with forceInsert false, so existing rows are updated first. Any
        // Throwable counts as a failure and the loop continues with the next item.
        for (Medium medium : (ArrayList<Medium>) list) {
            index++;
            boolean locked;
            try {
                locked = lockToPrivate(medium, medium, folderName, false);
            } catch (Throwable e) {
                Logger2.errorTag("e", "moveMediumToPrivate exception, path="
                        + (medium != null ? medium.originalPath : "null") + " err=" + e.getMessage());
                locked = false;
            }
            if (!locked) {
                failedCount++;
            }
            // The same IndexedLabel is reused and posted after each item: type holds the total and
            // index the 1-based position.
            progress.index = index;
            progress.label = CompatUtil.getString(2131886820);
            LiveEventPoster.postEvent(progress);
        }
        ViewFinder.isProcessing = false;
        Logger2.infoTag("e", "moveMediumToPrivate done, total=" + list.size() + " failed=" + failedCount);
        return failedCount;
    }

    /** How many media the hide batches moved since the count was last reset. */
    public static int movedCount;

    /**
     * Hides a batch of media into the private folder.
     *
     * @return how many were moved
     */
    public static int moveToPrivate(String folderName, ArrayList list) {
        // moved is the list size minus failures. For example, 10 items with 3 failures add 7 to
        // movedCount.
        int moved = ListUtil.isEmpty(list) ? 0 : list.size() - moveMediumToPrivate(folderName, list);
        movedCount += moved;
        return moved;
    }

    /** After a hide: rewrites the list of private media kept in the protect folder. */
    public static void afterMove() {
        saveProtectList();
    }

    /**
     * 为每个文件夹决定解锁后的目标目录：优先读已保存的偏好，否则在默认目录下找可用名称
     * （冲突时追加 " (n)" 后缀）并保存。
     */
    public static HashMap<String, String> buildFolderTargetMap(List<Medium> mediaList) {
        // Only the first medium of each distinct non-empty folderName decides that folder's
        // target, including the SD test.
        HashMap<String, String> targetMap = new HashMap<>();

        for (Medium media : mediaList) {
            String folderName = media.folderName;
            if (TextUtils.isEmpty(folderName) || targetMap.containsKey(folderName)) continue;

            // A path counts as reachable when it starts with currentAlbumName or with a non-empty
            // sdCardPath; anything else gets the " (SD)" name.
            String originalPath = media.originalPath;
            // 既不在内部存储也不在当前 SD 卡上 → 目录名加 " (SD)"
            boolean sdUnavailable = !originalPath.startsWith(PrivateDataUtil.currentAlbumName)
                    && (TextUtils.isEmpty(FileUtil.sdCardPath) || !originalPath.startsWith(FileUtil.sdCardPath));

            // A saved non-empty choice under "ulock_cur_" plus the folder name wins outright, with
            // no existence or SD check.
            String flagKey = StringFormatter.concat("ulock_cur_", folderName);
            String chosen = PreferenceStore.instance.getString(flagKey, "");
            if (TextUtils.isEmpty(chosen)) {
                String displayName = sdUnavailable ? folderName.concat(" (SD)") : folderName;
                chosen = SwitchableTask.buildString(new StringBuilder(), PrivateDataUtil.galleryDirPath, "/", displayName);
                // An existing directory is still accepted when no database rows use it as
                // parentPath. Otherwise the next candidate is built from the same base plus " (",
                // the round counter and ")". For example, Trip leads to Trip (1), then Trip (2).
                int rounds = 1;
                while (DispatchAdapter.fileExists(chosen)) {
                    if (AppDatabase.DatabaseHolder.instance.tagDao().countByParentPath(chosen) <= 0) {
                        break;
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append(PrivateDataUtil.galleryDirPath).append("/").append(displayName).append(" (");
                    chosen = BuilderUtil.appendAndBuild(rounds, ")", builder);
                    rounds++;
                }
                // Saving the choice sends later batches of the same folder to the same directory
                // until removeFromPrivate drops the preference.
                PreferenceStore.save(chosen, flagKey);
            }
            targetMap.put(folderName, chosen);
        }
        return targetMap;
    }

    /**
     * 解锁单个私有文件，失败时恢复 medium 的原状态。
     */
    public static Pair removeSinglePrivateFile(Medium medium, ArrayList<String> movedPaths, int mode,
            Map<String, String> folderNameToTargetPath) {
        // These values are captured up front so every failure path can hand them to
        // lockToPrivateRestore.
        boolean isPrivate = medium.isPrivate;
        String folderName = medium.folderName;
        String path = medium.path;
        String originalPath = medium.originalPath;
        String parentPath = medium.parentPath;
        try {
            // A medium with no parentPath is not moved. Its folder row is deleted by folder id and
            // the call reports success with no path.
            if (TextUtils.isEmpty(parentPath)) {
                AppDatabase.DatabaseHolder.instance.folderDao().deleteByFolderId(medium.getFolderId());
                return Pair.create(Boolean.TRUE, null);
            }
            // In mode 0 the precomputed target replaces parentPath and originalPath and keeps the
            // file name. A folder missing from the map keeps its stored paths.
            if (mode == 0) {
                String targetPath = folderNameToTargetPath.get(medium.folderName);
                if (targetPath != null) {
                    medium.parentPath = targetPath;
                    medium.originalPath = new StringBuilder(targetPath).append("/").append(medium.filename).toString();
                    medium.parentName = MediaFileUtils.getDisplayName(targetPath);
                }
            }
            // The fields switch to the public state before the move and are restored on any
            // failure below.
            medium.isPrivate = false;
            medium.folderName = null;
            // Only modes other than 0 run this check; mode 0 already got an " (SD)" name from
            // buildFolderTargetMap. An unreachable path is redirected to galleryDirPath/<parent
            // display name> (SD).
            if (mode != 0) {
                String currentOriginalPath = medium.originalPath;
                if (!currentOriginalPath.startsWith(PrivateDataUtil.currentAlbumName)
                        && (TextUtils.isEmpty(FileUtil.sdCardPath) || !currentOriginalPath.startsWith(FileUtil.sdCardPath))) {
                    Logger2.debugTag("e", "SD card unavailable, redirect to default. Original: " + medium.originalPath);
                    String sdFolderName = MediaFileUtils.getDisplayName(medium.parentPath) + " (SD)";
                    medium.parentPath = PrivateDataUtil.galleryDirPath + "/" + sdFolderName;
                    medium.originalPath = medium.parentPath + "/" + medium.filename;
                    medium.parentName = MediaFileUtils.getDisplayName(medium.originalPath);
                    Logger2.debugTag("e", "New path after redirect: " + medium.originalPath);
                }
            }
            File parentDir = new File(medium.parentPath);
            Logger2.debugTag("e", "dbBean.parentPath:" + medium.parentPath + ", parentDir exists:" + parentDir.exists());
            // The target directory must exist or be creatable; otherwise the fields are restored
            // and the call fails.
            if (!parentDir.exists() && !parentDir.mkdirs()) {
                Logger2.debugTag("e", "parentDir:" + medium.parentPath + " mkdirs false");
                lockToPrivateRestore(medium, isPrivate, folderName, path, originalPath, parentPath);
                return Pair.create(Boolean.FALSE, "PARENT_DIR_MKDIRS_FAILED");
            }
            File privateFile = new File(medium.path);
            // A missing private file counts as already moved. The record is switched to
            // originalPath and success is returned with no path, so movedPaths gets nothing.
            if (!privateFile.exists()) {
                updatePathAfterMove(medium);
                return Pair.create(Boolean.TRUE, null);
            }
            File targetFile = new File(medium.originalPath);
            Pair result;
            // An occupied target leads to a uniquely renamed file; a free one receives the file
            // directly.
            if (targetFile.exists()) {
                result = handleExistingTarget(privateFile, medium, movedPaths, isPrivate, folderName, path, originalPath, parentPath);
            } else {
                result = handleNewTarget(privateFile, targetFile, medium, movedPaths, isPrivate, folderName, path, originalPath, parentPath);
            }
            String newPath = (String) result.second;
            // When the final path differs from the original path captured on entry, mediaRefDao
            // rows are moved to the new path and its parent. This covers both a renamed file and a
            // mode-0 folder change.
            if ((Boolean) result.first && newPath != null && !originalPath.equals(newPath)) {
                AppDatabase.DatabaseHolder.instance.mediaRefDao().updatePath(originalPath, newPath, PathUtil.getParentPath(newPath));
            }
            return result;
        } catch (Exception e) {
            Logger2.debugTag("e", "removeSinglePrivateFile error:" + e);
            lockToPrivateRestore(medium, isPrivate, folderName, path, originalPath, parentPath);
            return Pair.create(Boolean.FALSE,
                    "EXCEPTION:" + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName()));
        }
    }

    /**
     * 恢复 medium 在解锁前的状态。
     */
    public static void lockToPrivateRestore(
            Medium medium, boolean isPrivate, String folderName, String path,
            String originalPath, String parentPath) {
        // parentPath is restored only when the captured value was non-empty; with an empty one,
        // removeSinglePrivateFile returns before changing it.
        medium.isPrivate = isPrivate;
        medium.folderName = folderName;
        medium.path = path;
        medium.originalPath = originalPath;
        if (!TextUtils.isEmpty(parentPath)) {
            medium.parentPath = parentPath;
        }
    }

    /**
     * 把 DB 中的私有媒体清单写到保护目录下的 protectfile.txt。
     */
    public static void saveProtectList() {
        // When no private media exist nothing is written, and an earlier protectfile.txt stays as
        // it is.
        List<Medium> dbList = AppDatabase.DatabaseHolder.instance.tagDao().getPrivateMedia();
        if (!ListUtil.isNotEmpty(dbList)) return;

        String json;
        File parentFile;
        try {
            // A JSON error is logged and the method returns without touching the file.
            json = JsonUtil.mediaListToJson(dbList);
            parentFile = getProtectDir();
        } catch (JSONException e) {
            Logger2.errorTag("e", "saveProtect json error: " + e.getMessage());
            return;
        }

        try {
            File file = new File(parentFile, "protectfile.txt");
            // The file is overwritten, not appended to, and any exception while writing is
            // ignored.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, false))) {
                writer.write(json);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Turns a medium into its public form. path takes the value of originalPath, and the
     * timestamps are set to now on the record and on the file if it exists. deleteTS is cleared
     * and the row is updated, with saveMedium as the fallback when updateMedium throws.
     */
    public static void updatePathAfterMove(Medium oldMedium) {
        // Reset media path
        oldMedium.originalPath = oldMedium.path = oldMedium.originalPath;
        oldMedium.lastModified = System.currentTimeMillis();
        oldMedium.lastModifiedDay = AppUtils.formatDateEnglish(oldMedium.lastModified, "MMMM d,yyyy");
        File finalFile = new File(oldMedium.originalPath);
        if (finalFile.exists()) finalFile.setLastModified(oldMedium.lastModified);
        oldMedium.deleteTS = 0L;
        try {
            AppDatabase.DatabaseHolder.instance.tagDao().updateMedium(oldMedium);
        } catch (Exception ignored) {
            AppDatabase.DatabaseHolder.instance.tagDao().saveMedium(oldMedium);
        }
    }
}

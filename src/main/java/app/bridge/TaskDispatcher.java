/*
 * Runs one of several unrelated background jobs as a Callable, chosen by the kind code given at
 * construction, with arg as that job's input; each branch casts arg, so the caller must pair each
 * kind with the matching type. Kind 0 wraps a reply boundary in ReplyProxyAdapter, 1 turns stored
 * heartbeat records into a compressed string, 2 parses a config file, and 3 copies an ArraySet
 * into a list. Kind 4 builds the ordered item list for the private album screen from the media
 * database and preferences. Any other kind delivers a pending snapshot to an observer's handler.
 */
package app.bridge;

import app.media.query.MediumDao;

import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Base64OutputStream;
import android.util.Pair;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.room.bean.PrivateFolder;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import app.dispatch5.PathUtil;
import app.editor.support.PrivateDataUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateListViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.QueryBuilder;

import prefs.PreferenceStore;
import heartbeat.HeartbeatController;
import heartbeat.HeartbeatRecord;
import metadata.MarkedReferenceTask;
import metadata.SnapshotHolder;
import config.ConfigFileStore;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskDispatcher implements Callable {
    /**
     * Selects the branch in call(): values 0 to 4 run their own jobs, and every other value runs
     * the observer dispatch.
     */
    public final int kind;
    /**
     * Input of the chosen job. Its runtime type must match what that branch casts it to, or call()
     * throws ClassCastException.
     */
    public final Object arg;

    public TaskDispatcher(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        // Result of kind 2. It is left null when the config file is missing or its contents are
        // not valid JSON.
        Object obj;
        switch (this.kind) {
            // Kind 0: arg must be a JsReplyProxyBoundaryInterface, which is only wrapped, with no
            // call made on it.
            case 0:
                return new ReplyProxyAdapter((JsReplyProxyBoundaryInterface) this.arg);
            case 1:
                // Kind 1: all of the work below runs under the store's lock, so reading and
                // flushing the records happen as one step against other code that synchronizes on
                // the same store.
                com.google.firebase.heartbeatinfo.a_2 heartBeatStore = (com.google.firebase.heartbeatinfo.a_2) this.arg;
                synchronized (heartBeatStore) {
                    HeartbeatController heartbeatController = (HeartbeatController) heartBeatStore.a.get();
                    ArrayList<HeartbeatRecord> collectRecords = heartbeatController.collectRecords();
                    // The records are copied out first and the flush runs before the payload is
                    // built, so if building or compressing throws, the flushed records are not put
                    // back.
                    heartbeatController.flush();
                    JSONArray jSONArray = new JSONArray();
                    // Each record becomes an object with its agent and a dates array. An empty
                    // record list still produces a payload with an empty heartbeats array and
                    // version 2.
                    for (int i = 0; i < collectRecords.size(); i++) {
                        HeartbeatRecord heartbeatRecord = collectRecords.get(i);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", heartbeatRecord.getAgent());
                        jSONObject.put("dates", new JSONArray(heartbeatRecord.getDates()));
                        jSONArray.put(jSONObject);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", jSONArray);
                    jSONObject2.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Gzip the JSON payload, then Base64-encode it
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                         GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                        gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                    }
                    // The buffer is read only after both streams have closed. Gzip closes first
                    // and writes its trailer through the Base64 stream, which then emits its final
                    // bytes, so reading inside the try block would miss data.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            case 2:
                ConfigFileStore configFileStore = (ConfigFileStore) this.arg;
                // Kind 2: the file read runs under the store's lock, so it does not interleave
                // with other code that synchronizes on the same store.
                synchronized (configFileStore) {
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = configFileStore.context.openFileInput(configFileStore.fileName);
                        // The buffer is sized from available() and filled by one read call; the
                        // bytes are then decoded as UTF-8 and parsed as a JSON object.
                        int available = fileInputStream.available();
                        byte[] bArr = new byte[available];
                        fileInputStream.read(bArr, 0, available);
                        obj = com.google.firebase.remoteconfig.internal.b_2.a(new JSONObject(new String(bArr, "UTF-8")));
                    } catch (FileNotFoundException | JSONException e) {
                        obj = null;
                    } finally {
                        // The stream is still null when openFileInput itself failed, so close is
                        // attempted only on a stream that was opened.
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                    }
                    return obj;
                }
            case 3:
                // Kind 3: arg must be an ArraySet, and the result is a new ArrayList holding its
                // elements in the set's iteration order.
                int i2 = EditModeModel.defaultFlag;
                return new ArrayList((ArraySet) this.arg);
            case 4: {
                String str = PrivateListViewModel.logTag;
                // Kind 4 builds the screen's ImageBean items in this order of steps: directories
                // matching the search keyword, their cover paths, one directory reloaded, extra
                // entries for private folders, pinned items moved forward, a count item, and a
                // trailing showType 6 item.
                PrivateListViewModel privateListViewModel = (PrivateListViewModel) this.arg;
                privateListViewModel.getClass();
                HashMap<String, String> keywordMap = PrivateDataUtil.pathKeywordMap;
                AppDatabase appDatabase = AppDatabase.DatabaseHolder.instance;
                MediumDao directoryDao = appDatabase.tagDao();
                CommonHelper.decode("", "");
                // Directories matching the current search keyword. Later steps fill in their path
                // fields, may remove one of them, and turn the rest into items.
                List<DirectoryBean> directoryList = directoryDao.listDirectoriesByKeyword(ViewFinder.getSearchKeyword());
                MediumDao mediumQueryDao = appDatabase.tagDao();
                // Sort direction defaults to descending when the order_desc preference is unset.
                boolean orderDesc = PreferenceStore.getBoolean("order_desc", true);
                // Loads every private media row (isPrivate=1 and otherValueInt1=0), sorted inside
                // by the chosen field and direction, then by folderName. The branch without
                // isAndroid13Plus reads its cover paths from this list, and the list's emptiness
                // also gates the private folder step.
                List<MediumBean> privateMediumList = mediumQueryDao.listMediumBeansByQuery(QueryBuilder.buildString("SELECT folderName,parentPath,originalPath,videoDuration,takenTime,filename,path,type,size,lastModifiedDay,lastModified FROM (SELECT parentPath,folderName,videoDuration,takenTime,filename,path,originalPath,type,size,lastModifiedDay,lastModified  FROM media   where isPrivate=1 and otherValueInt1=0  ORDER BY ",
                        PrivateDataUtil.getOrderField(true), "  collate nocase ").append(orderDesc ? "desc" : "")
                        .append(") ORDER BY folderName").toString());
                boolean isAndroid13Plus = PrivateListViewModel.isAndroid13Plus;
                String logTag = PrivateListViewModel.logTag;
                Map<String, String> pathMap;
                // When isAndroid13Plus is set, cover paths come from a per-folder grouped query;
                // otherwise they come from the first row met for each folder in privateMediumList.
                if (isAndroid13Plus) {
                    // Take each folder's cover path from a grouped query in the current sort order
                    MediumDao groupDao = appDatabase.tagDao();
                    boolean groupDesc = PreferenceStore.getBoolean("order_desc", true);
                    String orderField = PrivateDataUtil.getOrderField(true);
                    String aggregate;
                    // With descending order the cover is the row with the largest value of the
                    // sort field, otherwise the smallest. The query relies on SQLite taking bare
                    // columns such as path from the row that holds the max or min.
                    if (groupDesc) {
                        aggregate = "max";
                    } else {
                        aggregate = "min";
                    }
                    String noOrder = "";
                    String groupQuery;
                    // Example: takenTime descending gives select max(takenTime),... group by
                    // folderName order by takenTime collate nocase desc. The size case orders
                    // folders by their summed size s instead. Any field not listed leaves
                    // groupQuery empty.
                    switch (orderField) {
                        case "filename":
                            groupQuery = QueryBuilder.buildString("select ", aggregate,
                                    "(filename),size,folderName,takenTime,parentPath,path,originalPath,count(*) as num from media where isPrivate=1 and otherValueInt1=0 group by folderName order by filename collate nocase")
                                    .append(groupDesc ? " desc" : noOrder).toString();
                            break;
                        case "size":
                            groupQuery = QueryBuilder.buildString("select ", aggregate,
                                    "(size),folderName,takenTime,parentPath,path,originalPath,sum(size) as s,count(*) as num from media where isPrivate=1 and otherValueInt1=0 group by folderName order by s collate nocase")
                                    .append(groupDesc ? " desc" : noOrder).toString();
                            break;
                        case "takenTime":
                            groupQuery = QueryBuilder.buildString("select ", aggregate,
                                    "(takenTime),size,folderName,takenTime,parentPath,path,originalPath,count(*) as num from media where isPrivate=1 and otherValueInt1=0 group by folderName order by takenTime collate nocase")
                                    .append(groupDesc ? " desc" : noOrder).toString();
                            break;
                        case "lastModified":
                            groupQuery = QueryBuilder.buildString("select ", aggregate,
                                    "(lastModified),size,folderName,takenTime,parentPath,path,originalPath,count(*) as num from media where isPrivate=1 and otherValueInt1=0 group by folderName order by lastModified collate nocase")
                                    .append(groupDesc ? " desc" : noOrder).toString();
                            break;
                        default:
                            groupQuery = "";
                            break;
                    }
                    List<DirectoryBean> groupedList = groupDao.listDirectoriesByKeyword(groupQuery);
                    HashMap<String, String> groupedPaths = new HashMap<>();
                    // Rows with a null folderName or a null path are skipped, so those folders
                    // keep whatever path the directory query gave them.
                    if (ListUtil.isNotEmpty(groupedList)) {
                        for (DirectoryBean directoryBean : groupedList) {
                            String folderName = directoryBean.folderName;
                            if (folderName != null) {
                                String path = directoryBean.path;
                                if (path != null) {
                                    groupedPaths.put(folderName, path);
                                }
                            }
                        }
                    }
                    HashMap<String, String> fixedPaths = new HashMap<>();
                    pathMap = fixedPaths;
                    // pathMap ends up holding only folders that are both listed and given a
                    // grouped path. That path is written to both path and originalPath of the
                    // directory.
                    for (DirectoryBean directoryBean : directoryList) {
                        String folderName = directoryBean.folderName;
                        if (folderName == null) {
                            continue;
                        }
                        String path = groupedPaths.get(folderName);
                        if (path != null) {
                            directoryBean.path = path;
                            directoryBean.originalPath = path;
                            fixedPaths.put(directoryBean.folderName, path);
                        }
                    }
                } else {
                    // First medium of each folder gives its path and original path
                    HashMap<String, String> originalPaths = new HashMap<>();
                    HashMap<String, String> coverPaths = new HashMap<>();
                    Pair<Map<String, String>, Map<String, String>> pathPair;
                    // An empty media list leaves both maps empty.
                    if (ListUtil.isEmpty(privateMediumList)) {
                        pathPair = new Pair<>(coverPaths, originalPaths);
                    } else {
                        pathPair = new Pair<>(coverPaths, originalPaths);
                        for (int i1 = 0; i1 < privateMediumList.size(); i1++) {
                            String folderName = privateMediumList.get(i1).folderName;
                            // Both maps take the first row met for each folder. A row whose path
                            // is null does not claim its folder, so a later row of that folder can
                            // still fill it.
                            if (coverPaths.get(folderName) == null) {
                                coverPaths.put(folderName, privateMediumList.get(i1).path);
                                originalPaths.put(folderName, privateMediumList.get(i1).originalPath);
                            }
                        }
                    }
                    pathMap = pathPair.first;
                    Map<String, String> originalPathMap = pathPair.second;
                    // Paths are applied only when the number of folders with a cover equals the
                    // number of listed directories, for example 4 covers for 4 directories. On any
                    // mismatch the directories keep their queried paths and only the sizes are
                    // logged.
                    if (pathMap.size() == directoryList.size()) {
                        for (DirectoryBean directoryBean : directoryList) {
                            String folderName = directoryBean.folderName;
                            if (folderName == null) {
                                GLog.logMessage(logTag, CommonHelper.decode("", ""));
                                continue;
                            }
                            String path = pathMap.get(folderName);
                            String originalPath = originalPathMap.get(directoryBean.folderName);
                            // A folder with no entry in the map keeps its own path; originalPath
                            // is copied alongside path from the same first row.
                            if (path != null) {
                                directoryBean.path = path;
                                directoryBean.originalPath = originalPath;
                            }
                        }
                    } else {
                        GLog.logMessage(logTag, CommonHelper.decode("", "") + pathMap.size()
                                + CommonHelper.decode("", "") + directoryList.size()
                                + CommonHelper.decode("", ""));
                    }
                }
                String targetFolder = CommonHelper.decode("", "");
                Iterator<DirectoryBean> iterator = directoryList.iterator();
                // Only the first directory whose name equals targetFolder is handled, because the
                // loop breaks after it. TextUtils.equals also counts two null names as equal.
                while (iterator.hasNext()) {
                    DirectoryBean directoryBean = iterator.next();
                    if (!TextUtils.equals(directoryBean.folderName, targetFolder)) {
                        continue;
                    }
                    HashMap<String, String> folderKeywordMap = PrivateDataUtil.pathKeywordMap;
                    // Reloads that folder's media directly. If no rows come back the directory is
                    // removed from the list; otherwise its path, count and WhatsApp flag are
                    // recomputed from the fresh rows.
                    List<MediumBean> folderMedia = AppDatabase.DatabaseHolder.instance.tagDao()
                            .listMediumBeansByQuery(ViewFinder.buildFolderQuery(directoryBean.folderName, ""));
                    if (ListUtil.isEmpty(folderMedia)) {
                        iterator.remove();
                        GLog.logMessage(logTag, CommonHelper.decode("", "") + directoryBean.folderName);
                    } else if (!ListUtil.isEmpty(folderMedia)) {
                        // The first row becomes the cover and the row count becomes the folder
                        // count. isWhatsApp turns on as soon as one row's originalPath passes
                        // PathUtil.isWhatsAppPath.
                        directoryBean.path = folderMedia.get(0).path;
                        directoryBean.count = folderMedia.size();
                        for (MediumBean mediumBean : folderMedia) {
                            if (PathUtil.isWhatsAppPath(mediumBean.originalPath)) {
                                directoryBean.isWhatsApp = true;
                                break;
                            }
                        }
                        CommonHelper.decode("", "");
                        CommonHelper.decode("", "");
                        CommonHelper.decode("", "");
                    }
                    break;
                }
                // Drop path entries for folders that are no longer listed
                HashSet<String> folderNames = new HashSet<>();
                for (DirectoryBean directoryBean : directoryList) {
                    String folderName = directoryBean.folderName;
                    if (folderName != null) {
                        folderNames.add(folderName);
                    }
                }
                // This pruning matters below, where a private folder with no key in pathMap gets
                // an empty entry. Without it, a folder removed above would keep its key and get
                // neither a listed item nor that entry.
                Iterator<String> keyIterator = pathMap.keySet().iterator();
                while (keyIterator.hasNext()) {
                    if (!folderNames.contains(keyIterator.next())) {
                        keyIterator.remove();
                    }
                }
                ArrayList<ImageBean> imageList = new ArrayList<>();
                ImageBean whatsAppItem = null;
                // Directories flagged isWhatsApp become showType 9 and all others showType 2. The
                // WhatsApp item is held back and inserted at index 0, ahead of every other folder.
                for (int i1 = 0; i1 < directoryList.size(); i1++) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.directoryBean = directoryList.get(i1);
                    if (directoryList.get(i1).isWhatsApp) {
                        imageBean.showType = 9;
                        whatsAppItem = imageBean;
                    } else {
                        imageBean.showType = 2;
                        imageList.add(imageBean);
                    }
                }
                if (whatsAppItem != null) {
                    imageList.add(0, whatsAppItem);
                }
                ArrayList<ImageBean> resultList = new ArrayList<>(imageList);
                // The private folder table is read through mediumDao(). The block below runs when
                // either that table or the private media list has entries; with neither, no extra
                // entries are added.
                List<PrivateFolder> privateFolders = AppDatabase.DatabaseHolder.instance.mediumDao().getAll();
                if (ListUtil.isNotEmpty(privateFolders) || ListUtil.isNotEmpty(privateMediumList)) {
                    if (!ListUtil.isEmpty(privateFolders)) {
                        ArrayList<String> removedNames = new ArrayList<>();
                        Iterator<PrivateFolder> folderIterator = privateFolders.iterator();
                        while (folderIterator.hasNext()) {
                            PrivateFolder folder = folderIterator.next();
                            // A folder is dropped from the list and later deleted by name when
                            // isToDelete is 1, or when its name equals the value
                            // CommonHelper.decode returns and its mediaCount is 0. All other
                            // folders are kept.
                            if (folder.isToDelete != 1 && (!TextUtils.equals(folder.name,
                                    CommonHelper.decode("", "")) || folder.mediaCount != 0)) {
                                continue;
                            }
                            removedNames.add(folder.name);
                            folderIterator.remove();
                        }
                        HashMap<String, String> deleteKeywordMap = PrivateDataUtil.pathKeywordMap;
                        // Deletion runs once after the loop with all collected names, and it also
                        // runs when none were collected.
                        AppDatabase.DatabaseHolder.instance.mediumDao().deleteFoldersByName(removedNames);
                    }
                    ArrayList<ImageBean> extraItems = new ArrayList<>();
                    // If the folder list is empty at this point, because every folder was removed
                    // or none existed, only a showType 6 item is added.
                    if (ListUtil.isEmpty(privateFolders)) {
                        ImageBean imageBean = new ImageBean();
                        DirectoryBean placeholderDir = new DirectoryBean();
                        placeholderDir.folderName = CommonHelper.decode("", "");
                        placeholderDir.path = CommonHelper.decode("", "");
                        imageBean.showType = 6;
                        extraItems.add(imageBean);
                    } else {
                        for (int i1 = 0; i1 < privateFolders.size(); i1++) {
                            // Example: with folders A and B and only A in pathMap, the extras are
                            // B's entry with an empty path and showType 2, then the showType 6
                            // item. All extras go after the listed folders.
                            if (pathMap.get(privateFolders.get(i1).name) == null) {
                                ImageBean imageBean = new ImageBean();
                                DirectoryBean emptyDir = new DirectoryBean();
                                emptyDir.folderName = privateFolders.get(i1).name;
                                emptyDir.path = "";
                                imageBean.directoryBean = emptyDir;
                                imageBean.showType = 2;
                                extraItems.add(imageBean);
                            }
                        }
                        ImageBean imageBean = new ImageBean();
                        imageBean.showType = 6;
                        extraItems.add(imageBean);
                    }
                    resultList.addAll(extraItems);
                }
                // Pinned albums move to the front
                ArrayList<String> topNames = PrivateDataUtil.parseNamesFromJson(PreferenceStore.getString(CommonHelper.decode("", "")));
                if (!ListUtil.isEmpty(topNames)) {
                    ArrayList<ImageBean> topItems = new ArrayList<>();
                    Iterator<ImageBean> resultIterator = resultList.iterator();
                    while (resultIterator.hasNext()) {
                        ImageBean imageBean = resultIterator.next();
                        DirectoryBean directoryBean = imageBean.directoryBean;
                        // Items without a DirectoryBean, such as the showType 6 entries, are
                        // logged and left where they are.
                        if (directoryBean == null) {
                            GLog.logMessage(logTag, CommonHelper.decode("", ""));
                            continue;
                        }
                        if (topNames.contains(directoryBean.folderName)) {
                            imageBean.isTop = true;
                            topItems.add(imageBean);
                            resultIterator.remove();
                        }
                    }
                    if (ListUtil.isNotEmpty(topItems)) {
                        resultList.addAll(0, topItems);
                        GLog.logMessage(logTag, CommonHelper.decode("", "") + topItems.size()
                                + CommonHelper.decode("", ""));
                    }
                }
                HashMap<String, String> countKeywordMap = PrivateDataUtil.pathKeywordMap;
                // A positive count from tagDao().countAll() adds a showType 15 item just before
                // the current last item: index 4 of a 5-item list, or index 0 of an empty one.
                // This keeps an existing trailing showType 6 item last.
                int publicCount = AppDatabase.DatabaseHolder.instance.tagDao().countAll();
                if (publicCount > 0) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.showType = 15;
                    DirectoryBean countDir = new DirectoryBean();
                    countDir.count = publicCount;
                    countDir.path = CommonHelper.decode("", "");
                    imageBean.directoryBean = countDir;
                    resultList.add(Math.max(resultList.size() - 1, 0), imageBean);
                }
                // Ensures the list ends with a showType 6 item without doubling one the extras
                // already added. Example: extras skipped, list [W, A], count 3 gives [W, 15, A],
                // and then 6 is appended.
                if (!ListUtil.isNotEmpty(resultList) || resultList.get(Math.max(resultList.size() - 1, 0)).showType != 6) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.showType = 6;
                    resultList.add(imageBean);
                }
                return resultList;
            }
            default:
                // Any other kind: arg must be an ObserverTask. Its pending slot is cleared first;
                // then, under the task's lock, if the reference is marked, its entries are copied
                // and the mark is cleared.
                MarkedReferenceTask.ObserverTask observerTask = (MarkedReferenceTask.ObserverTask) this.arg;
                observerTask.pending.set(null);
                Map map3 = null;
                synchronized (observerTask) {
                    if (observerTask.reference.isMarked()) {
                        SnapshotHolder snapshotHolder = observerTask.reference.getReference();
                        // Entries are copied while holding the snapshot's own lock and wrapped as
                        // unmodifiable, so the handler cannot change the copy.
                        synchronized (snapshotHolder) {
                            map3 = Collections.unmodifiableMap(new HashMap(snapshotHolder.entries));
                        }
                        // Clearing the mark keeps the same SnapshotHolder. A second run before the
                        // reference is marked again finds it unmarked and dispatches nothing.
                        observerTask.reference.set(observerTask.reference.getReference(), false);
                    }
                }
                // The handler is called outside both locks, and only when a snapshot was taken,
                // together with the outer tag and the task's tag. This branch always returns null.
                if (map3 != null) {
                    final Object value2 = observerTask.tag;
                    observerTask.outer.handler.dispatch(observerTask.outer.tag, map3, value2);
                }
                return null;
        }
    }

}

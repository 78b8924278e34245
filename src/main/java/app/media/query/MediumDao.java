/*
 * Declares the media-table queries an implementation supplies and layers default methods over
 * them. Most defaults are aliases that forward a caller's name to one query. String keyword
 * methods wrap the string in a RawQuery first, and four of them hold that call inside
 * synchronized(this), which serializes them on one DAO instance. The defaults with logic loop over
 * bean lists and issue one update per element, convert MediumBean rows to ImageBean, or reach
 * another DAO through the AppDatabase singleton. Inserts and bulk saves go to the inherited
 * ListActionListener callbacks onItemSelected and onItemsChanged.
 */
package app.media.query;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.BaseBean;
import com.selvovan.room.bean.BigVdBean;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.Medium;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.room.bean.ModifyBean;
import com.selvovan.room.bean.PrivateMediumBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.async.RawQuery;
import app.dispatch.AppUtils;
import app.editor.support.ListActionListener;
import app.detect.DetectMetadata;
import app.detect.MediaLocation;
import app.grouping.DateGroup;
import app.grouping.IndexGroup;
import app.grouping.NightGroup;
import app.grouping.SeasonGroup;
import app.media.stats.FileItem;
import app.media.stats.MediaStatItem;
import app.media.stats.MediaTypeStats;
import app.media.stats.SizeDurationBean;
import com.selvovan.util.DateTimeUtil;

public interface MediumDao extends ListActionListener<Medium> {
    /**
     * The RawQuery argument selects the countByIdPrefix(RawQuery) overload, not the int overload
     * below, which forwards to countByStatus; PrivateFolderDao.countBySql reaches this path.
     */
    public default int countByKeyword(String keyword) {return countByIdPrefix(new RawQuery(keyword));}
    public default String getPathByKeyword(String keyword) {return getKeyQuery(new RawQuery(keyword));}
    /**
     * synchronized(this) locks the DAO instance only around this default; listMediumBeansByQuery
     * calls queryMediumBeans without the lock, so it does not wait for this one.
     */
    public default List<MediumBean> listMediumBeansByKeyword(String keyword) {synchronized (this){return queryMediumBeans(new RawQuery(keyword));}}
    public default int countByQuery(String keyword) {return countQueryMatches(new RawQuery(keyword));}
    public default List<String> listPathsByKeyword(String keyword) {return queryTotal(new RawQuery(keyword));}

    /**
     * Each element must be a SizeDurationBean, or the loop's cast throws ClassCastException.
     * updateTimes is called once per bean in list order, with the bean's size, then its duration,
     * then its path; an empty list makes no call.
     */
    public default void renameAll(ArrayList list) {
        for (SizeDurationBean bean : (ArrayList<SizeDurationBean>) list) {
            updateTimes(bean.size, bean.videoDuration, bean.path);
        }
    }

    public default List<DirectoryBean> listDirectoriesByKeyword(String keyword) {return queryDirectories(new RawQuery(keyword));}
    /**
     * Passing a RawQuery selects the abstract queryDirectories(RawQuery) overload, so this String
     * overload does not call itself.
     */
    public default List<DirectoryBean> queryDirectories(String sql) {return queryDirectories(new RawQuery(sql));}
    /** Records the file now at path (after an arrange move or save): its row is built from the file, with the caller's time. */
    public default void insertRecord(String name, String path, String parent, long time, String day) {
        // If buildMedium returns null, no row is written; otherwise insert forwards the medium to
        // onItemSelected after its lastModified is set.
        com.selvovan.room.bean.Medium medium = app.editor.support.PrivateDataUtil.buildMedium(new java.io.File(path));
        if (medium != null) {
            medium.lastModified = time;
            insert(medium);
        }
    }
    public default List<String> listNamesByKeyword(String keyword) {return queryVisible(new RawQuery(keyword));}

    /**
     * Makes two passes, first over the ModifyBeans and then over the media; an element of the
     * wrong type throws ClassCastException at that loop's cast.
     */
    public default void updateModifiedAndSize(ArrayList beans, ArrayList media) {

        for (ModifyBean bean : (ArrayList<ModifyBean>) beans) {
            // A positive lastModified takes the dated update: the time is formatted with the
            // pattern MMMM d,yyyy, and updateNameAndPath receives the time, the path and that
            // text. continue skips the fallback, so zero or negative times alone reach
            // updateByTime with the same time and path.
            if (bean.lastModified > 0) {
                int zero=DateTimeUtil.ZERO;
                String monthDay = AppUtils.formatDateEnglish(bean.lastModified, "MMMM d,yyyy");
                String path=bean.path;
                updateNameAndPath(bean.lastModified,path,monthDay);
                continue;
            }
            updateByTime(bean.lastModified,bean.path);
        }
        Iterator<Medium> mediumIt = media.iterator();
        Medium medium;
        while (mediumIt.hasNext()) {
            medium = mediumIt.next();
            // Only media with a positive size are written, so a size of 0 leaves the row
            // untouched; updateTime receives the size as its first argument and the path as its
            // second.
            if (medium.size > 0) {
                updateTime(medium.size, medium.path);
            }
        }
    }

    public default List<MediumBean> listMediumBeansByQuery(String keyword) {return queryMediumBeans(new RawQuery(keyword));}
    public default List<Medium> listMediaByKeyword(String keyword) {return queryMedia(new RawQuery(keyword));}
    public default List<ModifyBean> listModifyBeansByKeyword(String keyword) {return queryModifyBeans(new RawQuery(keyword));}
    public default int countByKeywordQuery(String keyword) {return countQueryMatches(new RawQuery(keyword));}

    public default int deleteAndCount(ArrayList ids) {
                // An empty list returns 0 without notifying anyone; otherwise the whole list goes
                // to onItemsChanged, and the count returned is the list size, so 3 ids always give
                // 3.
                if (ids.isEmpty()) {
                    return 0;
                }
                onItemsChanged(ids);
                return ids.size();
    }
    public default List<Medium> listMediaByQuery(String keyword) {
        // Shares the instance lock with listMediumBeansByKeyword, listSimilarByKeyword and
        // sumSizeByKeyword, so these four never run at once on one DAO; listMediaByKeyword and
        // listMediaByPath reach queryMedia without the lock.
        synchronized (this){
            return queryMedia(new RawQuery(keyword));
        }
    }

    public default List<PrivateMediumBean> listPrivateBeansByKeyword(String keyword) {return queryPrivateBeans(new RawQuery(keyword));}
    public default List<Medium> listMediaByPath(String keyword) {return queryMedia(new RawQuery(keyword));}

    // Other names callers use for the same queries.
    public default List<String> rawQueryPaths(RawQuery query) {return queryTotal(query);}
    public default List<String> findPaths(List<String> paths) {return filterPaths(paths);}
    public default List<String> findExistingPaths(List<String> paths) {return filterPaths(paths);}
    /**
     * Goes to filterMediaPaths, while findPaths and findExistingPaths go to filterPaths; the two
     * filters are separate queries.
     */
    public default List<String> filterPrivatePaths(List<String> paths) {return filterMediaPaths(paths);}
    public default List<String> findNames(List<String> names) {return filterNames(names);}
    public default List<String> allPaths() {return listKeys();}
    public default List<Medium> getMediaByPaths(List<String> paths) {return findMediaByPathList(paths);}
    public default List<Medium> mediaByPaths(List<String> paths) {return findMediaByPathList(paths);}
    public default List<Medium> findImagesByIds(List<String> paths) {return findMediaByPathList(paths);}
    public default List<FileItem> queryByPaths(List<String> paths) {return listLocations(paths);}
    public default Medium getMediaByPath(String path) {return getMediumByPath(path);}
    public default Medium findMediumByPath(String path) {return getMediumByPath(path);}
    public default Medium queryByPath(String path) {return getMediumByPath(path);}
    public default MediumBean findByPath(String path) {return getBeanByPath(path);}
    public default MediumBean getByPath(String path) {return getBeanByPath(path);}
    public default String getStringByPath(String path) {return getStringByName(path);}
    public default String findFolderPath(String path) {return getStringByName(path);}
    public default String findPath(String path) {return getStringByName(path);}
    public default String findName(String name) {return getPathByName(name);}
    /**
     * countBin and countTrash both read countPending; countBinByType and the int countByIdPrefix
     * pass their type to countByStatus as the status.
     */
    public default int countBin() {return countPending();}
    public default int countTrash() {return countPending();}
    public default int countBinByType(int type) {return countByStatus(type);}
    public default int countByIdPrefix(int type) {return countByStatus(type);}
    public default int countPrivateTrash() {return countFlagged();}
    public default int getPrivateCount() {return countPrivate();}
    public default int countByFolderName(String folderName) {return countByName(folderName);}
    public default int countByParentPath(String parentPath) {return countByFileName(parentPath);}
    public default int countByArrayList(ArrayList ids) {return countByIds(ids);}
    public default int getMediumCountBeforeTime(long takenTime) {return countByTime(takenTime);}
    public default List<MediaLocation> getMediumBeforeTime(int offset, long takenTime) {return findByTypeAndTime(offset, takenTime);}
    /**
     * Both vault-media names return listDeletedMedia.
     */
    public default List<Medium> getPrivateAllList() {return listDeletedMedia();}
    public default List<Medium> getPrivateMedia() {return listDeletedMedia();}
    public default List<Medium> getMediaList() {return listAllMedia();}
    public default List<BigVdBean> getAll() {return listBigVd();}
    /** Videos of 50 MB and more, newest first. */
    public default List<MediumBean> getAllMedia() {return listBeansByTime(52428800L);}
    public default long getLastSaveTime() {return getLatestTime();}
    public default List<MediumBean> queryBeans(String sql) {return listMediumBeansByQuery(sql);}
    public default List<MediumBean> queryAlbumBeans(String sql) {return listMediumBeansByQuery(sql);}
    public default List<MediumBean> queryPreviewBeans(String sql) {return listMediumBeansByQuery(sql);}
    public default List<MediumBean> rawQuery(String sql) {return listMediumBeansByQuery(sql);}
    public default List<Medium> rawQuery(RawQuery query) {return queryMedia(query);}
    public default List<Medium> queryMediums(String sql) {return listMediaByKeyword(sql);}
    public default List<String> queryStringList(String sql) {return listNamesByKeyword(sql);}
    public default List<PrivateMediumBean> listPrivateByQuery(String sql) {return listPrivateBeansByKeyword(sql);}
    public default List<PrivateMediumBean> queryBySql(String sql) {return listPrivateBeansByKeyword(sql);}
    public default List<MediumBean> queryMediumList(String folderName) {return listByField(folderName);}
    /**
     * Both build ImageBeans through toImageBeans from listMediumBeansByQuery, so each row is read
     * as a MediumBean first.
     */
    public default List<ImageBean> queryWhere(String sql) {return toImageBeans(listMediumBeansByQuery(sql));}
    public default List<ImageBean> queryByFilter(String sql) {return toImageBeans(listMediumBeansByQuery(sql));}
    public default void insertAll(List<Medium> media) {onItemsChanged(media);}
    public default void saveMediums(List<Medium> media) {onItemsChanged(media);}
    public default void insertMedium(Medium medium) {onItemSelected(medium);}
    /**
     * The BaseBean is cast to Medium, so any other BaseBean subtype throws ClassCastException.
     */
    public default void insertBean(BaseBean bean) {onItemSelected((Medium) bean);}
    /**
     * saveAll returns an int, which updateAll and updateImages drop.
     */
    public default void updateAll(List<Medium> media) {saveAll(media);}
    public default void updateImages(List<Medium> media) {saveAll(media);}
    public default void deleteAll(List<String> paths) {deleteByPaths(paths);}

    /** Removes the public rows of each folder; used for folders that are gone or hold vault files. */
    public default void deleteByFolders(List<String> folders) {
        // Makes one removeByPath call per folder in list order; an empty list makes none, and a
        // folder listed twice is removed twice.
        for (String folder : folders) {
            removeByPath(folder);
        }
    }


    public static List<ImageBean> toImageBeans(List<MediumBean> beans) {
        // Presized to the input list. createImageBeanOne is called once per bean and order is
        // kept, so an empty input gives an empty list.
        List<ImageBean> images = new ArrayList<>(beans.size());
        for (MediumBean bean : beans) {
            images.add(bean.createImageBeanOne());
        }
        return images;
    }

    /** Sets every row back to not yet sent to another phone; returns the rows changed. */
    public abstract int resetTransferStatus();

    /** Photos per day, over the years, taken on one day of the year given as MM-dd. */
    public abstract List<DateGroup> getMediumGroupByDate(String monthDay);

    // The story makers reach these queries through the media repository as its ImageDao.
    public default List<NightGroup> getMediumGroupByNight() {return listIdentifiers();}
    public default List<SeasonGroup> getMediumGroupBySeason() {return listEntries();}
    public default List<IndexGroup> getMediumGroupByYear(long takenBefore) {return listSimilarByTime(takenBefore);}
    public default List<DateGroup> getMediumGroupBetweenDate() {return listSimilarItems();}
    public default List<MediaLocation> getMediumByYear(String year) {return listSimilarGroupsByPath(year);}
    /**
     * Only the first key is supplied; the other two arguments of listSimilarByKeys are passed as
     * null.
     */
    public default List<MediaLocation> getMediumByMonth(String yearMonth) {return listSimilarByKeys(yearMonth, null, null);}
    public default List<MediaLocation> getMediumByTimeGroup(int groupSeconds, long groupTime) {return queryByTypeAndTime(groupSeconds, groupTime);}
    public default List<MediaLocation> getMediumBetweenTime(long start, long end) {return listSimilarInRange(start, end);}
    public default List<MediaLocation> getMediumBetweenTimes(long start, long end) {return listSimilarInRange(start, end);}
    public default long getOldestMediumTime() {return getMaxTime();}
    public default int countUnDetected() {return countAllMediums();}
    /**
     * The limit is passed as listByType's type argument.
     */
    public default List<DetectMetadata> queryUnDetected(int limit) {return listByType(limit);}
    /**
     * Overloads the abstract getMediumGroupByDate(String) by argument count and forwards to
     * findByTimeAndPath, whose raw List is returned unchecked.
     */
    public default List<DateGroup> getMediumGroupByDate(long takenBefore, String format) {return findByTimeAndPath(takenBefore, format);}
    /**
     * listByArrayList takes an ArrayList, so the ids are copied into a new one and the caller's
     * list itself is not passed on.
     */
    public default List<Long> filterExistingIds(List<Long> ids) {return listByArrayList(new ArrayList<>(ids));}
    /**
     * insert, insertMedium(Medium) and insertBean all end in onItemSelected, with one medium per
     * call.
     */
    public default void insert(Medium medium) {onItemSelected(medium);}
    /** The vault folder called name, or null. */
    public default String queryName(String name) {return AppDatabase.getInstance().privateFolderDao().findFolderName(name);}
    public default List<MediaStatItem> listSimilarByKeyword(String keyword) {
        synchronized (this)
        {return queryRaw(new RawQuery(keyword));}
    }
    public default long sumSizeByKeyword(String keyword) {
        synchronized (this)
        {return sumSizeQuery(new RawQuery(keyword));}
    }

    /**
     * Each element must be a Medium. insertLocation is called once per element with longitude,
     * latitude, the location and address flags, the taken-time flag, duration, taken time, path
     * and city, in that order; its int result is dropped, and an empty list makes no call.
     */
    public default void updateLocations(ArrayList media) {
        Medium medium;
        for (Medium medium1 : (ArrayList<Medium>) media) {
            medium= medium1;
            insertLocation(medium1.lngValue, medium.latValue, medium.hasLocation, medium.has_address, medium.isGetTakenTime, medium.videoDuration, medium.takenTime, medium.path, medium.addressCity);
        }
    }
    public abstract int countByFields(String name, String path, String extra, String type, Long size);

    /**
     * updateModifiedAndSize calls this for beans whose lastModified is zero or negative.
     */
    public abstract int updateByTime(long type, String temp);

    public abstract void updateSizeAndPath(long size, String path, long time, String name);

    public abstract int countInRangeLatest(long start, long end);

    public abstract List<Medium> findMediaByPath(String path);

    /**
     * getAllMedia and PrivateFolderDao.findLargerThan pass a byte size here; for example, 52428800
     * is 50 × 1024 × 1024.
     */
    public abstract List<MediumBean> listBeansByTime(long time);

    public abstract long getLatestTime();

    public abstract List queryModifyBeans(RawQuery query);

    public abstract int countByIds(ArrayList ids);

    public abstract int saveAll(List<Medium> media);

    public abstract int countAllVisible();

    public abstract int countPending();

    public abstract long getMaxTime();

    public abstract int countQueryMatches(RawQuery query);

    public abstract List<DateGroup> listSimilarItems();

    public abstract List<MediaLocation> listSimilarByFields(String selection, String text2, String path);

    public abstract List<Medium> listAllEntities();

    public abstract int countById(int id);

    /**
     * Reached through the getMediaByPath, findMediumByPath and queryByPath aliases.
     */
    public abstract Medium getMediumByPath(String path);

    public abstract int countVisible();

    public abstract List<MediaLocation> listSimilarBetween(long start, long end);

    public abstract List<Medium> findMediaByIds(List<String> list);

    public abstract void removeByPath(String path);

    public abstract MediumBean getBeanByName(String name);

    public abstract void deleteByPath(String temp);

    public abstract List<MediaLocation> listSimilarByDetails(long duration, String selection, String text2, String path);

    public abstract List<MediumBean> listMediumBeans();

    public abstract int countVisibleMedia();

    public abstract void updateMediumFields(String path, String name, String type, long size, String extra);

    public abstract List<MediumBean> listBeansInRange(long start, long end);

    public abstract void renameMedium(String path, String path1);

    public abstract List<BigVdBean> listBigVd();

    public abstract Medium getMediumById(int id);

    /**
     * Reached through getMediaByPaths, mediaByPaths and findImagesByIds, and also from
     * PrivateFolderDao.findMediaByPathList.
     */
    public abstract List<Medium> findMediaByPathList(List<String> paths);

    public abstract List<Medium> findMediaByName(String selection);

    public abstract List<MediaLocation> listSimilarByKeys(String selection, String text2, String path);

    public abstract List<SeasonGroup> listEntries();

    /**
     * getStringByPath, findFolderPath and findPath all pass a path here as the name.
     */
    public abstract String getStringByName(String name);

    public abstract List listByField(String field);

    public abstract long getTimeByPath(String path);

    public abstract List<MediaTypeStats> listSimilarByPath(String path);

    public abstract List<String> listKeys();

    public abstract List<String> listMediaPaths();

    public abstract String getNameByPath(String path);

    /**
     * updateModifiedAndSize passes a medium's size, not a time, as the first argument.
     */
    public abstract void updateTime(long time, String temp);

    public abstract List<MediaLocation> listSimilarInRange(long start, long end);

    public abstract String getRealPath(String duration);

    public abstract void insertMedium(String path, String name, long type, String text2, String roomId);

    public abstract List<ModifyBean> listModifyBeans();

    public abstract List<BigVdBean> listBigVdByTime(long time);

    public abstract List<FileItem> listLocations(List<String> paths);

    public abstract int countAllMedia();

    public abstract void deleteAll(ArrayList ids);

    public abstract Medium getMediumByName(String name);

    public abstract void updateFields(long time, String name, String path, String extra, String type);

    public abstract int countByName(String selection);

    public abstract Medium getFirstMedium();

    public abstract void updateRange(long start, long end, String path);

    public abstract int countByKey(String selection);

    public abstract List<String> filterNames(List<String> names);

    public abstract MediumBean getBeanByKey(String key);

    public abstract Medium getMediumByKey(String key);

    public abstract void removeMedium(String path);

    /**
     * Returns a raw List, which listSimilarByKeyword hands out as List<MediaStatItem> without
     * checking its elements.
     */
    public abstract List queryRaw(RawQuery query);

    public abstract MediumBean getBeanByPath(String path);

    public abstract List<Medium> findMediaByKey(String keyword);

    public abstract List<Medium> listVisibleMedia();

    public abstract void updateMedium(Medium medium);

    public abstract String getPathByName(String name);

    public abstract int countByFileName(String selection);

    public abstract List<Medium> findMediaByList(List<String> paths);

    public abstract long sumSizeQuery(RawQuery query);

    public abstract String getNameById(String id);

    public abstract List queryList(RawQuery query);

    public abstract List<Medium> listAllMediumEntities();

    public abstract int countTotal();

    public abstract int countPrivate();

    public abstract int countAll();

    public abstract int countMedia();

    public abstract List listByTypeAndTime(int outside, long time);

    public abstract List<IndexGroup> listSimilarByTime(long timestamp);

    public abstract int countByStatus(int status);

    public abstract String getNameByType(String type);

    public abstract Medium getMediumByTitle(String temp);

    public abstract List<String> filterMediaPaths(List<String> path);

    public abstract int countLocal();

    public abstract String getKeyQuery(RawQuery query);

    public abstract int countByMediumObject(Medium medium);

    public abstract List findByKey(String key);

    /**
     * deleteAll(List<String>) and PrivateFolderDao.deleteBeans forward here.
     */
    public abstract void deleteByPaths(List<String> paths);

    public abstract List queryPrivateBeans(RawQuery query);

    public abstract List listRaw();

    public abstract List listByArrayList(ArrayList ids);

    /**
     * Returns a raw List, which rawQuery(RawQuery), listMediaByKeyword, listMediaByPath and
     * listMediaByQuery hand out as List<Medium> unchecked.
     */
    public abstract List queryMedia(RawQuery query);

    /** Runs one write statement on the media table (PrivateMediaCleaner deletes rows with it). */
    public abstract void execSql(String sql);

    public abstract int countFlagged();

    public abstract int countByFlag(int flag);

    public abstract List<Medium> findMediaByNames(List<String> names);

    /**
     * Receives lastModified, the path and the formatted date text from updateModifiedAndSize.
     */
    public abstract int updateNameAndPath(long time, String temp, String text2);

    public abstract List listByTimeAndPath(long stime, String key);

    public abstract List<Medium> findMediaByTime(long time);

    public abstract List findByTimeAndPath(long time, String path);

    public abstract void markDeletedPath(String path);

    public abstract List<Medium> listDeletedMedia();

    public abstract List<NightGroup> listIdentifiers();

    public abstract List<Medium> findMediaByPaths(List<String> paths);

    public abstract List listByType(int type);

    public abstract List<MediaLocation> listSimilarByName(String name);

    public abstract void clearAllMedia();

    public abstract int countAllMediums();

    public abstract List<String> filterPaths(List<String> paths);

    public abstract int countByTime(long time);

    /**
     * Its raw List comes back as List<MediumBean> through listMediumBeansByKeyword and
     * listMediumBeansByQuery; PrivateFolderDao.queryMedia(RawQuery) also lands here.
     */
    public abstract List queryMediumBeans(RawQuery rq);

    public abstract void updateLongFields(Long time, String titleName, String name, String extra);

    public abstract List queryByArrayList(ArrayList ids);

    public abstract List<MediaLocation> listSimilarGroupsByPath(String galleryId);

    public abstract List<Medium> listAllMediumsSorted();

    public abstract void deleteByName(String selection);

    /**
     * Keyword counts from countByKeyword land here.
     */
    public abstract int countByIdPrefix(RawQuery rq);

    /**
     * renameAll passes a bean's size as the first argument.
     */
    public abstract void updateTimes(long type, long videoDuration, String path);

    public abstract List queryDirectories(RawQuery query);

    public abstract int countInRange(long start, long end);

    public abstract List queryVisible(RawQuery query);

    public abstract List queryByTypeAndTime(int type, long time);

    public abstract int countTaken();

    public abstract List findByTypeAndTime(int type, long time);

    public abstract int countInRangeByPath(long start, long end, String path);

    public abstract int countAllDeleted();

    public abstract List<Medium> listAllMedia();

    /**
     * Parameter order must match updateLocations, which passes longitude before latitude.
     */
    public abstract int insertLocation(float lngValue, float latValue, int hasLocation, int has_address, int isGetTakenTime, int videoDuration, long takenTime, String path, String addressCity);

    public abstract int saveMedium(Medium medium);

    public abstract List listByFields(String path, int type, String name, String extra, long time);

    /**
     * Its raw List is handed out as List<String> by listPathsByKeyword and rawQueryPaths.
     */
    public abstract List queryTotal(RawQuery rq);

}

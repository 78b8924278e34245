/*
 * Declares the vault-folder queries an implementation supplies and adds defaults of two kinds.
 * Folder aliases forward to those queries. Media forwarders fetch the media DAO through media() on
 * every call and delegate to MediumDao, often to one of its own defaults, so changing a MediumDao
 * default also changes what these return. Several forwarders pass their arguments on in a
 * different order, so their position-by-position mapping matters more than their names.
 */
package app.media.query;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.Medium;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.room.bean.PrivateFolder;

import java.util.List;

import app.async.RawQuery;
import app.editor.support.ListActionListener;
import app.media.stats.MediaStatItem;

public interface PrivateFolderDao extends ListActionListener<PrivateFolder> {

    /**
     * queryByName and getFolderByName both forward here.
     */
    public PrivateFolder findByName(String name);

    public abstract List<String> listPaths();

    public abstract void insertFolder(PrivateFolder privateFolder);

    public abstract int countByPaths(List<String> paths);

    public abstract int countMatching(List<String> paths);

    public abstract PrivateFolder findByPath(String path);

    public abstract int countByPath(String temp);

    public abstract List<String> listAllPaths();

    public abstract int countByTime(long time);

    public abstract List<String> filterExistingPaths(List<String> paths);

    public abstract long lastModifiedByPath(String path);

    public abstract List<PrivateFolder> getAll();

    public abstract int getCount();

    public abstract void deleteAll(List ids);

    public abstract void renameFolder(String path, String path1);

    public abstract String getPasswordByPath(String path);

    public abstract void updateFolders(List<PrivateFolder> folders);

    /** The name of the folder called name, or null. */
    public abstract String findFolderName(String name);

    /** Deletes the folder with this id; returns the rows removed. */
    public abstract int deleteByFolderId(long id);

    // Other names callers reach the folders by.
    public default List<String> getFolderPathList() { return listPaths(); }

    /**
     * getNames and listNames return listAllPaths, while getFolderPathList returns listPaths.
     */
    public default List<String> getNames() { return listAllPaths(); }

    public default List<String> listNames() { return listAllPaths(); }

    public default int count() { return getCount(); }

    public default PrivateFolder queryByName(String name) { return findByName(name); }

    public default PrivateFolder getFolderByName(String name) { return findByName(name); }

    public default String queryName(String name) { return findFolderName(name); }

    /**
     * The name is passed to lastModifiedByPath as the path.
     */
    public default long getFolderTime(String name) { return lastModifiedByPath(name); }

    public default void insert(PrivateFolder folder) { insertFolder(folder); }

    /**
     * insertAll, insertFolders and saveAll all hand the whole list to updateFolders; only the
     * single-folder insert uses insertFolder.
     */
    public default void insertAll(List<PrivateFolder> folders) { updateFolders(folders); }

    public default void insertFolders(List<PrivateFolder> folders) { updateFolders(folders); }

    public default void saveAll(List<PrivateFolder> folders) { updateFolders(folders); }

    /**
     * removeFolder and deleteByPath forward the name to countByPath and drop the int it returns.
     */
    public default void removeFolder(String name) { countByPath(name); }

    public default void deleteByPath(String name) { countByPath(name); }

    /**
     * All three list forms forward the names to countMatching and drop the int it returns.
     */
    public default void removeFolders(List<String> names) { countMatching(names); }

    public default void deleteFolders(List<String> names) { countMatching(names); }

    public default void deleteFoldersByName(List<String> names) { countMatching(names); }

    // Callers also reach the media of the vault through this DAO; these run on the media table.
    public default int countAll() { return media().countAll(); }

    /**
     * On the media DAO, countVisible reads countVisible, countIncludingHidden reads countTotal and
     * countSpecial reads countLocal.
     */
    public default int countVisible() { return media().countVisible(); }

    public default int countIncludingHidden() { return media().countTotal(); }

    public default int countSpecial() { return media().countLocal(); }

    /**
     * countByParent and countByParentPath both reach countByFileName.
     */
    public default int countByParent(String parentPath) { return media().countByFileName(parentPath); }

    public default int countByParentPath(String parentPath) { return media().countByFileName(parentPath); }

    public default int countByFolder(String folderName) { return media().countByName(folderName); }

    /**
     * Goes through MediumDao.countByKeyword, which wraps the string in a RawQuery for
     * countByIdPrefix; countByKeywordQuery below ends in countQueryMatches instead.
     */
    public default int countBySql(String sql) { return media().countByKeyword(sql); }

    public default int countByKeywordQuery(String sql) { return media().countByKeywordQuery(sql); }

    /**
     * The arguments pass in order into the name, path, extra, type and size parameters of
     * MediumDao.countByFields.
     */
    public default int countByFields(String newPath, String path, String day, String originalPath, Long lastModified) { return media().countByFields(newPath, path, day, originalPath, lastModified); }

    public default MediumBean getBeanByPath(String path) { return media().getBeanByPath(path); }

    public default MediumBean getByPath(String path) { return media().getBeanByPath(path); }

    public default MediumBean getBeanByName(String name) { return media().getBeanByName(name); }

    public default String getStringByPath(String path) { return media().getStringByName(path); }

    public default long getLastModified(String path) { return media().getTimeByPath(path); }

    /**
     * The folder name goes to findMediaByKey as the key.
     */
    public default List<Medium> getByFolderName(String folderName) { return media().findMediaByKey(folderName); }

    public default List<Medium> findCollection() { return media().listVisibleMedia(); }

    /**
     * size is passed where listBeansByTime takes its time argument, the same way getAllMedia
     * passes a byte count there.
     */
    public default List<MediumBean> findLargerThan(long size) { return media().listBeansByTime(size); }

    public default List<Medium> findMediaByList(List<String> paths) { return media().findMediaByList(paths); }

    public default List<Medium> findMediaByPathList(List<String> paths) { return media().findMediaByPathList(paths); }

    public default List<String> filterMediaPaths(List<String> paths) { return media().filterMediaPaths(paths); }

    public default List<Medium> listMediaByPath(String sql) { return media().listMediaByPath(sql); }

    /**
     * queryRaw and rawQuery both return listMediaByKeyword results, which run without the media
     * DAO's lock.
     */
    public default List<Medium> queryRaw(String sql) { return media().listMediaByKeyword(sql); }

    public default List<MediumBean> listMediumBeansByKeyword(String sql) { return media().listMediumBeansByKeyword(sql); }

    public default List<MediumBean> listMediumBeansByQuery(String sql) { return media().listMediumBeansByQuery(sql); }

    public default List<MediumBean> listByCondition(String sql) { return media().listMediumBeansByQuery(sql); }

    /**
     * Both queryMedia overloads give MediumBean rows: the String one via listMediumBeansByQuery,
     * the RawQuery one straight from queryMediumBeans, so neither reaches MediumDao.queryMedia.
     */
    public default List<MediumBean> queryMedia(String sql) { return media().listMediumBeansByQuery(sql); }

    public default List<MediumBean> queryMedia(RawQuery query) { return media().queryMediumBeans(query); }

    public default List<Medium> rawQuery(String sql) { return media().listMediaByKeyword(sql); }

    public default List<DirectoryBean> queryDirectories(String sql) { return media().listDirectoriesByKeyword(sql); }

    /**
     * Runs under the media DAO's instance lock through listSimilarByKeyword.
     */
    public default List<MediaStatItem> queryMediaInfo(String sql) { return media().listSimilarByKeyword(sql); }

    /**
     * Ends in queryVisible through listNamesByKeyword.
     */
    public default List<String> queryPaths(String sql) { return media().listNamesByKeyword(sql); }

    public default List<String> listPathsByKeyword(String sql) { return media().listPathsByKeyword(sql); }

    /**
     * Also runs under the media DAO's instance lock, through sumSizeByKeyword.
     */
    public default long sumSizeByKeyword(String sql) { return media().sumSizeByKeyword(sql); }

    public default List<Medium> queryByNames(List<String> folderNames) { return media().findMediaByNames(folderNames); }

    /**
     * Overloads the single-folder insert by argument type; the media list ends in onItemsChanged.
     */
    public default void insert(List<Medium> media) { media().insertAll(media); }

    public default void updateAll(List<Medium> media) { media().saveAll(media); }

    public default void updateMedium(Medium medium) { media().updateMedium(medium); }

    public default void deleteBeans(List<String> paths) { media().deleteByPaths(paths); }

    /** Removes the media rows whose files are gone (PrivateDataUtil's scan hands them over). */
    public default void processPaths(List<Medium> media) { media().onItemsRemoved(media); }

    /**
     * The path goes on to MediumDao.deleteByPath.
     */
    public default void deleteByName(String path) { media().deleteByPath(path); }

    public default void renameParent(String newName, String oldName) { media().renameMedium(newName, oldName); }

    /**
     * Both reorder into updateFields(time, name, path, extra, type): lastModified first, then
     * oldPath, name, day and newPath.
     */
    public default void renameMedium(String oldPath, String name, long lastModified, String day, String newPath) { media().updateFields(lastModified, oldPath, name, day, newPath); }

    public default void updateModified(long lastModified, String oldPath, String name, String day, String newPath) { media().updateFields(lastModified, oldPath, name, day, newPath); }

    /**
     * Arguments pass by position: lastModified, day, size and path fill updateSizeAndPath's four
     * parameters in that order.
     */
    public default void updateModifiedInfo(long lastModified, String day, long size, String path) { media().updateSizeAndPath(lastModified, day, size, path); }

    /**
     * Forwards time, newPath, originalPath and oldPath in that order to updateLongFields.
     */
    public default void updateMovedPath(Long time, String newPath, String originalPath, String oldPath) { media().updateLongFields(time, newPath, originalPath, oldPath); }

    /**
     * Looks up the AppDatabase singleton on every call and returns its tagDao as the MediumDao for
     * the media forwarders; nothing is cached here.
     */
    private static MediumDao media() { return AppDatabase.getInstance().tagDao(); }
}

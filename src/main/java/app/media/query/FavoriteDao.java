/*
 * Declares the favorites queries an implementation supplies and wraps them in many default
 * aliases. Keyword methods build a RawQuery from the caller's string and pass it to countByQuery
 * or queryByKeyword, while list methods pass their lists straight through. deleteAll is the one
 * default with logic: it reduces entries to their paths before one delete.
 */
package app.media.query;

import com.selvovan.room.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

import app.async.RawQuery;
import app.editor.support.ListActionListener;

public interface FavoriteDao extends ListActionListener<Favorite> {
    /**
     * countFavorites and countWhere both arrive here, passing their sql string as the keyword.
     */
    public default int countByKeyword(String keyword){return countByQuery(new RawQuery(keyword));}
    /**
     * queryByKeyword returns a raw List, so the List<String> result is unchecked; an element of
     * another type fails only where a caller reads it as a String.
     */
    public default List<String> findPathsByKeyword(String keyword){return queryByKeyword(new RawQuery(keyword));}
    public abstract List<String> filterExisting(List<String> paths);
    public abstract List<Favorite> findByPaths(List<String> list);
    public abstract List<Favorite> findByIdsList(List<String> ids);
    public abstract List<String> listAllPaths();
    public abstract void updateFavorite(String path, String name, String extra);
    public abstract List<String> listFavoritePaths();
    public abstract int countAllFavorites();
    public abstract void insertFavorite(String path, String name, String extra);
    public abstract List queryByKeyword(RawQuery query);
    public abstract void saveAll(List<Favorite> favorites);
    public abstract int countByQuery(RawQuery query);
    public abstract int countByType(int type);
    public abstract List<String> listPathsByType(int type);
    public abstract List<Favorite> findByPath(String path);
    public abstract List<String> listIdsByType(int type);
    public abstract void deleteByPaths(List<String> ids);

    // Other names callers use for the same queries.
    public default int countAll() {return countAllFavorites();}
    public default int countByAlbum(int type) {return countByType(type);}
    public default int countFavorites(String sql) {return countByKeyword(sql);}
    public default int countWhere(String sql) {return countByKeyword(sql);}
    public default List<String> allFavoritePaths() {return listAllPaths();}
    public default List<String> favoritePathsByAlbum(int type) {return listPathsByType(type);}
    /**
     * listAll, queryAll, getPathList, getRecentPaths and loadRecentPaths all return
     * listFavoritePaths; only allFavoritePaths reaches listAllPaths.
     */
    public default List<String> listAll() {return listFavoritePaths();}
    public default List<String> listByType(int type) {return listPathsByType(type);}
    public default List<String> queryAll() {return listFavoritePaths();}
    public default List<String> getPathList() {return listFavoritePaths();}
    public default List<String> getRecentPaths() {return listFavoritePaths();}
    public default List<String> loadRecentPaths() {return listFavoritePaths();}
    public default List<String> filterMediaPaths(List<String> paths) {return filterExisting(paths);}
    public default List<String> findExistingPaths(List<String> paths) {return filterExisting(paths);}
    public default List<String> getFavorites(String sql) {return findPathsByKeyword(sql);}
    public default List<String> listNamesByQuery(String sql) {return findPathsByKeyword(sql);}
    public default List<String> listPaths(String sql) {return findPathsByKeyword(sql);}
    public default List<String> queryPathList(String sql) {return findPathsByKeyword(sql);}
    public default List<String> queryPaths(String sql) {return findPathsByKeyword(sql);}
    public default List<Favorite> findByParentPath(String parentPath) {return findByPath(parentPath);}
    public default List<Favorite> getFavoritesByPaths(List<String> paths) {return findByPaths(paths);}
    /**
     * Goes to findByIdsList, while getFavoritesByPaths just above goes to findByPaths; the two
     * aliases reach different queries.
     */
    public default List<Favorite> queryFavorites(List<String> paths) {return findByIdsList(paths);}
    /**
     * Both insertAll and insertOrUpdate hand the list to the inherited onItemsChanged, not to
     * saveAll.
     */
    public default void insertAll(List<Favorite> favorites) {onItemsChanged(favorites);}
    public default void insertOrUpdate(List<Favorite> favorites) {onItemsChanged(favorites);}
    /**
     * Arguments pass by position: oldPath becomes updateFavorite's path, newPath its name and
     * newParentPath its extra.
     */
    public default void updatePath(String oldPath, String newPath, String newParentPath) {updateFavorite(oldPath, newPath, newParentPath);}

    /** Removes the favorites at the paths of these entries. */
    public default void deleteAll(List<Favorite> favorites) {
        // Presized to the entry count. Each entry's path is copied in order, duplicates included,
        // then a single deleteByPaths call takes them all. An empty list still makes that call
        // with an empty path list, and a null entry throws NullPointerException when its path is
        // read.
        List<String> paths = new ArrayList<>(favorites.size());
        for (Favorite favorite : favorites) {
            paths.add(favorite.path);
        }
        deleteByPaths(paths);
    }
}

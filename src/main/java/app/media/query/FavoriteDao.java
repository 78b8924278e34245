package app.media.query;

import com.selvovan.room.bean.Favorite;

import java.util.List;

import app.async.RawQuery;
import app.editor.support.ListActionListener;

public interface FavoriteDao extends ListActionListener<Favorite> {
    /**
     * Wraps the keyword in a RawQuery and delegates, so the count comes from countByQuery.
     */
    public default int countByKeyword(String keyword){return countByQuery(new RawQuery(keyword));}
    /**
     * The raw List from queryByKeyword is returned as List<String> without a check on its
     * elements.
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
    /**
     * Raw List return; its element type is not checked at compile time.
     */
    public abstract List queryByKeyword(RawQuery query);
    public abstract void saveAll(List<Favorite> favorites);
    public abstract int countByQuery(RawQuery query);
    public abstract int countByType(int type);
    public abstract List<String> listPathsByType(int type);
    public abstract List<Favorite> findByPath(String path);
    public abstract List<String> listIdsByType(int type);
    public abstract void deleteByPaths(List<String> ids);
}

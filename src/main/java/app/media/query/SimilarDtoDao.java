/*
 * Declares the queries on similar-image rows that an implementation supplies, plus default
 * aliases. Clears, lists, saves and deletes each forward to one query, while insertAll goes to the
 * inherited onItemsChanged callback.
 */
package app.media.query;

import com.selvovan.room.bean.SimilarDto;

import java.util.List;

import app.editor.support.ListActionListener;

public interface SimilarDtoDao extends ListActionListener<SimilarDto> {
    void clearSimilar();
    List<SimilarDto> listSimilar();
    List<SimilarDto> listSimilarGroups();
    List<SimilarDto> listAllSimilar();
    List<SimilarDto> findSimilarByPaths(List<String> paths);
    void saveSimilar(List<SimilarDto> similarDtoList);
    List<SimilarDto> findSimilarByIds(List<String> ids);
    void removeSimilar(List<String> ids);

    // Other names callers use for the same queries.
    default void deleteAll() { clearSimilar(); }
    /**
     * findAll, getAll and queryAll return listSimilar; only getAllSimilar reaches listAllSimilar.
     */
    default List<SimilarDto> findAll() { return listSimilar(); }
    default List<SimilarDto> getAll() { return listSimilar(); }
    default List<SimilarDto> queryAll() { return listSimilar(); }
    default List<SimilarDto> getAllSimilar() { return listAllSimilar(); }
    default void insertAll(List<SimilarDto> similar) { onItemsChanged(similar); }
    default void update(List<SimilarDto> similar) { saveSimilar(similar); }
    default void updateAll(List<SimilarDto> similar) { saveSimilar(similar); }
    default void deleteByPaths(List<String> paths) { removeSimilar(paths); }
    /**
     * Forwards the paths to findSimilarByIds, not to findSimilarByPaths.
     */
    default List<SimilarDto> queryByPaths(List<String> paths) { return findSimilarByIds(paths); }
}

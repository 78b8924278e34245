package app.media.query;

import com.selvovan.room.bean.SimilarDto;

import java.util.List;

import app.editor.support.ListActionListener;

/**
 * Lookups and removals here take lists of paths or ids rather than single values.
 */
public interface SimilarDtoDao extends ListActionListener<SimilarDto> {
    void clearSimilar();
    List<SimilarDto> listSimilar();
    List<SimilarDto> listSimilarGroups();
    List<SimilarDto> listAllSimilar();
    List<SimilarDto> findSimilarByPaths(List<String> paths);
    void saveSimilar(List<SimilarDto> similarDtoList);
    List<SimilarDto> findSimilarByIds(List<String> ids);
    void removeSimilar(List<String> ids);
}

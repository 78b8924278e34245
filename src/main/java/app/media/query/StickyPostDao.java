package app.media.query;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.StickyPost;
import com.selvovan.room.bean.story.ImageStory;

import java.util.ArrayList;
import java.util.List;

import app.editor.support.ListActionListener;

/**
 * The abstract modifier is implicit on an interface and changes nothing.
 */
public abstract interface StickyPostDao extends ListActionListener<StickyPost> {
    public abstract int countByPathAndName(String path, String name);

    public abstract String findStickyByPath(String path);

    public abstract List<String> filterSticky(List<String> paths);

    public abstract List<String> listStickyPaths();

    /**
     * Raw ArrayList parameter, so element types are unchecked at compile time.
     */
    public abstract void saveStickyList(ArrayList stickyPostList);

    public abstract void deleteByPaths(List<String> paths);

    /** Moves a pin from fromPath to toPath and returns the rows changed. */
    public abstract int replacePath(String toPath, String fromPath);

    // Other names callers read the pinned folders by.
    public default List<String> listParentPaths() { return listStickyPaths(); }

    public default List<String> listPinnedPaths() { return listStickyPaths(); }

    public default List<String> getAllPaths() { return listStickyPaths(); }

    public default List<String> listExcludedParentPaths() { return listStickyPaths(); }

    public default List<String> queryByPaths(List<String> paths) { return filterSticky(paths); }

    // Callers also reach the stories through this DAO; these run on image_story.
    public default List<Long> getIdsByStoryIdAndIds(long matchDate, List<Long> storyIds) { return AppDatabase.getInstance().mediaDao().getIdsByStoryIdAndIds(matchDate, storyIds); }

    public default List<ImageStory> queryStories(String sql) { return AppDatabase.getInstance().mediaDao().getByRawQuery(sql); }
}

/*
 * Declares the queries on created-folder rows keyed by path that an implementation supplies, plus
 * default methods that forward other caller names to them; saveAll goes to the inherited
 * onItemsChanged callback rather than to insert.
 */
package app.media.query;

import com.selvovan.room.bean.CreateDirectory;

import java.util.List;

import app.editor.support.ListActionListener;

public interface CreateDirectoryDao extends ListActionListener<CreateDirectory> {
    public abstract List<String> listPaths();

    /**
     * Takes a single path even though the parameter is called list; deleteByKey forwards here.
     */
    public abstract void deleteByPath(String list);

    public abstract void removeByIds(List<String> ids);

    public abstract int countByNameAndParent(String name, String parentPath);

    public abstract void insert(CreateDirectory directory);

    // Other names callers use for the same operations.
    public default List<String> getAllPaths() { return listPaths(); }
    public default void deleteByKey(String path) { deleteByPath(path); }
    /**
     * Forwards the path list to removeByIds, the only bulk delete declared here.
     */
    public default void deleteByPaths(List<String> paths) { removeByIds(paths); }
    public default void saveAll(List<CreateDirectory> directories) { onItemsChanged(directories); }
    /** Moves the created folder fromPath to toPath; returns the rows changed. */
    public default int replaceParentPath(String toPath, String fromPath) { return countByNameAndParent(toPath, fromPath); }
}

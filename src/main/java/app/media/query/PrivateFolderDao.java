package app.media.query;

import com.selvovan.room.bean.PrivateFolder;

import java.util.List;

import app.editor.support.ListActionListener;

/**
 * Data access for PrivateFolder rows, addressed mostly by path.
 */
public interface PrivateFolderDao extends ListActionListener<PrivateFolder> {

    /**
     * Declared without abstract, but interface methods are implicitly abstract like the rest.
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

    /**
     * Takes a raw List, so the element type is not checked at compile time.
     */
    public abstract void deleteAll(List ids);

    public abstract void renameFolder(String path, String path1);

    public abstract String getPasswordByPath(String path);

    public abstract void updateFolders(List<PrivateFolder> folders);
}

package app.media.query;

import com.selvovan.room.bean.CreateDirectory;

import java.util.List;

import app.editor.support.ListActionListener;

/**
 * Data access for CreateDirectory rows.
 */
public interface CreateDirectoryDao extends ListActionListener<CreateDirectory> {
    public abstract List<String> listPaths();

    public abstract void deleteByPath(String list);

    public abstract void removeByIds(List<String> ids);

    /**
     * A nonzero result means a row with this name already exists under parentPath.
     */
    public abstract int countByNameAndParent(String name, String parentPath);
}

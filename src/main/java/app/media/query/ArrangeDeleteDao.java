/*
 * Declares the queries on pending arrange-delete entries that an implementation supplies, plus
 * default methods that give callers other names for them; delete and insertAll forward to the
 * inherited ListActionListener callbacks instead of to a query declared here.
 */
package app.media.query;

import com.selvovan.room.bean.ArrangeDeleteBean;

import java.util.List;

import app.editor.support.ListActionListener;

public interface ArrangeDeleteDao extends ListActionListener<ArrangeDeleteBean> {

    public abstract int countPending();

    public abstract ArrangeDeleteBean findByPath(String path);

    public abstract List<String> listPaths();

    public abstract void removeByPaths(List<String> ids);

    public abstract List<ArrangeDeleteBean> listPending();

    public abstract void markDeleted(List<String> paths);

    public abstract void insert(ArrangeDeleteBean bean);

    // Other names callers use for the same operations.
    public default int count() { return countPending(); }
    public default List<ArrangeDeleteBean> getAll() { return listPending(); }
    public default List<String> queryPaths() { return listPaths(); }
    /**
     * Forwards to the inherited onArrangeDeleted callback, not to any method declared in this
     * interface.
     */
    public default void delete(ArrangeDeleteBean bean) { onArrangeDeleted(bean); }
    /**
     * Hands the whole list to onItemsChanged in one call; insert is not called per bean.
     */
    public default void insertAll(List<ArrangeDeleteBean> beans) { onItemsChanged(beans); }
}

package app.media.query;

import com.selvovan.room.bean.MediumTem;

import app.editor.support.ListActionListener;

/**
 * clearAll takes no filter, so it acts on every MediumTem row.
 */
public interface MediumTemDao extends ListActionListener<MediumTem> {
    void clearAll();

    void insert(MediumTem tem);

    // Other names callers empty the table by.
    default void deleteAll() { clearAll(); }

    default void clearCache() { clearAll(); }
}

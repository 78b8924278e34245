package app.media.query;

import com.selvovan.room.bean.SimilarKey;

import java.util.List;

import app.editor.support.ListActionListener;

public interface SimilarKeyDao extends ListActionListener<SimilarKey> {

    /**
     * Counts rows whose key appears in the given list.
     */
    public abstract int countByKeys(List<String> keys);

    public abstract void insertAll(List<SimilarKey> similar);
}

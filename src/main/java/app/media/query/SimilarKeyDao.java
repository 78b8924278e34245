package app.media.query;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.SimilarKey;
import com.selvovan.room.bean.story.ImageStory;

import java.util.List;

import app.editor.support.ListActionListener;

public interface SimilarKeyDao extends ListActionListener<SimilarKey> {

    /**
     * Counts rows whose key appears in the given list.
     */
    public abstract int countByKeys(List<String> keys);

    public abstract void insertAll(List<SimilarKey> similar);

    // Callers also reach the stories through this DAO; these run on image_story.
    public default void update(ImageStory story) { AppDatabase.getInstance().mediaDao().update(story); }

    public default void imageStoryCheck(ImageStory story) { AppDatabase.getInstance().mediaDao().update(story); }

    public default void deleteById(long id) { AppDatabase.getInstance().mediaDao().deleteById(id); }

    /** Stores the music path of the story. */
    public default void updateOriginalPath(long id, String musicKey) { AppDatabase.getInstance().mediaDao().updateExtra(id, musicKey); }
}

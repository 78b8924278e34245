package format;

import com.selvovan.room.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import callback.ArrangeListCallback;

/**
 * The batch step of the similar-photo grouping: kind 15 takes the paths of photos left alone under
 * their similarity key out of the similar-photo table.
 */
public final class StringFormatter implements ArrangeListCallback {
    public final int kind;

    public StringFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onBatch(List<?> list) {
        List<String> paths = new ArrayList<>();
        for (Object path : list) {
            paths.add((String) path);
        }
        AppDatabase.Holder.INSTANCE.pictureSignatureDao().removeSimilar(paths);
    }
}

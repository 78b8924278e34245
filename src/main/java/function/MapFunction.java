package function;

import com.selvovan.room.bean.story.ImageStory;

import java.io.File;

/** Maps a value on a background thread; kind 27: a story to its cover's signature (the cover file's last change). */
public final class MapFunction implements io.reactivex.functions.Function<Object, Object> {
    private final int kind;

    public MapFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        ImageStory story = (ImageStory) value;
        String cover = story.getCover();
        return cover + "_" + new File(cover).lastModified();
    }
}

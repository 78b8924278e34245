package share;

import java.util.concurrent.ExecutorService;

/** Holds the executor the feedback mail is prepared on. */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    public static ExecutorService executor;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }
}

package blur;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One blur run: the process chosen for it and its result. The executor runs the native passes. */
public final class DownloadEvents {
    public static final ExecutorService executor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    public BlurProcess process;
    public Bitmap result;
}

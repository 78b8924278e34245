package app.callback2;

import android.content.Intent;

public interface ActivityResultHandler {
    void onResult(int requestCode, Intent data, String... imagePaths);

    /** Hands [data] on under [requestCode], with no image paths. */
    default void deliverResult(int requestCode, Intent data) {
        onResult(requestCode, data);
    }
}

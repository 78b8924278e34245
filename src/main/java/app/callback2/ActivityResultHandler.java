package app.callback2;

import android.content.Intent;

public interface ActivityResultHandler {
    void onResult(int requestCode, Intent data, String... imagePaths);
}

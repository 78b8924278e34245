package app.loaders;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.dispatch5.StorageUtils;

import java.util.concurrent.Callable;

/**
 * Builds, off the main thread, the result a picking app gets for the chosen file (kind 2): the
 * file's content uri, readable by the caller (as the picker's ForwardingCallback hands it back).
 */
public final class FileCallable implements Callable<Intent> {
    private final int kind;
    private final FragmentActivity activity;
    private final String path;

    public FileCallable(int kind, FragmentActivity activity, String path) {
        this.kind = kind;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public Intent call() {
        Uri uri = StorageUtils.getContentUri(activity, path, null);
        Intent intent = new Intent();
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

/*
 * Supplies two background steps used when a folder is created. apply derives a candidate path from
 * a new path and reports whether that candidate is free. subscribe creates the needed folders on
 * disk, then emits true once before completing.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.text.TextUtils;
import android.util.Pair;

import app.dispatch10.DispatchAdapter;
import functions.ActionCallback;
import reactive.DataCallback;
import reactive.Emitter;
import app.editor.support.FileOperations;
import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.util.MediaFileUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.io.File;
import java.util.HashMap;

public final class FileCollisionResolver implements DataCallback, ActionCallback {
    public final String sourcePath;
    public final String destPath;

    public FileCollisionResolver(String srcPath, String destPath) {
        this.sourcePath = srcPath;
        this.destPath = destPath;
    }

    // Builds the target path and tells whether it is free to use.
    @Override
    public Object apply(Object input) {
        Pair<String, Boolean> result;
        String newPath = (String) input;
        String oldName = MediaFileUtils.getDisplayName(sourcePath);
        String newName = MediaFileUtils.getDisplayName(newPath);
        // Takes the text after the last decoded separator; when that separator is absent,
        // lastIndexOf gives -1, so the whole display name is used.
        String extension = newName.substring(newName.lastIndexOf(CommonHelper.decodeString("", "")) + 1);
        // The candidate joins the new path's parent, the source's display name and that suffix,
        // with decoded separators between them.
        String duplicatePath = MediaFileUtils.getParentPath(newPath)
                + CommonHelper.decodeString("", "") + oldName + CommonHelper.decodeString("", "") + extension;
        HashMap<String, String> map = PrivateDataUtil.pathToNameMap;
        AppDatabase db = AppDatabase.Holder.instance;
        // A candidate already recorded in the tag table is rejected at once. Otherwise it is free
        // only if it is not on disk and the destination is not both an existing file and a known
        // album path.
        if (!TextUtils.isEmpty(db.tagDao().findPath(duplicatePath))) {
            result = new Pair<>(duplicatePath, false);
        } else {
            String name = destPath;
            boolean ext = new File(name).exists();
            boolean valid2 = db.albumDao().getAllPaths().contains(name);
            if ((ext && valid2) || DispatchAdapter.fileExists(duplicatePath)) {
                result = new Pair<>(duplicatePath, false);
            } else {
                result = new Pair<>(duplicatePath, true);
            }
        }
        return result;
    }

    @Override
    public void subscribe(Emitter emitter) {
        String path = sourcePath;
        // A missing source folder is created first, so the destination is created in either case.
        if (new File(path).exists()) {
            FileOperations.createFolder(destPath);
        } else {
            FileOperations.createFolder(path);
            FileOperations.createFolder(destPath);
        }
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }
}

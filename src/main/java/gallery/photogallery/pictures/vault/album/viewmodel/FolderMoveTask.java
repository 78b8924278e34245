/*
 * Renames the folder at the model's sourcePath to a targetPath derived from folderName, then
 * rewrites stored paths that pointed under the old folder. runBackgroundTask first computes
 * targetPath. It stops early if the target already has a recorded real path, or if SD-card access
 * must first be granted on the main thread. After a successful rename it rescans the new path,
 * rewrites media rows lying directly in and nested under the folder, and rewrites story and album
 * paths. Tag rows for the source are then removed and favorites are repointed. The old media paths
 * are emitted at the end. onToggled is the other entry point and hands the stored name and flag
 * back to the model.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.text.TextUtils;

import app.base.BaseApplication;
import app.base.ToggleListener;
import app.media.query.MediumDao;
import app.editor.support.PrivateDataUtil;
import app.dispatch9.ActionRunnable;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.Favorite;
import com.selvovan.room.bean.Medium;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.baseUtil.ScanFileUtil;
import com.ga.editor.basecommon.baseUtil.VersionUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FolderMoveTask implements reactive.DataCallback, ToggleListener {
    public final EditModeModel model;
    public final String folderName;
    public final boolean checked;

    public FolderMoveTask(EditModeModel editModeModel, String str, boolean z) {
        this.model = editModeModel;
        this.folderName = str;
        this.checked = z;
    }

    @Override // app.base.ToggleListener
    public final void onToggled(boolean z) {
        int i = EditModeModel.defaultFlag;
        this.model.moveItemsToFolder(this.folderName, this.checked);
    }

    @Override // reactive.DataCallback
    public final void runBackgroundTask(reactive.Emitter emitter) {
        EditModeModel editModeModel = this.model;
        int i = EditModeModel.defaultFlag;
        String name = MediaFileUtils.getDisplayName(editModeModel.sourcePath);
        String newName = this.folderName;
        // For external-storage sources, the new folder name is reduced to its part after the last
        // marker string, and that part is attached to the source's parent portion.
        if (MediaFileUtils.isInExternalStorage(editModeModel.sourcePath)) {
            // When folderName lacks the marker, the suffix is empty, so targetPath ends with the
            // marker alone.
            String strSubstring = newName.contains(CommonHelper.decodeString("", "")) ? newName.substring(newName.lastIndexOf(CommonHelper.decodeString("", "")) + 1) : "";
            String str = editModeModel.sourcePath;
            editModeModel.targetPath = str.substring(0, str.lastIndexOf(CommonHelper.decodeString("", ""))) + CommonHelper.decodeString("", "") + strSubstring;
        } else {
            // For other storage, a folderName that contains the marker is taken as the full
            // target; otherwise every occurrence of the display name is removed from sourcePath,
            // and folderName is appended.
            editModeModel.targetPath = newName.contains(CommonHelper.decodeString("", "")) ? newName : editModeModel.sourcePath.replace(name, "") + newName;
        }
        HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
        String realPath = AppDatabase.DatabaseHolder.instance.tagDao().getRealPath(editModeModel.targetPath);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // A non-empty real path for the target emits an empty list without onComplete and renames
        // nothing.
        if (!TextUtils.isEmpty(realPath)) {
            emitter.onNext(arrayList);
            return;
        }
        // SD-card sources on Android 10 or lower without a persisted tree URI post an
        // ActionRunnable of type 5 to the main thread and return without emitting anything, so the
        // stream stays open.
        if (MediaFileUtils.isInExternalStorage(editModeModel.sourcePath) && !FileUtil.hasPersistedSdTreeUri() && VersionUtils.isAtMostAndroid10() && editModeModel.sdAccessLauncher != null) {
            MainHandler.getHandler().post(new ActionRunnable(editModeModel, this.checked, newName, 5));
            return;
        }
        // Rows for the moved media, stories and albums are rewritten only when the rename on disk
        // returns true.
        if (MediaFileUtils.renameFile(editModeModel.sourcePath, editModeModel.targetPath)) {
            ArrayList arrayList3 = new ArrayList();
            arrayList3.add(editModeModel.targetPath);
            if (!ListUtil.isEmpty(arrayList3)) {
                ScanFileUtil.scanFiles(BaseApplication.getInstance(), arrayList3);
            }
            List<Medium> albumMedia = AppDatabase.DatabaseHolder.instance.tagDao().findMediaByPath(editModeModel.sourcePath);
            for (int i3 = 0; i3 < albumMedia.size(); i3++) {
                Medium medium2 = albumMedia.get(i3);
                // String.replace swaps every occurrence of sourcePath in the stored path, not only
                // the leading one.
                String strReplace = medium2.path.replace(editModeModel.sourcePath, editModeModel.targetPath);
                arrayList.add(medium2.path);
                // Media directly inside the folder get parentPath set to the target, and
                // parentName is taken from the target's display name.
                String parentPath = medium2.parentPath = editModeModel.targetPath;
                medium2.path = strReplace;
                medium2.parentName = MediaFileUtils.getDisplayName(parentPath);
                medium2.originalPath = strReplace;
                arrayList2.add(strReplace);
            }
            MediumDao mediumDao = AppDatabase.DatabaseHolder.instance.tagDao();
            // double quotes are doubled so the path stays inside the SQL string literal
            String quotedSource = editModeModel.sourcePath.replace("\"", "\"\"");
            // The LIKE prefix match combined with parentPath!=source selects rows in subfolders of
            // the source, which the direct lookup above does not return.
            List<Medium> nestedMedia = mediumDao.queryRaw(new app.async.RawQuery(MediaTaskDispatcher.concatAll("SELECT * FROM media where isPrivate=0 and deleteTS=0 and parentPath like \"",
                    quotedSource, "%\" and parentPath!=\"", quotedSource, "\"")));
            if (ListUtil.isNotEmpty(nestedMedia)) {
                for (int i2 = 0; i2 < nestedMedia.size(); i2++) {
                    Medium medium3 = nestedMedia.get(i2);
                    String strReplace2 = medium3.path.replace(editModeModel.sourcePath, editModeModel.targetPath);
                    arrayList.add(medium3.path);
                    // Nested rows keep their own subfolder parentPath with only the source prefix
                    // swapped, and their parentName is left unchanged.
                    medium3.parentPath = medium3.parentPath.replace(editModeModel.sourcePath, editModeModel.targetPath);
                    medium3.path = strReplace2;
                    medium3.originalPath = strReplace2;
                }
                // Nested rows are handed to batch processing before the direct rows on the next
                // line.
                PrivateDataUtil.batchProcessMedium(nestedMedia, new com.applovin.impl.FormatCallbacks(24));
            }
            PrivateDataUtil.batchProcessMedium(albumMedia, new MediumSaveCallback());
            List<String> storyPaths = AppDatabase.DatabaseHolder.instance.storyDao().getAllPaths();
            if (ListUtil.isNotEmpty(storyPaths)) {
                for (int i4 = 0; i4 < storyPaths.size(); i4++) {
                    String str3 = storyPaths.get(i4);
                    // Only story paths starting with sourcePath are rewritten; replacePath
                    // receives the new path first and the old path second.
                    if (str3.startsWith(editModeModel.sourcePath)) {
                        String strReplace3 = str3.replace(editModeModel.sourcePath, editModeModel.targetPath);
                        AppDatabase.DatabaseHolder.instance.storyDao().replacePath(strReplace3, str3);
                    }
                }
            }
            AppDatabase appDatabase = AppDatabase.DatabaseHolder.instance;
            // The folder's own story and album entries are repointed with the same argument order,
            // new path first.
            appDatabase.storyDao().replacePath(editModeModel.targetPath, editModeModel.sourcePath);
            appDatabase.albumDao().replaceParentPath(editModeModel.targetPath, editModeModel.sourcePath);
        }
        AppDatabase appDatabase2 = AppDatabase.DatabaseHolder.instance;
        // Tag rows keyed by the source path are removed, and favorites whose parent is the source
        // get their parent and path rewritten.
        appDatabase2.tagDao().removeByPath(editModeModel.sourcePath);
        List<Favorite> favorites = appDatabase2.musicDao().findByParentPath(editModeModel.sourcePath);
        if (ListUtil.isNotEmpty(favorites)) {
            for (int i6 = 0; i6 < favorites.size(); i6++) {
                favorites.get(i6).parentPath = editModeModel.targetPath;
                favorites.get(i6).path = favorites.get(i6).path.replace(editModeModel.sourcePath, editModeModel.targetPath);
            }
            PrivateDataUtil.batchProcessGeneric(favorites, new GenericSaveCallback());
        }
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        // arrayList holds the old paths of direct and nested media, while arrayList2 holds the new
        // paths collected in the direct loop.
        PrivateDataUtil.updateStoryMaterialPaths(arrayList, arrayList2);
        // The emitted list contains old paths and is empty when the rename returned false.
        emitter.onNext(arrayList);
        emitter.onComplete();
    }

    /**
     * Sets the same three fields as the first constructor, with the boolean placed before the
     * name.
     */
    public FolderMoveTask(EditModeModel editModeModel, boolean z, String str) {
        this.model = editModeModel;
        this.checked = z;
        this.folderName = str;
    }
}

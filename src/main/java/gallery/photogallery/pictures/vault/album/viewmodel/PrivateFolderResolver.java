/*
 * Decides which private folder a selection of images should go to. onToggled asks the view model
 * to show the locked indicator for the same selection and activity. subscribe runs as an Rx source
 * and scans the parent directories of the selected beans. It either posts an ActionRunnable to the
 * main thread when file access is still needed, or posts a PrivateFolder to the view model's
 * folder LiveData. subscribe never calls the emitter, so its results leave only through the
 * LiveData and the main handler.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.text.TextUtils;

import app.base.ToggleListener;
import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.PrivateFolder;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import app.dispatch6.ActionRunnable;
import paths.PathChecker;
import app.editor.support.PrivateDataUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class PrivateFolderResolver implements ToggleListener, io.reactivex.ObservableOnSubscribe {

    public final PrivateListViewModel viewModel;

    public final Set selected;

    public final PrivateListActivity activity;

    public PrivateFolderResolver(PrivateListViewModel viewModel, Set selected, PrivateListActivity activity) {
        this.viewModel = viewModel;
        this.selected = selected;
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean checked) {
        String tag = PrivateListViewModel.logTag;
        PrivateListActivity activity = this.activity;
        viewModel.showLockedIndicator(selected, activity);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        String tag = PrivateListViewModel.logTag;
        PrivateListViewModel viewModel = this.viewModel;
        Set selected = this.selected;
        // The selection is copied into a list so items can be read by index. Its order follows the
        // Set's iteration order, and that order decides which item counts as last below.
        ArrayList list = new ArrayList<>(selected);
        String folderName = "";
        String lastParent = "";
        boolean needsFileAccess = false;
        boolean differentFolders = false;
        for (int i = 0; i < list.size(); i++) {
            String path = ((ImageBean) list.get(i)).imageBean.path;
            // The parent is the path up to the last occurrence of the decoded marker string. A
            // path without that string makes lastIndexOf return -1, and substring then throws.
            String parent = path.substring(0, path.lastIndexOf(CommonHelper.decodeString("", "")));
            // The first item sets the reference parent. Two special paths in a row count as the
            // same folder and skip the file-access check. Any other mismatch marks the selection
            // as spanning different folders and stops the scan, so later items are not checked for
            // file access.
            if (TextUtils.isEmpty(lastParent)) {
                lastParent = parent;
            } else if (PathChecker.isSpecialPath(lastParent) && PathChecker.isSpecialPath(parent)) {
                lastParent = parent;
                continue;
            } else if (!TextUtils.equals(lastParent, parent)) {
                differentFolders = true;
                break;
            }
            // Once one path needs the overlay, the flag stays set and the check is skipped for
            // later items.
            if (!needsFileAccess && app.dispatch5.PathUtil.needsOverlay(path)) {
                needsFileAccess = true;
            }
        }
        // On R or later without all-files access, the main thread gets an ActionRunnable with code
        // 21, and no folder is posted to the LiveData.
        if (needsFileAccess && VersionUtils.isAtLeastR() && !android.os.Environment.isExternalStorageManager() && VersionUtils.isAtLeastR()) {
            MainHandler.get().post(new ActionRunnable(viewModel, 21, this.activity, selected));
        } else {
            if (ListUtil.isNotEmpty(list)) {
                // The folder name comes from the parent directory of the list's last item. It is
                // replaced by a decoded fixed name when that item's original path is special. An
                // empty selection leaves the name empty.
                folderName = MediaFileUtils.getFolderName(((ImageBean) SwitchableTask.getFromEnd(list, 1)).imageBean.path
                        .substring(0,
                        ((ImageBean) SwitchableTask.getFromEnd(list, 1)).imageBean.path
                        .lastIndexOf(CommonHelper.decodeString("", ""))));
                if (PathChecker.isSpecialPath(((ImageBean) SwitchableTask.getFromEnd(list, 1)).imageBean.originalPath)) {
                    folderName = CommonHelper.decodeString("", "");
                }
            }
            HashMap<String, String> nameMap = PrivateDataUtil.pathToNameMap;
            AppDatabase database = AppDatabase.DatabaseHolder.INSTANCE;
            // The existing private folder names are loaded once and used for the collision check
            // below.
            List<String> existingNames = database.privateFolderDao().listNames();
            if (differentFolders) {
                PrivateFolder folder;
                // When the name equals the decoded fixed name, the view model builds the folder.
                // Any other name gets a plain PrivateFolder marked for creation.
                if (TextUtils.equals(folderName, CommonHelper.decodeString("", ""))) {
                    folder = PrivateListViewModel.newFolder(folderName);
                } else {
                    folder = new PrivateFolder();
                    folder.createFolder = true;
                }
                folder.name = folderName;
                if (existingNames.contains(folderName)) {
                    // Numbered names are tried until one is free
                    int suffix = 1;
                    // Each pass formats a candidate from the folder name and the current suffix,
                    // starting at 1, then raises the suffix. If formatting throws, the original
                    // name is kept.
                    try {
                        String candidate;
                        do {
                            candidate = String.format("", folderName, Integer.valueOf(suffix));
                            suffix++;
                        } while (existingNames.contains(candidate));
                        folderName = candidate;
                    } catch (Exception e) {
                    }
                    folder.name = folderName;
                }
                viewModel.getFolderLiveData().postValue(folder);
            } else {
                // When all items share one source folder, an existing private folder with that
                // name is reused; otherwise the view model builds a new one.
                PrivateFolder folder = database.privateFolderDao().findByName(folderName);
                if (folder == null) {
                    PrivateFolder newFolder = PrivateListViewModel.newFolder(folderName);
                    viewModel.getFolderLiveData().postValue(newFolder);
                } else {
                    viewModel.getFolderLiveData().postValue(folder);
                }
            }
        }
    }
}

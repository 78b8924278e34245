/*
 * Holds two background steps that cast the shared owner to different types, so an instance fits
 * only one of them. apply takes a CreateFolderDialog owner and checks whether a path may be used.
 * subscribe takes a PrivateViewModel owner: it makes sure a private folder row exists, unlocks it,
 * records counts and analytics, and emits the scan result. The isFolder flag switches both steps
 * between folder handling and a lookup by the stored name.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.text.TextUtils;

import app.dispatch10.DispatchAdapter;
import app.analytics.AnalyticsLogger;
import app.base.AppConfig;
import functions.ActionCallback;
import app.ui.callbacks.MultiCallback;
import prefs.PreferenceStore;
import reactive.DataCallback;
import reactive.Emitter;
import app.editor.support.PrivateDataUtil;
import app.editor.support.ScanResult;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.PrivateFolder;
import com.ga.editor.basecommon.baseUtil.FileUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import java.io.File;
import java.util.HashMap;

public final class FolderImportTask implements ActionCallback, DataCallback {
    public final Object owner;
    public final boolean isFolder;
    public final String name;

    public FolderImportTask(String str, Object obj, boolean z) {
        this.owner = obj;
        this.isFolder = z;
        this.name = str;
    }

    // Tells whether the given path may be used as a new folder name.
    @Override
    public Object apply(Object str) {
        String filepath = (String) str;
        CreateFolderDialog ownerRef = (CreateFolderDialog) owner;
        Boolean existValid = Boolean.TRUE;
        boolean conflict = false;
        // In folder mode only a path that exists on disk can conflict; a path that does not exist
        // passes this stage.
        if (isFolder) {
            HashMap<String, String> map = PrivateDataUtil.pathToNameMap;
            if (DispatchAdapter.fileExists(filepath)) {
                // A changed name, or a dialog that confirms with a name, makes any existing path a
                // conflict. Otherwise an existing directory conflicts only when it has entries and
                // the tag table knows it as a folder path.
                if (!ownerRef.nameChanged) {
                    if (ownerRef.confirmWithName) {
                        conflict = true;
                    } else {
                        File src = new File(filepath);
                        FileUtil fileUtil = FileUtil.instance;
                        int count = 0;
                        // A non-directory, a null listing or a RuntimeException while listing all
                        // leave the count at zero, so such a path is treated as free.
                        if (src.isDirectory()) {
                            try {
                                String[] list = src.list();
                                if (list != null) {
                                    count = list.length;
                                }
                            } catch (RuntimeException ignored) {
                            }
                        }
                        if (count <= 0) {
                            conflict = false;
                        } else {
                            HashMap<String, String> map2 = PrivateDataUtil.pathToNameMap;
                            conflict = !TextUtils.isEmpty(AppDatabase.Holder.instance.tagDao().findFolderPath(filepath));
                        }
                    }
                } else {
                    conflict = true;
                }
            } else {
                conflict = false;
            }
        } else {
            HashMap<String, String> map = PrivateDataUtil.pathToNameMap;
            // Outside folder mode a conflict is any medium row found under the stored name; the
            // path argument is not looked at.
            if (AppDatabase.Holder.instance.mediumDao().queryByName(name) != null) {
                conflict = true;
            }
        }
        // A conflict always yields false. Without one, the dialog's optional validator decides,
        // and a validator that throws counts as false; with no validator the answer stays true.
        if (conflict) {
            existValid = Boolean.FALSE;
        } else if (ownerRef.nameValidator != null) {
            try {
                existValid = ownerRef.nameValidator.isValid(filepath);
            } catch (Throwable ignored) {
                existValid = Boolean.FALSE;
            }
        }
        return existValid;
    }

    @Override
    public void subscribe(Emitter emitter) {
        PrivateViewModel privateViewModel = (PrivateViewModel) owner;
        boolean isFolder = this.isFolder;
        String path = name;
        String unused = PrivateViewModel.TAG;
        ScanResult scanResult = new ScanResult(CommonHelper.decodeString("", ""));
        if (isFolder) {
            // The private file count is taken before the unlock so that it can be compared with
            // the count afterwards.
            privateViewModel.totalCount = PrivateDataUtil.getPrivateFileCountFromRoom();
        }
        if (isFolder) {
            // Without a presenter nothing is unlocked, and the placeholder scan result made above
            // is emitted.
            if (privateViewModel.presenter != null) {
                HashMap<String, String> map = PrivateDataUtil.pathToNameMap;
                AppDatabase instance = AppDatabase.Holder.instance;
                PrivateFolder folder = instance.mediumDao().getFolderByName(path);
                // A folder row stamped with the current time is inserted when none exists under
                // this name, so unlockFolders always receives a stored folder's name.
                if (folder == null) {
                    folder = new PrivateFolder();
                    folder.lastModified = System.currentTimeMillis();
                    folder.name = path;
                    instance.mediumDao().insertFolder(folder);
                }
                scanResult = privateViewModel.unlockFolders(folder.name);
            }
        } else {
            scanResult = privateViewModel.unlockFolders(path);
        }
        if (isFolder) {
            privateViewModel.doneCount = PrivateDataUtil.getPrivateFileCountFromRoom();
            // When the stored flag is set, the first import event is logged and a preference is
            // then written as false; otherwise the second event is logged.
            if (MultiCallback.getBooleanFlag("", "", true)) {
                AnalyticsLogger.logLockerImport1(CommonHelper.decodeString("", ""));
                String s = CommonHelper.decodeString("", "");
                PreferenceStore.putValue(Boolean.FALSE, s);
            } else {
                AnalyticsLogger.logLockerImport2(CommonHelper.decodeString("", ""));
            }
            if (MultiCallback.getBooleanFlag("", "", true)) {
                // The import counts as complete when the count grew by exactly the number of
                // selected images; for example, 10 before, 3 selected and 13 after.
                if (privateViewModel.doneCount == PrivateDataUtil.selectedImageBeans.size() + privateViewModel.totalCount) {
                    AnalyticsLogger.logEvent("locker_import", CommonHelper.decodeString("", ""));
                } else {
                    AnalyticsLogger.logEvent("locker_import", CommonHelper.decodeString("", ""));
                }
                String s = CommonHelper.decodeString("", "");
                PreferenceStore.putValue(Boolean.FALSE, s);
            } else if (privateViewModel.doneCount == PrivateDataUtil.selectedImageBeans.size() + privateViewModel.totalCount) {
                AnalyticsLogger.logEvent("locker_import", CommonHelper.decodeString("", ""));
            } else {
                AnalyticsLogger.logEvent("locker_import", CommonHelper.decodeString("", ""));
            }
        }
        // The refresh flag is cleared before the result is emitted, whichever branch ran.
        AppConfig.needRefresh = false;
        emitter.onNext(scanResult);
        emitter.onComplete();
    }
}

/*
 * Runs as a background job with two modes chosen by the constructor. Mode 0 rebuilds the big-file
 * list from all tagged media under the view model's lock, updates the selection set, posts the
 * list and summary, and emits TRUE. The other mode moves media out of the private folder. It
 * detects items on external storage, caches the SD-card root, and stops early with a failure
 * result if buildUnlockRequest returns one. Otherwise it removes the items, may delete the
 * reported folder names, and emits a RemoveResult built from the batch outcome.
 */
package app.cleanup;

import reactive.DataCallback;
import reactive.Emitter;

import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.Medium;
import com.selvovan.util.MediaFileUtils;
import com.selvovan.util.PrivateMediaMover;
import com.brinelin.cleanmodel.clean.model.CleanBigFileViewModel;
import com.brinelin.cleanmodel.clean.presenter.compress.CleanBigFilePresenter;
import com.ga.editor.basecommon.baseUtil.FileUtil;

import app.base.BaseApplication;
import app.editor.support.PrivateDataUtil;
import app.editor.support.RemovePrivateResult;
import app.editor.support.RemoveResult;

import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.LockerSettings;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class ScanTask implements DataCallback
{

    /**
     * This holds a CleanBigFileViewModel when kind is 0 and a PrivateViewModel otherwise. To
     * match, data holds a LinkedHashSet of paths or a List of Medium items.
     */
    public final DefaultLifecycleObserver owner;
    /**
     * For kind 0 this is needRefresh; for the other kind a false value makes subscribe delete the
     * folder names returned by the removal.
     */
    public final boolean flag;
    public final Object data;
    public final int kind;


public ScanTask(CleanBigFileViewModel pViewModel, boolean needRefresh, LinkedHashSet selectedSet){
        this.kind = 0;
        this.data = selectedSet;
            this.flag = needRefresh;
            this.owner = pViewModel;
        }

public ScanTask(PrivateViewModel pVM, List items, boolean isMovingOut) {
            this.kind = 1;
            this.data = items;
            this.owner = pVM;
            this.flag = isMovingOut;
        }

    @Override
    public final void subscribe(Emitter emitter) {
        boolean varb_external = false;
        // Any kind other than 0 runs the private-folder branch.
        switch (this.kind) {

            case 0: {
                final CleanBigFileViewModel cleanBigFileViewModel = (CleanBigFileViewModel) this.owner;
                final boolean is_re = flag;
                final LinkedHashSet selectedSet = (LinkedHashSet) data;
                cleanBigFileViewModel.getClass();
                List<ImageBean> list;
                try {
                    // DeleteTask.subscribe takes the same lock, so a rebuild never interleaves
                    // with a delete.
                    synchronized (cleanBigFileViewModel.lock) {

                        HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                        list = ((CleanBigFilePresenter) cleanBigFileViewModel.presenter).groupByDay(AppDatabase.DatabaseHolder.instance.tagDao().getAllMedia(), is_re);
                        // Without a refresh the selection is cleared. With one, each showType 1
                        // row adds its path to the existing entries, so rows of types 0, 1, 1 add
                        // two paths. A null set is left alone either way.
                        if (!(selectedSet == null || is_re)) {
                            selectedSet.clear();
                        }
                        if (!(selectedSet == null || !is_re)) {
                            int i = 0;


                            while (i < list.size()) {
                                ImageBean imageBean = list.get(i);
                                if (imageBean.showType == 1) {
                                    selectedSet.add(imageBean.imageBean.path);
                                }
                                i++;
                            }
                        }
                        cleanBigFileViewModel.getImageList().postValue(list);
                        cleanBigFileViewModel.updateSummary(list);
                    }
                } catch (Exception e) {
                    list = null;
                    cleanBigFileViewModel.getImageList().postValue(list);
                }
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                return;
            }
            default:

            final PrivateViewModel privateViewModel = (PrivateViewModel) this.owner;
            privateViewModel.getClass();

            final List pathList = (List) this.data;

            // The loop stops at the first item whose originalPath is on external storage, and one
            // such item marks the whole batch as external. Each element must be a Medium for the
            // loop to run.
            Iterator<Medium> iterator = pathList.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    if (MediaFileUtils.isInExternalStorage(iterator.next().originalPath)) {
                        varb_external = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            // The SD-card root is looked up only when needed and not yet cached. It is stored in
            // the shared FileUtil.cachedRootPath, which DeleteTask also reads.
            if (varb_external && TextUtils.isEmpty(FileUtil.cachedRootPath)) {
                FileUtil.cachedRootPath = MediaFileUtils.getSdCardPath(BaseApplication.getInstance());
            }

            final boolean isFoldMode = this.flag;
            final RemoveResult sdCardDenied = PrivateViewModel.buildUnlockRequest(varb_external);
            // A non-null request means removal is skipped, and the whole input list is reported as
            // failed.
            if (sdCardDenied != null) {
                sdCardDenied.failedItems = pathList;
                emitter.onNext(sdCardDenied);
                emitter.onComplete();
                return;
            }
            RemovePrivateResult batchResult = PrivateMediaMover.removeFromPrivate(pathList, varb_external,null, LockerSettings.getSavedLockType());
            privateViewModel.saveFolderPath();
            // Folder names are deleted only when flag is false and the result holds at least one
            // name.
            if (!isFoldMode) {
                HashSet<String> foldersToDelete = batchResult.folderNames;
                if (foldersToDelete != null && !foldersToDelete.isEmpty()) {
                    PrivateDataUtil.batchDeletePaths(new ArrayList(foldersToDelete), new CallbackDispatcher(23));
                }
            }
            privateViewModel.submitBackgroundTask();
            // success is the negation of hasFailure, failedItems comes straight from the batch
            // result, and a message is set only on failure.
            boolean success = !batchResult.hasFailure;
            String errorMsg = batchResult.hasFailure ? CommonHelper.decodeString("", "") : null;
            ArrayList arrayList = batchResult.failedItems;
            RemoveResult processResult = new RemoveResult(success, arrayList, errorMsg, batchResult);
            emitter.onNext(processResult);
            emitter.onComplete();

        }
    }

}

/*
 * Adapts one target object and one boolean to several callback interfaces, each of which casts
 * target to its own fixed type. accept handles the preview, private-list and similar-image
 * callbacks, and apply filters selected images. attachCompleter queues a camera torch task,
 * subscribe moves the selected images into the private area and emits one ScanResult, and
 * onSuccess stores the flag in preferences. Only accept reads kind, so the caller must pair each
 * interface with the matching target type, or the cast fails.
 */
package messaging;

import app.dispatch9.TaskRunnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArraySet;
import android.util.Pair;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.CameraController;
import app.dispatch.ActionDispatcher;
import app.dispatch.TaskDispatcher;
import app.dispatch9.TaskRunner2;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;
import app.editor.support.ScanResult;
import app.selnevia.ListSaveCallback;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.Medium;
import com.selvovan.room.bean.PrivateFolder;
import com.selvovan.util.MediaFileUtils;
import com.selvovan.util.PrivateMediaMover;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.google.android.gms.tasks.OnSuccessListener;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;
import gallery.photogallery.pictures.vault.album.fragment.PreviewImageFragment;
import gallery.photogallery.pictures.vault.album.privateFold.PrivatePresenter;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher;
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateListViewModel;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class DispatchTask implements OnSuccessListener, functions.ConsumerCallback, io.reactivex.functions.Function, reactive.DataCallback, CallbackToFutureAdapter.Resolver {
    /**
     * Picks the branch in accept: 1 for the preview fragment, 3 for the private list model, and
     * any other value for the similar-image model.
     */
    public final int kind;
    public final Object target;
    /**
     * The boolean given to every callback; its use depends on the callback, such as the torch
     * state in attachCompleter and the stored preference in onSuccess.
     */
    public final boolean proxyRetention;

    public DispatchTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.proxyRetention = flag;
    }

    @Override // functions.ConsumerCallback
    public final void accept(Object value) {
        boolean enabled = this.proxyRetention;
        Object owner = this.target;
        switch (kind) {
            case 1:
                // Passes the flag and the received Boolean to the fragment so it loads the
                // zoomable image.
                PreviewImageFragment.loadZoomableImage((PreviewImageFragment) owner, enabled, (Boolean) value);
                break;
            case 3:
                Throwable error = (Throwable) value;
                String tag = PrivateListViewModel.logTag;
                PrivateListViewModel listViewModel = (PrivateListViewModel) owner;
                listViewModel.getClass();
                GLog.logMessageWithError(PrivateListViewModel.logTag, CommonHelper.decodeString("", ""), error);
                // The lock state is updated from the flag even on this error path.
                listViewModel.updateLockState(enabled);
                break;
            default:
                List list = (List) value;
                ((SimilarViewModel) owner).getClass();
                // Only when the flag is set does a dispatcher task run on the IO scheduler, with
                // its results delivered on the main thread; with the flag clear nothing happens.
                if (enabled) {
                    MediaTaskDispatcher dispatcher = new MediaTaskDispatcher(26);
                    new ObservableCreate(dispatcher).subscribeOn(schedulers.IoScheduler.instance).observeOn(mainthread.MainScheduler.get()).subscribe(new ListSaveCallback(1), new TaskDispatcher(8), functions.ErrorHandlers.defaultHandler);
                    break;
                }
                break;
        }
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object input) {
        Pair pair = (Pair) input;
        int defaultValue = EditModeModel.defaultFlag;
        EditModeModel editModeModel = (EditModeModel) this.target;
        editModeModel.getClass();
        List list = (List) pair.first;
        EditModeModel.SelectionSnapshot selectionSnapshot = (EditModeModel.SelectionSnapshot) pair.second;
        // Sized to the input list, the upper bound on how many beans can pass the filter.
        ArraySet arraySet = new ArraySet(list.size());
        boolean enabled = this.proxyRetention;
        try {
            // An empty list returns the empty set at once, and the selection state is not touched.
            if (ListUtil.isEmpty(list)) {
                return arraySet;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ImageBean imageBean = (ImageBean) it.next();
                if (imageBean != null) {
                    int showType = imageBean.showType;
                    // Only show types 1 and 2 qualify, and only while the flag is set; otherwise
                    // the set stays empty, but the selection update below still runs. Example:
                    // beans of types 1, 2 and 3, with the flag set and skipTypeFilter true, give a
                    // set holding the first two.
                    if (showType == 1 || showType == 2) {
                        if (enabled) {
                            // skipTypeFilter admits every qualifying bean; without it,
                            // PrivateDataUtil.isNormalShowType must also accept the bean.
                            if (editModeModel.skipTypeFilter) {
                                arraySet.add(imageBean);
                            } else if (PrivateDataUtil.isNormalShowType(imageBean)) {
                                arraySet.add(imageBean);
                            }
                        }
                    }
                }
            }
            int size = arraySet.size();
            GLog.logMessage(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "") + size);
            // Refreshes the per-day selection from the full input list, not from the filtered set,
            // using the maps and path set carried in the snapshot.
            editModeModel.updateAllDaySelect(list, selectionSnapshot.mediaMap, selectionSnapshot.pathSet, selectionSnapshot.selectedMap);
            GLog.logMessage(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""));
            return arraySet;
        } catch (Exception e) {
            GLog.logMessageWithError(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""), e);
            return arraySet;
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        CameraController cameraController = (CameraController) this.target;
        cameraController.getClass();
        boolean enabled = this.proxyRetention;
        // The torch work runs on the controller's executor and gets the completer, so the future
        // completes when that task resolves it, not when this method returns.
        cameraController.executor.execute(new TaskRunnable(cameraController, completer, enabled, 5));
        // The returned label only describes the future for debugging; for example, enabling gives
        // "enableTorch: true".
        return "enableTorch: " + enabled;
    }

    @Override // emitters.DataCallback
    public final void subscribe(reactive.Emitter emitter) {
        PrivateViewModel viewModel = (PrivateViewModel) this.target;
        boolean enabled = this.proxyRetention;
        // Ends early with a ScanResult when nothing is selected, or when loading is set and more
        // than one image is selected. Example: loading with 3 selected stops here, while loading
        // with exactly 1 goes on.
        ScanResult scanResult = (viewModel.loading && viewModel.imageSet.size() > 1) || viewModel.imageSet.size() == 0 ? new ScanResult(CommonHelper.decodeString("", "")) : null;
        if (scanResult == null) {
            // Iterates a copy of the selection, so later changes to imageSet don't affect this
            // loop.
            ArrayList selectedImages = new ArrayList(viewModel.imageSet);
            // Names already in the media table, used below to tell which folder names are new.
            List<String> existingNames = AppDatabase.DatabaseHolder.instance.mediumDao().getNames();
            ArrayList parentPaths = new ArrayList();
            ArrayList newNames = new ArrayList();
            ArrayList movedPaths = new ArrayList();
            boolean externalFound = false;
            for (int i = 0; i < selectedImages.size(); i++) {
                // Images whose directory count is zero are skipped entirely.
                if (((ImageBean) selectedImages.get(i)).directoryBean.count != 0) {
                    String parentPath = ((ImageBean) selectedImages.get(i)).directoryBean.parentPath;
                    // externalFound is never reset, so once one external folder is seen, the
                    // access check below applies to every later image too.
                    if (MediaFileUtils.isInExternalStorage(parentPath)) {
                        externalFound = true;
                    }
                    // External storage without granted tree access: stop and report instead of moving
                    if (externalFound && !FileUtil.hasPersistedSdTreeUri() && VersionUtils.isAtMostAndroid10() && viewModel.fileHelper != null) {
                        MainHandler.get().post(new com.applovin.impl.sdk.MainThreadTask(viewModel, 26));
                        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CompatUtil.getStringForContext(R.string.pro_common_waiting, viewModel.activity));
                        scanResult = new ScanResult(CommonHelper.decodeString("", ""));
                        // This path emits its own result and completes the stream, because the
                        // return skips the emit at the end.
                        emitter.onNext(scanResult);
                        emitter.onComplete();
                        return;
                    }
                    // movedPaths and parentPaths get the same entries: movedPaths feeds the
                    // progress and the result, while parentPaths drives deletion and removal.
                    movedPaths.add(parentPath);
                    parentPaths.add(parentPath);
                    String displayName = MediaFileUtils.getDisplayName(parentPath);
                    // Only folder names not yet in the table become candidates for new private
                    // folders; repeats can still occur here and are removed later.
                    if (!existingNames.contains(displayName)) {
                        newNames.add(displayName);
                    }
                }
            }
            ArrayList mediums = new ArrayList();
            // The callback receives the view model and the mediums list; if the list is still
            // empty afterwards, the move is reported as failed.
            PrivateDataUtil.batchDeletePaths(parentPaths, new ActionDispatcher(20, viewModel, mediums));
            if (ListUtil.isEmpty(mediums)) {
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                scanResult = new ScanResult(CommonHelper.decodeString("", ""));
            } else {
                LiveEventBus eventBus = LiveEventBus.get();
                eventBus.getClass();
                // Progress starts at 0 out of the mediums count, before anything is moved.
                eventBus.with(IndexedLabel.class.getName()).post(new IndexedLabel(mediums.size(), 0, CompatUtil.getStringForContext(R.string.pro_common_waiting, viewModel.activity)));
                PrivateDataUtil.batchRemovePaths(parentPaths);
                int total = mediums.size();
                // The number of mediums actually moved; it is compared with total below to detect
                // a partial move.
                int movedCount = PrivateMediaMover.moveToPrivate(null, mediums);
                if (!ListUtil.isEmpty(newNames)) {
                    List currentNames = AppDatabase.DatabaseHolder.instance.mediumDao().getNames();
                    // The LinkedHashSet drops repeated names but keeps the order in which they
                    // first appeared.
                    List missingNames = ListUtil.isEmpty(newNames) ? new ArrayList() : new ArrayList(new LinkedHashSet(newNames));
                    if (currentNames != null && !currentNames.isEmpty()) {
                        // Drops names that now exist in the table, leaving only those that still
                        // lack an entry.
                        missingNames.removeAll(new HashSet(currentNames));
                    }
                    if (!missingNames.isEmpty()) {
                        LinkedHashSet folderNames = new LinkedHashSet();
                        // Query in batches of 500 names
                        for (int start = 0; start < missingNames.size(); start += 500) {
                            // Example: 1,200 names give the sub-lists 0–500, 500–1,000 and
                            // 1,000–1,200, and Math.min keeps the last bound inside the list.
                            List subList = missingNames.subList(start, Math.min(start + 500, missingNames.size()));
                            List<String> foundNames = AppDatabase.DatabaseHolder.instance.tagDao().findNames(subList);
                            if (ListUtil.isNotEmpty(foundNames)) {
                                // Names found by the tag lookup gather here in insertion order,
                                // without repeats.
                                folderNames.addAll(foundNames);
                            }
                        }
                        if (!folderNames.isEmpty()) {
                            PrivatePresenter presenter = viewModel.presenter;
                            ArrayList folderNameList = new ArrayList(folderNames);
                            presenter.getClass();
                            ArrayList folders = new ArrayList();
                            for (int j = 0; j < folderNameList.size(); j++) {
                                // One folder is created for each found name, each stamped with the
                                // current time in milliseconds.
                                PrivateFolder folder = new PrivateFolder();
                                folder.lastModified = System.currentTimeMillis();
                                folder.name = (String) folderNameList.get(j);
                                folders.add(folder);
                            }
                            AppDatabase.DatabaseHolder.instance.mediumDao().insertFolders(folders);
                        }
                    }
                }
                try {
                    // Any exception from submitting the follow-up task is swallowed, so the move
                    // result is still emitted.
                    viewModel.task = viewModel.executor.submit(new TaskRunner2(8));
                } catch (Exception ignored) {
                }
                LiveEventBus progressBus = LiveEventBus.get();
                progressBus.getClass();
                // Progress is posted as finished, with both counts equal to the number of
                // collected paths.
                progressBus.with(IndexedLabel.class.getName()).post(new IndexedLabel(movedPaths.size(), movedPaths.size(), CompatUtil.getStringForContext(R.string.pro_common_waiting, viewModel.activity)));
                ArrayList originalPaths = new ArrayList();
                if (ListUtil.isNotEmpty(mediums)) {
                    for (int k = 0; k < mediums.size(); k++) {
                        originalPaths.add(((Medium) mediums.get(k)).originalPath);
                    }
                }
                // With nothing moved, the original paths go to notifyDeleteRefresh; otherwise they
                // go to notifyPartialMove.
                if (movedCount <= 0) {
                    PrivateDataUtil.notifyDeleteRefresh(CommonHelper.decodeString("", ""), originalPaths);
                } else {
                    PrivateDataUtil.notifyPartialMove(originalPaths, null, null);
                }
                // An extra event is posted whenever fewer mediums moved than were collected, for
                // example 3 of 5.
                if (movedCount < total) {
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                }
                PrivateDataUtil.updateStoriesAfterDelete(originalPaths);
                CommonHelper.decodeString("", "");
                CommonHelper.decodeString("", "");
                if (enabled) {
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(Boolean.TRUE);
                }
                // The selection is cleared only when no medium moved; after any success it is
                // kept.
                if (movedCount <= 0) {
                    viewModel.imageSet.clear();
                }
                ViewFinder.active = false;
                // The first argument marks a partial move; for example, total 5 and movedCount 3
                // give true, with counts 3 and 5.
                scanResult = new ScanResult(movedCount < total, movedPaths, null, movedCount, total);
            }
        }
        emitter.onNext(scanResult);
        emitter.onComplete();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        Void voidResult = (Void) obj;
        // Here target must be a Context. The flag is saved under proxy_retention in the messaging
        // preferences, and apply writes it asynchronously.
        SharedPreferences.Editor editor = MessagingPrefs.getPreferences((Context) this.target).edit();
        editor.putBoolean("proxy_retention", this.proxyRetention);
        editor.apply();
    }
}

/*
 * Background producer that moves media out of the private folder; subscribe builds one
 * RemoveResult, emits it, then completes. With loadFromStorage, it works on the view model's
 * selected items, resolved by path through PrivateDataUtil. Otherwise, it takes every item in
 * imageSet, looks up their folders and moves all the media found. Both paths run
 * PrivateViewModel.checkPreconditions, then PrivateMediaMover.removeFromPrivate with the view
 * model's PrivateCheckListener, then refreshData. Failures found along the way are returned as
 * results with success false rather than thrown.
 */
package app.privatefolder;

import android.text.TextUtils;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.Medium;
import com.selvovan.util.MediaFileUtils;
import com.selvovan.util.PrivateMediaMover;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.liveeventbus.LiveBus;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.liveeventbus.LiveEventObservable;

import app.base.BaseApplication;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;
import app.editor.support.RemovePrivateResult;
import app.editor.support.RemoveResult;
import app.logging.Logger2;
import reactive.DataCallback;
import reactive.Emitter;

import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.LockerSettings;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateMediaQuery;
import gallery.photogallery.pictures.vault.album.viewmodel.ResultAppender;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PrivateLoadSubscriber implements DataCallback {
    public final boolean loadFromStorage;
    public final boolean clearDatabase;
    public final PrivateViewModel viewModel;

    public PrivateLoadSubscriber(PrivateViewModel viewModel, boolean loadFromStorage, boolean clearDatabase) {
        this.viewModel = viewModel;
        this.loadFromStorage = loadFromStorage;
        this.clearDatabase = clearDatabase;
    }

    @Override
    public final void subscribe(Emitter emitter) {
        RemoveResult removeResult;
        PrivateViewModel viewModel = this.viewModel;
        boolean loadFromStorage = this.loadFromStorage;
        boolean clearDatabase = this.clearDatabase;

        String str = PrivateViewModel.TAG;
        viewModel.getClass();

        // With no external root known, a status label is posted on the IndexedLabel channel first,
        // with type 1 and index 0.
        if (TextUtils.isEmpty(FileUtil.externalRoot)) {
            LiveEventBus bus = LiveBus.get();
            bus.getClass();
            LiveEventObservable channel = bus.channel(IndexedLabel.class.getName());
            String label = CompatUtil.getString(2131887616, viewModel.activity);
            IndexedLabel indexedLabel = new IndexedLabel(0);
            indexedLabel.type = 1;
            indexedLabel.index = 0;
            indexedLabel.label = label;
            channel.post(indexedLabel);
        }
        if (loadFromStorage) {
            try {
                // Proceeds only when the view model is paused, or when it is loading with a
                // non-empty imageSet; any other state gives a failed result that reports the
                // loading flag and whether imageSet is empty.
                if (viewModel.paused || (viewModel.loading && !viewModel.imageSet.isEmpty())) {
                    ViewFinder.moving = true;
                    IndexedLabel indexedLabel2 = new IndexedLabel();
                    // Here type carries the selected-item count, so 3 selected items give type 3,
                    // unlike the fixed 1 used above.
                    indexedLabel2.type = viewModel.selectedItems.size();
                    indexedLabel2.label = CompatUtil.getString(2131887616, viewModel.activity);
                    indexedLabel2.index = 0;
                    ArrayList pathList = new ArrayList();
                    boolean sdcardMedia = false;
                    // A single pass collects each item's path and notes whether any originalPath
                    // is external; once that is true, the check is skipped for the remaining
                    // items.
                    for (int i = 0; i < viewModel.selectedItems.size(); ++i) {
                        String path = ((ImageBean) viewModel.selectedItems.get(i)).imageBean.originalPath;
                        if (!sdcardMedia && MediaFileUtils.isExternal(path)) {
                            sdcardMedia = true;
                        }
                        pathList.add(((ImageBean) viewModel.selectedItems.get(i)).imageBean.path);
                    }
                    // The external root is resolved only when some item is external and no root is
                    // cached yet, and it stays in the static field for later runs.
                    if (sdcardMedia && TextUtils.isEmpty(FileUtil.externalRoot)) {
                        FileUtil.externalRoot = MediaFileUtils.getExternalRoot(BaseApplication.getContext());
                    }

                    // A non-null result means a precondition failed, and it is emitted as is; null
                    // means the move goes ahead.
                    removeResult = PrivateViewModel.checkPreconditions(sdcardMedia);
                    if (removeResult == null) {
                        LiveEventBus bus2 = LiveBus.get();
                        bus2.getClass();
                        LiveEventObservable channel2 = bus2.channel(IndexedLabel.class.getName());
                        channel2.post(indexedLabel2);

                        ArrayList<Medium> cache = new ArrayList();
                        // Resolves the collected paths into Medium records appended to cache; the
                        // label is posted before this query.
                        PrivateDataUtil.query(pathList, new PrivateMediaQuery(cache, 4));

                        // A folder row is removed only with clearDatabase and at least one match,
                        // and only the first medium's folder. For example, items from two folders
                        // drop only the first folder.
                        if (clearDatabase && ListUtil.isNotEmpty(cache)) {
                            String folderName = cache.get(0).folderName;
                            AppDatabase.Holder.INSTANCE.dao().removeFolder(folderName);
                        }
                        PrivateCheckListener checkListener = viewModel.handler;
                        LockerSettings.INSTANCE.getClass();
                        // The view model's PrivateCheckListener is passed to the mover together
                        // with the current lock-enabled setting.
                        RemovePrivateResult removePrivateResult = PrivateMediaMover.removeFromPrivate(cache, sdcardMedia, checkListener, LockerSettings.isEnabled());

                        // Selection and data are reset on this path whatever the mover reported,
                        // before the result is built.
                        viewModel.resetSelection();
                        viewModel.refreshData();
                        boolean success = !removePrivateResult.hasFailure;
                        List failedItems = removePrivateResult.failedItems;
                        // A null failure list is replaced by an empty one, so consumers receive a
                        // list rather than null.
                        if (failedItems == null) {
                            failedItems = new ArrayList();
                        }
                        // A message is attached only when the mover reports a failure; success is
                        // simply the negation of hasFailure.
                        String errorMessage = removePrivateResult.hasFailure ? CommonHelper.text("", "") : null;
                        removeResult = new RemoveResult(success, failedItems, errorMessage, removePrivateResult);
                    }

                } else {
                     String msg = CommonHelper.text("", "") + viewModel.loading + CommonHelper.text("", "") + viewModel.imageSet.isEmpty();
                    removeResult = new RemoveResult(false, null, msg, null);
                }
            } catch (Throwable throwable) {
                // Any Throwable raised in the storage path becomes a failed result that carries
                // its message.
                String message = CommonHelper.text("", "") + throwable.getMessage();
                removeResult = new RemoveResult(false, null, message, null);
            }
        } else {
            // An empty imageSet fails at once, without querying the database.
            if (viewModel.imageSet.isEmpty()) {
                String emptyMessage = CommonHelper.text("", "");
                removeResult = new RemoveResult(false, null, emptyMessage, null);
            } else {
                viewModel.selectedItems.clear();
                Set<ImageBean> imageSet = viewModel.imageSet;
                // selectedItems is replaced by a new list of every imageSet item, so this path
                // acts on all images in the set; the list follows the set's iteration order.
                viewModel.selectedItems = new ArrayList(imageSet);
                ArrayList<String> folderNames = new ArrayList<String>();
                ArrayList<String> paths = new ArrayList<String>();
                ArrayList<String> parentPaths = new ArrayList<String>();
                // Folder names and parent paths are collected per item, duplicates included; the
                // folder names drive the query below.
                for (int i = 0; i < viewModel.selectedItems.size(); ++i) {
                    folderNames.add(((ImageBean) viewModel.selectedItems.get(i)).directoryBean.folderName);
                    parentPaths.add(((ImageBean) viewModel.selectedItems.get(i)).directoryBean.parentPath);
                }

                ArrayList<Medium> mediaItems = new ArrayList();
                PrivateDataUtil.query(folderNames, new ResultAppender(mediaItems, 4));

                // Finding no media under those folders is reported as a failed result.
                if (ListUtil.isEmpty(mediaItems)) {
                    String emptyError = CommonHelper.text("", "");
                    removeResult = new RemoveResult(false, null, emptyError, null);
                } else {
                    new HashSet<>();
                    ArrayList<String> mediaPaths = new ArrayList();
                    boolean hasExternal = false;
                    // Collects original and current paths and flags the first external original
                    // path, as the storage path does.
                    for (int i = 0; i < mediaItems.size(); ++i) {
                        Medium medium = mediaItems.get(i);
                        mediaPaths.add(medium.originalPath);
                        paths.add(medium.path);
                        if (!hasExternal && MediaFileUtils.isExternal(medium.originalPath)) {
                            hasExternal = true;
                        }
                    }
                    if (hasExternal && TextUtils.isEmpty(FileUtil.externalRoot)) {
                        FileUtil.externalRoot = MediaFileUtils.getExternalRoot(BaseApplication.getContext());
                    }

                    removeResult = PrivateViewModel.checkPreconditions(hasExternal);
                    if (removeResult == null) {
                        RemovePrivateResult removePrivateResult;
                        try {
                            PrivateCheckListener checkListener2 = viewModel.handler;
                            LockerSettings.INSTANCE.getClass();
                            removePrivateResult = PrivateMediaMover.removeFromPrivate(mediaItems, hasExternal, checkListener2, LockerSettings.isEnabled());
                        } catch (Exception e) {
                            Logger2.errorTagWithThrowable(CommonHelper.text("", ""), CommonHelper.text("", ""), e);
                            removePrivateResult = new RemovePrivateResult();
                        }

                        HashSet<String> folderNames2 = removePrivateResult.folderNames;
                        // Folders the mover touched are queried again through a
                        // CallbackDispatcher; a null set skips this step.
                        if (folderNames2 != null) {
                            PrivateDataUtil.query(new ArrayList<String>(folderNames2), new CallbackDispatcher(23));
                        }
                        viewModel.refreshData();
                        boolean success = !removePrivateResult.hasFailure;
                        List failed = removePrivateResult.failedItems;
                        if (failed == null) {
                            failed = new ArrayList();
                        }
                        String errorMessage = removePrivateResult.hasFailure ? CommonHelper.text("", "") : null;

                        removeResult = new RemoveResult(success, failed, errorMessage, removePrivateResult);
                    }
                }
            }

        }
        // One value per subscription, followed by completion; every path that reaches this point
        // has assigned removeResult.
        emitter.onNext(removeResult);
        emitter.onComplete();
    }
}

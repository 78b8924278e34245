/*
 * Deletes the selected items of one similar-photo group as the body of a reactive stream. It works
 * on a copy of the group list and first checks whether deleting needs SD-card permission. If it
 * does, it defers to SimilarDialogRunnable on the main thread. Otherwise it removes the files and
 * their database rows, updates the view model and emits the deleted paths, and any exception ends
 * the stream with an empty list instead.
 */
package app.selnevia;

import android.app.Activity;
import android.text.TextUtils;

import app.analytics.AnalyticsLogger;
import app.editor.support.PrivateDataUtil;
import reactive.DataCallback;
import reactive.Emitter;
import app.scanmodel.SimilarGroup;
import com.brinelin.cleanmodel.clean.presenter.compress.SimilarPresenter;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher;

import java.util.ArrayList;

public final class SimilarFilterTask implements DataCallback {
    public final SimilarViewModel viewModel;
    public final ArrayList groups;
    public final int groupIndex;
    public final Activity activity;
    public final androidx.media3.transformer.AlbumDataLoader itemCallback;
    public final MediaTaskDispatcher dispatcher;

    public SimilarFilterTask(int i, Activity activity, androidx.media3.transformer.AlbumDataLoader itemCallback, SimilarViewModel similarViewModel, MediaTaskDispatcher mediaTaskDispatcher, ArrayList arrayList) {
        this.viewModel = similarViewModel;
        this.groups = arrayList;
        this.groupIndex = i;
        this.activity = activity;
        this.itemCallback = itemCallback;
        this.dispatcher = mediaTaskDispatcher;
    }

    @Override // app.rx.DataCallback
    public final void subscribe(Emitter emitter) {
        ArrayList arrayList = this.groups;
        int i = this.groupIndex;
        Activity activity = this.activity;
        androidx.media3.transformer.AlbumDataLoader itemCallback = this.itemCallback;
        SimilarViewModel similarViewModel = this.viewModel;
        ArrayList arrayList2 = new ArrayList();
        MediaTaskDispatcher mediaTaskDispatcher = this.dispatcher;
        try {
            // addAll copies references only, so the SimilarGroup objects are shared with the
            // caller's list; removing whole groups later affects only this copy.
            arrayList2.addAll(arrayList);
            // With no SD-card root cached, no path can start with it, so the permission check is
            // skipped.
            if (!TextUtils.isEmpty(FileUtil.cachedRootPath)) {
                boolean z2 = false;
                // Every group is visited, but only the one at groupIndex is examined, so z2
                // reflects that group alone.
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    SimilarGroup similarGroup = (SimilarGroup) arrayList2.get(i2);
                    if (i2 == i) {
                        int size = similarGroup.items.size() - 1;
                        z2 = false;
                        while (true) {
                            // Scans the items from the end and stops at the first one that is
                            // selected and starts with the root. For example, with items 0..2 and
                            // only item 1 selected and on the card, the result is true after two
                            // steps.
                            if (size >= 0) {
                                if (similarGroup.items.get(size).isSelect && similarGroup.items.get(size).path.startsWith(FileUtil.cachedRootPath)) {
                                    z2 = true;
                                    break;
                                }
                                size--;
                            } else {
                                break;
                            }
                        }
                    }
                }
                // This branch returns without calling the emitter; the deletion resumes only if
                // the permission sheet's callback runs.
                if (z2 && !FileUtil.hasPersistedSdTreeUri() && VersionUtils.isAtMostAndroid10()) {
                    MainHandler.getInstance().post(new SimilarDialogRunnable(i, activity, itemCallback, similarViewModel, mediaTaskDispatcher, arrayList));
                    return;
                }
            }
            AnalyticsLogger.trackDailyToolUse();
            // When the result is empty, an empty list is emitted and the stream completes without
            // deleting anything.
            ArrayList arrayListTakeGroupPaths = SimilarPresenter.takeGroupPaths(arrayList2, i, false);
            if (ListUtil.isEmpty(arrayListTakeGroupPaths)) {
                emitter.onNext(new ArrayList());
                emitter.onComplete();
                return;
            }
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CompatUtil.getString2(2131886385));
            PrivateDataUtil.deleteFilesWithProgress(arrayListTakeGroupPaths);
            PrivateDataUtil.batchDeletePaths(arrayListTakeGroupPaths, new ListSaveCallback(0));
            // The index check guards against a copy shorter than groupIndex, and a group with one
            // item or none is dropped from the copy.
            if (i < arrayList2.size() && ((SimilarGroup) arrayList2.get(i)).items.size() <= 1) {
                arrayList2.remove(i);
            }
            CommonHelper.decodeString("", "");
            CommonHelper.decodeString("", "");
            arrayList2.size();
            PrivateDataUtil.updateStoriesAfterDelete(arrayListTakeGroupPaths);
            // The trimmed copy becomes the new group list before the selection is recomputed from
            // it.
            similarViewModel.getGroupLiveData().postValue(arrayList2);
            similarViewModel.refreshSelection(arrayList2);
            // Downstream receives exactly the paths that were deleted.
            emitter.onNext(arrayListTakeGroupPaths);
            emitter.onComplete();
        } catch (Exception unused) {
            emitter.onNext(new ArrayList());
            emitter.onComplete();
        }
    }
}

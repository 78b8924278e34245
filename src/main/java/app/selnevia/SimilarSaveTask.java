/*
 * Deletes the selected items of every similar-photo group. subscribe first checks whether any
 * selected file lies under the SD-card root while no tree permission is persisted and
 * VersionUtils.isAtMostAndroid10() holds. If so, it posts ExportRenderTask to the main thread and
 * stops. Otherwise it removes the selected entries, deletes the files and their rows, and updates
 * the view model. onToggled is a second entry point that hands the selection to
 * SimilarViewModel.processSelected.
 */
package app.selnevia;

import android.app.Activity;
import android.text.TextUtils;

import app.base.ToggleListener;
import app.dispatch6.ExportRenderTask;
import app.editor.support.PrivateDataUtil;
import callback.ArrangeListCallback;
import reactive.DataCallback;
import reactive.Emitter;
import app.scanmodel.SimilarGroup;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.QueryBuilder;

import java.util.ArrayList;

public final class SimilarSaveTask implements DataCallback, ToggleListener {
    public final SimilarViewModel viewModel;
    public final Activity activity;
    public final ArrayList groups;
    public final ArrangeListCallback callback;

    public SimilarSaveTask(SimilarViewModel similarViewModel, Activity activity, ArrayList arrayList, ArrangeListCallback arrangeListCallback) {
        this.viewModel = similarViewModel;
        this.activity = activity;
        this.groups = arrayList;
        this.callback = arrangeListCallback;
    }

    /**
     * Sets the same fields as the other constructor, with the list and activity parameters in
     * swapped order, so either call shape builds an identical task.
     */
    public SimilarSaveTask(SimilarViewModel similarViewModel, ArrayList arrayList, Activity activity, ArrangeListCallback arrangeListCallback) {
        this.viewModel = similarViewModel;
        this.groups = arrayList;
        this.activity = activity;
        this.callback = arrangeListCallback;
    }

    @Override // app.base.ToggleListener
    public void onToggled(boolean z) {
        SimilarViewModel similarViewModel = this.viewModel;
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CompatUtil.getString2(2131886385));
        // The adapter's onBatch forwards to this callback, or does nothing if the callback is
        // null.
        DeleteCallbackAdapter deleteCallbackAdapter = new DeleteCallbackAdapter(this.callback);
        similarViewModel.processSelected(this.activity, this.groups, deleteCallbackAdapter);
    }

    @Override // app.rx.DataCallback
    public void subscribe(Emitter emitter) {
        SimilarViewModel similarViewModel = this.viewModel;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = this.groups;
        // The copy holds the same SimilarGroup objects, so item removals below also change the
        // caller's groups, while group removals stay local.
        arrayList.addAll(arrayList2);
        Activity activity = this.activity;
        // In subscribe, this message is posted only when no SD-card root is cached.
        if (TextUtils.isEmpty(FileUtil.cachedRootPath)) {
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CompatUtil.getString2(2131886385));
        }
        ArrangeListCallback arrangeListCallback = this.callback;
        if (!TextUtils.isEmpty(FileUtil.cachedRootPath)) {
            boolean hasSdcardPath = false;
            try {
                for (int size = arrayList.size() - 1; size >= 0; size--) {
                    SimilarGroup similarGroup = (SimilarGroup) arrayList.get(size);
                    for (int size2 = similarGroup.items.size() - 1; size2 >= 0; size2--) {
                        // The break leaves only the inner loop; the outer loop keeps scanning,
                        // which is harmless because the flag never returns to false.
                        if (similarGroup.items.get(size2).isSelect && similarGroup.items.get(size2).path.startsWith(FileUtil.cachedRootPath)) {
                            hasSdcardPath = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ExportRenderTask receives the original list rather than the copy, together with 11;
            // the emitter is left untouched on this branch.
            if (hasSdcardPath && !FileUtil.hasPersistedSdTreeUri() && VersionUtils.isAtMostAndroid10()) {
                MainHandler.getInstance().post(new ExportRenderTask(similarViewModel, activity, arrayList2, arrangeListCallback, 11));
                return;
            }
        }
        // The callback is told first, with an empty list, before any file is deleted.
        arrangeListCallback.onBatch(new ArrayList());
        ArrayList<String> arrayList3 = new ArrayList<>();
        for (int size3 = arrayList.size() - 1; size3 >= 0; size3--) {
            SimilarGroup similarGroup2 = (SimilarGroup) arrayList.get(size3);
            // Walking items backwards keeps unvisited indices valid after a removal. With items a
            // (selected), b and c (selected), index 2 removes c, index 1 keeps b and index 0
            // removes a, leaving [b].
            for (int size4 = similarGroup2.items.size() - 1; size4 >= 0; size4--) {
                if (similarGroup2.items.get(size4).isSelect) {
                    arrayList3.add(similarGroup2.items.get(size4).path);
                    ((SimilarGroup) arrayList.get(size3)).items.remove(size4);
                }
            }
            // A group left with one item or none is dropped, so the [b] group above disappears
            // from the copy.
            if (similarGroup2.items.size() <= 1) {
                arrayList.remove(size3);
            }
        }
        PrivateDataUtil.deleteFilesWithProgress(arrayList3);
        PrivateDataUtil.batchDeletePaths(arrayList3, new QueryBuilder(24));
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        arrayList3.size();
        PrivateDataUtil.updateStoriesAfterDelete(arrayList3);
        // The event is created lazily on first use.
        if (similarViewModel.emptyLiveData == null) {
            similarViewModel.emptyLiveData = new SingleLiveEvent<>();
        }
        similarViewModel.emptyLiveData.postValue(true);
        similarViewModel.refreshSelection(arrayList);
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        // Downstream always receives an empty list here, not the deleted paths.
        emitter.onNext(new ArrayList());
        emitter.onComplete();
    }
}

/*
 * Flips the selection of one item in one similar-photo group as the body of a reactive stream. It
 * then posts the group's index to the view model's errorLiveData and recomputes the selection from
 * the list. The list is changed in place, so the caller's groups see the new state. After a
 * toggle, or after a failure during one, the stream emits one empty list and completes.
 */
package app.selnevia;

import reactive.DataCallback;
import reactive.Emitter;
import app.scanmodel.SimilarGroup;
import com.selvovan.room.bean.SimilarDto;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;

import java.util.ArrayList;
import java.util.List;

public final class SimilarToggleTask implements DataCallback {
    public final SimilarViewModel viewModel;
    public final List groups;
    public final int groupIndex;
    public final int itemIndex;

    public SimilarToggleTask(SimilarViewModel similarViewModel, List list, int i, int i2) {
        this.viewModel = similarViewModel;
        this.groups = list;
        this.groupIndex = i;
        this.itemIndex = i2;
    }

    @Override // app.rx.DataCallback
    public final void subscribe(Emitter emitter) {
        List list = this.groups;
        int i = this.groupIndex;
        int i2 = this.itemIndex;
        SimilarViewModel similarViewModel = this.viewModel;
        try {
            // An empty list ends here without emitting anything
            if (ListUtil.isEmpty(list)) {
                return;
            }
            // An index out of range throws here; the catch swallows it, and the empty list is
            // still emitted.
            SimilarGroup similarGroup = (SimilarGroup) list.get(i);
            ((SimilarGroup) list.get(i)).items.get(i2).isSelect = !similarGroup.items.get(i2).isSelect;
            // The group's own selected state (SimilarGroup.isSelected) follows from its items.
            if (similarViewModel.errorLiveData == null) {
                // The event is created lazily on the first toggle.
                similarViewModel.errorLiveData = new SingleLiveEvent<>();
            }
            similarViewModel.errorLiveData.postValue(Integer.valueOf(i));
            similarViewModel.refreshSelection(list);
        } catch (Throwable unused) {
        }
        // Reached both after a successful toggle and after a swallowed failure.
        emitter.onNext(new ArrayList());
        emitter.onComplete();
    }
}

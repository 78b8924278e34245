package app.selnevia;

import reactive.DataCallback;
import reactive.Emitter;
import app.scanmodel.SimilarGroup;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;

import java.util.List;

/**
 * The smart-select switch of the similar list: when on, every photo of each group but its first
 * is selected; when off, none is. Emits the groups, so the view model recounts the selection.
 */
public final class SimilarSmartSelectTask implements DataCallback {
    public final boolean smartSelect;
    public final SimilarViewModel viewModel;
    public final List groups;

    public SimilarSmartSelectTask(boolean smartSelect, SimilarViewModel similarViewModel, List list) {
        this.smartSelect = smartSelect;
        this.viewModel = similarViewModel;
        this.groups = list;
    }

    @Override
    public final void subscribe(Emitter emitter) {
        List list = this.groups;
        if (ListUtil.isEmpty(list)) {
            emitter.onComplete();
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            SimilarGroup group = (SimilarGroup) list.get(i);
            for (int j = 0; j < group.items.size(); j++) {
                group.items.get(j).isSelect = smartSelect && j > 0;
            }
        }
        emitter.onNext(list);
        emitter.onComplete();
    }
}

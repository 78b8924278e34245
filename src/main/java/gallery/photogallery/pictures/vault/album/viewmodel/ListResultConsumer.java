/*
 * One consumer serves two view models, chosen by kind. Kind 0 treats the result as an ArrayList
 * for a MainViewModel and logs its state with value only when the list is non-empty. Any other
 * kind passes value and the list to a SelectViewModel's postResult. The stored view model must
 * match the kind, or the cast fails.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.ga.editor.basecommon.mvpvm.BaseViewModel;

import functions.ConsumerCallback;

import java.util.ArrayList;
import java.util.List;

public final class ListResultConsumer implements ConsumerCallback {
    public final int kind;
    public final BaseViewModel viewModel;
    public final int value;

    /**
     * The int arguments are stored crosswise: the first becomes value and the second becomes kind.
     */
    public ListResultConsumer(BaseViewModel viewModel, int i, int i2) {
        this.kind = i2;
        this.viewModel = viewModel;
        this.value = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                boolean z = MainViewModel.permissionRequested;
                MainViewModel mainViewModel = (MainViewModel) this.viewModel;
                mainViewModel.getClass();
                if (!arrayList.isEmpty()) {
                    MainViewModel.logListState(arrayList, this.value);
                    break;
                } else {
                    break;
                }
            default:
                String str = SelectViewModel.TAG;
                List list = (List) obj;
                ((SelectViewModel) this.viewModel).postResult(this.value, list);
                return;
        }
    }
}

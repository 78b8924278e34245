/*
 * Delivers a loaded list to the images LiveData of a MediumListViewModel, but only while the
 * presenter's flush flag is set; otherwise the list is dropped. Kind 0 uses setValue, which must
 * be called on the main thread. Any other kind uses postValue, which may be called from any
 * thread.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import functions.ConsumerCallback;

import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter;

import java.util.List;

public final class MediumListConsumer implements ConsumerCallback {
    public final int kind;
    public final MediumListViewModel viewModel;

    public MediumListConsumer(MediumListViewModel mediumListViewModel, int i) {
        this.kind = i;
        this.viewModel = mediumListViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        List list = (List) obj;
        switch (i) {
            case 0:
                MediumListViewModel mediumListViewModel = this.viewModel;
                // flush is read when the result arrives, not when the consumer is built, so
                // clearing it while a load is running discards that load's result.
                if (((MeduimListPresenter) mediumListViewModel.presenter).flush) {
                    mediumListViewModel.getImages().setValue(list);
                    return;
                }
                return;
            default:
                MediumListViewModel mediumListViewModel2 = this.viewModel;
                if (((MeduimListPresenter) mediumListViewModel2.presenter).flush) {
                    mediumListViewModel2.getImages().postValue(list);
                    return;
                }
                return;
        }
    }
}

/*
 * LiveData observer shared by two unrelated fragments, with the index choosing the branch. Index 0
 * ignores the emitted value and uses the event only as a trigger to send a list action to the
 * import view model. Every other index forwards a Boolean to the lock fragment. The constructor
 * takes the index first, unlike the other observers in this package.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import gallery.photogallery.pictures.vault.album.activity.importPic.ImportListWithParentAction;
import gallery.photogallery.pictures.vault.album.activity.importPic.ImportPictureViewModel;

/* Observer shared by ImportImageListFragment and LockFingerprintFragment, selected by index. */
public final class ImportFragmentObserver implements Observer<Object> {
    public final int index;
    public final Fragment fragment;

    public ImportFragmentObserver(int i, Fragment fragment) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override public void onChanged(Object value) {
        switch (index) {
            case 0: {
                ImportImageListFragment frag = (ImportImageListFragment) fragment;
                // Reading the lazy value creates the view model on first use; both later reads
                // return that same instance.
                kotlin.Lazy lazy = frag.viewModelLazy;
                ImportPictureViewModel vm = (ImportPictureViewModel) lazy.getValue();
                int showType = vm.showType;
                // A null folder path is replaced with an empty string, so the action never carries
                // null.
                String path = frag.folderPath == null ? "" : frag.folderPath;
                ((ImportPictureViewModel) lazy.getValue()).sendAction(
                        new ImportListWithParentAction(showType, frag.position, path));
                break;
            }
            // Any index other than 0 lands here; the value must be a Boolean.
            default: {
                ((LockFingerprintFragment) fragment).onProStatusChanged((Boolean) value);
                break;
            }
        }
    }
}

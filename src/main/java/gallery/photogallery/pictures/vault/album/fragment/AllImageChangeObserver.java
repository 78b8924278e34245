/*
 * Routes each value emitted to this LiveData observer to one of six static AllImageFragment
 * handlers, chosen by the index fixed at construction. The value is cast to the type that handler
 * expects, so observing a source of the wrong type throws at onChanged.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import androidx.lifecycle.Observer;

import com.selvovan.room.bean.ImageBean;

/* Forwards observed values to the AllImageFragment handler selected by index. */
public final class AllImageChangeObserver implements Observer<Object> {
    /**
     * 0 through 4 pick a named handler; any other value, including negative ones, falls to the
     * default branch.
     */
    public final int index;
    public final AllImageFragment fragment;

    public AllImageChangeObserver(AllImageFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override public void onChanged(Object value) {
        switch (index) {
            case 0: {
                AllImageFragment.stringTwoParameterShiftConsumer(fragment, (ImageBean) value);
                break;
            }
            case 1: {
                AllImageFragment.deleteFileAction(fragment, (String) value);
                break;
            }
            case 2: {
                AllImageFragment.publishIntPropertyLogger(fragment, (String) value);
                break;
            }
            case 3: {
                AllImageFragment.groupEventHandler(fragment, (Zd.ReportItem) value);
                break;
            }
            case 4: {
                AllImageFragment.zeroFilledPlaceholderInputTwo(fragment, (String) value);
                break;
            }
            // Reached for index 5 and for every index outside 0–4, with the value treated as a
            // media.MediaSelectionEvent.
            default: {
                AllImageFragment.showWarningMessage(fragment, (media.MediaSelectionEvent) value);
                break;
            }
        }
    }
}

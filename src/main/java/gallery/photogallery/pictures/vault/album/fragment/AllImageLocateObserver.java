/*
 * Routes each value emitted to this LiveData observer to one of six AllImageFragment handlers,
 * chosen by the index fixed at construction. Only case 0 calls an instance method; the rest call
 * static helpers that take the fragment.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import androidx.lifecycle.Observer;

import gallery.photogallery.pictures.vault.album.base.EnumDisplayType;

import java.util.List;

/* Forwards observed values to the AllImageFragment handler selected by index. */
public final class AllImageLocateObserver implements Observer<Object> {
    /**
     * Fixed when the observer is built; any value outside 0–4 selects the List handler.
     */
    public final int index;
    public final AllImageFragment fragment;

    public AllImageLocateObserver(AllImageFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override public void onChanged(Object value) {
        switch (index) {
            case 0: {
                fragment.locateToFolder((String) value);
                break;
            }
            case 1: {
                // The value must be an Integer; a null emission unboxes only if the handler does
                // so.
                AllImageFragment.setSelectedIds(fragment, (Integer) value);
                break;
            }
            case 2: {
                AllImageFragment.someStringOperation(fragment, (String) value);
                break;
            }
            case 3: {
                AllImageFragment.trackAsCallback(fragment, (String) value);
                break;
            }
            case 4: {
                AllImageFragment.updateLoadingState(fragment, (EnumDisplayType) value);
                break;
            }
            // Catches index 5 and every other index outside 0–4, casting the value to a raw List.
            default: {
                AllImageFragment.handleEvent(fragment, (List) value);
                break;
            }
        }
    }
}

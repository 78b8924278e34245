/*
 * Sends each value observed from LiveData to one of six AllImageFragment handlers, picked by the
 * index set in the constructor. Four branches expect a String, one a List and the default an
 * Integer.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

/* Forwards observed values to the AllImageFragment handler selected by index. */
public final class AllImageUpdateObserver implements Observer<Object> {
    /**
     * 0–4 choose explicit branches; every other number goes to the Integer handler.
     */
    public final int index;
    public final AllImageFragment fragment;

    public AllImageUpdateObserver(AllImageFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override public void onChanged(Object value) {
        switch (index) {
            case 0: {
                AllImageFragment.merge(fragment, (String) value);
                break;
            }
            case 1: {
                AllImageFragment.validateName(fragment, (String) value);
                break;
            }
            case 2: {
                AllImageFragment.getAutoEnableInt(fragment, (String) value);
                break;
            }
            case 3: {
                // Receives a raw List; its element type is not checked here.
                AllImageFragment.isNotMatchMediaType(fragment, (List) value);
                break;
            }
            case 4: {
                AllImageFragment.stringOne(fragment, (String) value);
                break;
            }
            // Handles index 5 and every value not matched above, casting the emission to Integer.
            default: {
                AllImageFragment.refreshRetryLoad(fragment, (Integer) value);
                break;
            }
        }
    }
}

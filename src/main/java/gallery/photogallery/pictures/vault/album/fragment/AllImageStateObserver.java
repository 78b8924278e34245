/*
 * Dispatches LiveData emissions to one of six AllImageFragment handlers according to the index
 * given at construction. Each branch casts the emitted value to the type its handler takes, so the
 * index must match what the observed source emits.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

/* Forwards observed values to the AllImageFragment handler selected by index. */
public final class AllImageStateObserver implements Observer<Object> {
    /**
     * Values 0–4 select a specific handler; every other value selects the Boolean handler in the
     * default branch.
     */
    public final int index;
    public final AllImageFragment fragment;

    public AllImageStateObserver(AllImageFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override public void onChanged(Object value) {
        switch (index) {
            case 0: {
                AllImageFragment.finishFromFuture(fragment, (String) value);
                break;
            }
            case 1: {
                AllImageFragment.removeIndex(fragment, (List) value);
                break;
            }
            case 2: {
                AllImageFragment.setSpecValue(fragment, (Integer) value);
                break;
            }
            case 3: {
                AllImageFragment.uninitialized(fragment, (String) value);
                break;
            }
            case 4: {
                // The value must be a gallery.frame.CoverFolder here.
                AllImageFragment.setLinkMaxWidth2(fragment, (gallery.frame.CoverFolder) value);
                break;
            }
            // Index 5 or anything beyond 0–4 ends up here, and the value is cast to Boolean.
            default: {
                AllImageFragment.touchByTimestamp(fragment, (Boolean) value);
                break;
            }
        }
    }
}

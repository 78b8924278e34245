/*
 * Lets a two-argument function serve as a raw Comparator, so any sort that takes a Comparator can
 * be driven by that function.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.threadcontext.FindElementFunction;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {

    public final FindElementFunction function;


    public ComparatorAdapter(FindElementFunction findElementFunction) {
        this.function = findElementFunction;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The function must return a Number, and its intValue becomes the ordering result, so a
        // Double of 0.5 becomes 0 and the two items compare as equal.
        return ((Number) this.function.invoke(obj, obj2)).intValue();
    }
}

/*
 * Accepts a path string when File.getParent returns non-null. For example, "/x/a.jpg" passes,
 * while a bare "a.jpg" has no parent and is rejected.
 */
package app.privatefolder;

import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import java.io.File;
import java.util.function.Predicate;

public final class ParentPathPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        String path = (String) obj;
        String str = PrivateViewModel.TAG;
        return new File(path).getParent() != null;
    }
}

/*
 * Supplies a new, empty HashMap on every call, so no two callers share a map.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class MapFactory implements Callable {
    public MapFactory() {
    }

    @Override
    public Object call() {
        return new HashMap<>();
    }
}

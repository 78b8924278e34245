package gallery.photogallery.pictures.vault.album.ads.v2.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * An ad that can be put into a container. Java, so that implementations may take the container and
 * the context as nullable or not.
 */
public interface AdViewHolder {

    boolean isLoaded();

    void attachToContainer(ViewGroup parent);

    void destroy(Context activity);
}

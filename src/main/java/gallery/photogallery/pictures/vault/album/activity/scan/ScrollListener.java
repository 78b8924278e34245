/*
 * A RecyclerView scroll listener that overrides nothing, so every scroll callback keeps the
 * default empty behavior.
 */
package gallery.photogallery.pictures.vault.album.activity.scan;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
}

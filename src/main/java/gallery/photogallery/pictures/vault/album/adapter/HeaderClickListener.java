/*
 * Forwards a click on a header item to the click callback of the owning HeaderAdapter, passing the
 * bean and position captured when the listener was built.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;

import com.selvovan.room.bean.ImageBean;

import click.ClickListener;

public final class HeaderClickListener extends ClickListener {
    public final HeaderAdapter adapter;
    public final ImageBean bean;
    public final int position;

    public HeaderClickListener(HeaderAdapter adapter, ImageBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onViewClick(View view) {
        try {
            // The callback is read from the adapter at click time, so one set after binding still
            // receives the click; when it is null the click does nothing.
            HeaderAdapter.HeaderClickCallback callback = adapter.clickCallback;
            if (callback != null) {
                callback.onItemClick(bean, position);
            }
        } catch (Exception ignored) {
        }
    }
}

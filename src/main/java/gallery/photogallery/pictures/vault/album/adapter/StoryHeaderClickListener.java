/*
 * Click handler for a story header item. It hands the position and the bound StoryBean to the
 * provider's item listener, fetched at click time. When no listener is registered, the click is
 * dropped.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;

import com.selvovan.room.bean.StoryBean;

import app.adapter.ProviderUtils;

public final class StoryHeaderClickListener implements View.OnClickListener {
    public final StoryHeaderProvider provider;
    public final StoryBean bean;
    public final int position;

    public StoryHeaderClickListener(StoryHeaderProvider provider, StoryBean bean, int position) {
        this.provider = provider;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ProviderUtils.ItemClickListener<StoryBean> listener = provider.getOnItemListener();
        if (listener != null) {
            StoryBean newBean = bean;
            // Argument order is position first, then bean, the reverse of the constructor's order.
            listener.onItemClick(position, newBean);
        }
    }
}

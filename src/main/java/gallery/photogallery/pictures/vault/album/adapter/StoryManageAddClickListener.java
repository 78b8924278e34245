/*
 * Click handler for an add item in the story management list. On click it looks up the item
 * listener of StoryManageAddProvider and, if one is set, reports the captured position and
 * StoryManageBean.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;

import gallery.photogallery.pictures.vault.album.bean.StoryManageBean;

import app.adapter.ProviderUtils;

public final class StoryManageAddClickListener implements View.OnClickListener {
    public final StoryManageAddProvider provider;
    public final StoryManageBean bean;
    public final int position;

    public StoryManageAddClickListener(StoryManageAddProvider provider, StoryManageBean bean, int position) {
        this.provider = provider;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The listener is fetched on each click, so registering or replacing it after binding
        // still takes effect.
        ProviderUtils.ItemClickListener<StoryManageBean> listener = provider.getOnItemListener();
        if (listener != null) {
            StoryManageBean newBean = bean;
            listener.onItemClick(position, newBean);
        }
    }
}

/*
 * Single-type adapter for location search results that shows each item's directoryBean.parentName
 * as the location label, using a layout id given by the caller.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;

import app.viewholder.SimilarViewHolder;
import gallery.photogallery.pictures.vault.album.databinding.ItemSearchLocationBinding;

public class SearchLocationListAdapter extends BaseQuickSingleAdapter<ItemSearchLocationBinding, ImageBean> {
    public SearchLocationListAdapter(int layout) {
        super(layout);
    }

    @Override
    public void convert(SimilarViewHolder<ItemSearchLocationBinding> helper, ImageBean data) {
        // directoryBean is dereferenced without a check, so every item must carry one.
        helper.binding.locationText.setText(data.directoryBean.parentName);
    }
}

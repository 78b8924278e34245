/*
 * Binds section header rows with view type 102 in the search results, showing the directoryBean's
 * parentName as the header text. Items without a directoryBean leave the header text unchanged.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;

import gallery.photogallery.pictures.vault.album.databinding.ItemSearchHeadDBinding;

public class SearchHeadProvider extends VBBaseItemProvider<ItemSearchHeadDBinding, ImageBean> {

    @Override
    public int getItemViewMultiType() {
        return 102;
    }

    @Override
    public void convertMulti(ItemSearchHeadDBinding binding, ImageBean bean, int position) {
        if(bean.directoryBean != null) {
            binding.headerText.setText(bean.directoryBean.parentName);
        }
    }
}

/*
 * Binds the other search cards with the moment layout. A type-4 medium shows the albums label and
 * a thumbnail built from directoryBean.parentPath and imageBean. Everything else shows the folders
 * label and a plain cover from the same path. The title is always the directory count.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import app.viewholder.SimilarViewHolder;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.ItemSearchMomentBinding;

public class SearchOtherListAdapter extends BaseQuickSingleAdapter<ItemSearchMomentBinding, ImageBean> {
    public SearchOtherListAdapter(int layout) {
        super(layout);
    }

    @Override
    public void convert(SimilarViewHolder<ItemSearchMomentBinding> helper, ImageBean item) {
        // The label check and the cover check test the same condition, an imageBean of type 4, so
        // the label and the cover always agree.
        if (item.imageBean != null && item.imageBean.type == 4) {
            helper.binding.countText.setText(CompatUtil.getString2( R.string.albums));
        } else {
            helper.binding.countText.setText(CompatUtil.getString2( R.string.folders));
        }

        if (item.imageBean != null && item.imageBean.type == 4) {
            // directoryBean is dereferenced in both branches and again for the title, so every
            // item must have one.
            BaseGlideUtil.loadVideoThumbnail(item.directoryBean.parentPath, item.imageBean.lastModified, item.imageBean.type, helper.binding.photoImage);
        } else {
            BaseGlideUtil.loadImage(2, helper.binding.photoImage, item.directoryBean.parentPath);
        }

        // Concatenating the count with an empty string turns it into text rather than a resource
        // id.
        helper.binding.titleText.setText(item.directoryBean.count + "");
    }
}

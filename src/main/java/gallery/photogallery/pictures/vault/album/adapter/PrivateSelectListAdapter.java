/*
 * Loads the thumbnail of each ImageBean's wrapped MediumBean into photoImage through
 * BaseGlideUtil, passing its path, lastModified and type.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.databinding.SelectPhotoItemBinding;
import app.viewholder.SimilarViewHolder;

public class PrivateSelectListAdapter extends BaseQuickSingleAdapter<SelectPhotoItemBinding, ImageBean> {
    public PrivateSelectListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public final void convert(SimilarViewHolder<SelectPhotoItemBinding> holder, ImageBean item) {
        MediumBean bean = item.imageBean;
        // When imageBean is null, the load is skipped and photoImage is left as it was.
        if(bean!=null) {
            BaseGlideUtil.loadVideoThumbnail(bean.path, bean.lastModified,bean.type, holder.binding.photoImage);
        }
    }
}

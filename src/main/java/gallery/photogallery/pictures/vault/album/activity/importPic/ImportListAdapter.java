/*
 * Binds ImageBean items into import list rows by loading a video thumbnail into each row's
 * sourceImage view.
 */
package gallery.photogallery.pictures.vault.album.activity.importPic;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import app.viewholder.SimilarViewHolder;

import gallery.photogallery.pictures.vault.album.databinding.ImportPhotoItemBinding;

public class ImportListAdapter extends BaseQuickSingleAdapter<ImportPhotoItemBinding, ImageBean> {
    public ImportListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public final void convert(SimilarViewHolder<ImportPhotoItemBinding> similarViewHolder, ImageBean imageBean) {
        // The path, lastModified and type all come from the nested MediumBean, and all three are
        // passed to BaseGlideUtil for the row's thumbnail.
        MediumBean mediumBean = imageBean.imageBean;
        BaseGlideUtil.loadVideoThumbnail(mediumBean.path, mediumBean.lastModified, mediumBean.type, ((ImportPhotoItemBinding) similarViewHolder.binding).sourceImage);
    }
}

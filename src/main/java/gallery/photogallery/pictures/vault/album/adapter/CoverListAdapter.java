/*
 * Binds the cells of a cover-picker grid. Each cell loads a thumbnail from the nested MediumBean
 * and shows the overlay with the selected mark when isSelect is true, or hides it with the
 * unselected mark otherwise.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;

import app.viewholder.SimilarViewHolder;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.CoverPhotoItemBinding;

public class CoverListAdapter extends BaseQuickSingleAdapter<CoverPhotoItemBinding, ImageBean> {
    public CoverListAdapter(int i2) {
        super(i2);
    }

    @Override
    public final void convertVB(SimilarViewHolder<CoverPhotoItemBinding> similarViewHolder, ImageBean imageBean) {
        ImageBean imageBean2 = imageBean;
        MediumBean mediumBean = imageBean2.imageBean;
        // The thumbnail loader receives the path, lastModified and media type of the nested
        // MediumBean, so imageBean.imageBean must be non-null.
        BaseGlideUtil.loadVideoThumbnail(mediumBean.path, mediumBean.lastModified, mediumBean.type, similarViewHolder.binding.squareImageView);
        // Both states are set on every bind, so a reused cell never keeps the overlay of the item
        // it showed before.
        if (imageBean2.isSelect) {
            similarViewHolder.binding.overlayView.setVisibility(View.VISIBLE);
            similarViewHolder.binding.imageView.setImageResource(R.drawable.theme_selected);
        } else {
            similarViewHolder.binding.overlayView.setVisibility(View.GONE);
            similarViewHolder.binding.imageView.setImageResource(R.drawable.de_select);
        }
    }
}

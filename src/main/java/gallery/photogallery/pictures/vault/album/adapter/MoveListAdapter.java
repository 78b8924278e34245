/*
 * Binds folder rows that carry a DirectoryBean. Rows flagged isTop always show an icon that tells
 * external-storage folders from the rest. Other rows show an SD-card badge only for external
 * folders. Each row with a directory gets a thumbnail, a formatted count and a name.
 * hideSelectionImage is applied last and so overrides every visibility set before it.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;
import android.widget.ImageView;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import app.viewholder.SimilarViewHolder;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemListBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;

public class MoveListAdapter extends BaseQuickSingleAdapter<DirectoryItemListBinding, ImageBean> {

    /**
     * Checked at the end of convert, so when true it hides the icon even on top and SD rows.
     */
    public boolean hideSelectionImage;

    public MoveListAdapter(int i) {
        super(i);
    }

    @Override
    public final void convert(SimilarViewHolder<DirectoryItemListBinding> helper, ImageBean imageBean) {
        final DirectoryItemListBinding binding = helper.binding;
        if (imageBean.isTop) {
            binding.selectionImage.setVisibility(View.VISIBLE);
            // With a null directoryBean the top row is made visible but keeps whatever image the
            // recycled view last showed.
            if (imageBean.directoryBean != null) {
                if (MediaFileUtils.isInExternalStorage(imageBean.directoryBean.parentPath)) {
                    binding.selectionImage.setImageResource(R.drawable.ic_sd_move);
                } else {
                    binding.selectionImage.setImageResource(R.drawable.ic_private_move);
                }
            }
        } else {
            binding.selectionImage.setVisibility(View.GONE);
            // The SD badge reuses the selectionImage view, which was just hidden and is shown
            // again only for external folders.
            ImageView sdIcon = binding.selectionImage;
            if (imageBean.directoryBean != null) {
                if (MediaFileUtils.isInExternalStorage(imageBean.directoryBean.parentPath)) {
                    sdIcon.setVisibility(View.VISIBLE);
                    sdIcon.setImageResource(R.drawable.ic_sd_card);
                } else {
                    sdIcon.setVisibility(View.GONE);
                }
            } else {
                sdIcon.setVisibility(View.GONE);
            }
        }
        if (imageBean.directoryBean != null) {
            // A zero count means there is nothing to load, so a static empty-folder background
            // takes the thumbnail's place.
            if (imageBean.directoryBean.count != 0) {
                ImageLoadHelper.loadDirectoryImage(binding.thumbnailFrame, imageBean);
            } else {
                binding.thumbnailFrame.setImageDrawable(CompatUtil.getDrawableRes(R.drawable.directory_empty_bg));
            }
            binding.titleText.setText(String.format(CommonHelper.decodeString("", ""), imageBean.directoryBean.count));
            String str = imageBean.directoryBean.folderName;
            // Without a folderName the label is derived from parentPath.
            if (str == null) {
                str = MediaFileUtils.getDisplayName(imageBean.directoryBean.parentPath);
            }
            binding.durationText.setText(str);
        }
        binding.thumbnailImage.setVisibility(View.GONE);
        if (hideSelectionImage) {
            binding.selectionImage.setVisibility(View.GONE);
        }
    }
}

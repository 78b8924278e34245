/*
 * Binds each ImageBean of a folder list to a DirectoryItemListBinding row: a cover or placeholder,
 * a formatted item count, a folder label and a badge chosen from the item's flags. Everything is
 * read from item.directoryBean without a null check, so every item must carry one.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.text.TextUtils;
import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.adapter.BaseQuickSingleAdapter;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemListBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;
import app.viewholder.SimilarViewHolder;

public class PrivateFolderListAdapter extends BaseQuickSingleAdapter<DirectoryItemListBinding, ImageBean> {

    public PrivateFolderListAdapter(int layoutResId) {
        super(layoutResId);

    }
    @Override
    public final void convert(SimilarViewHolder<DirectoryItemListBinding> holder, ImageBean item) {
        DirectoryItemListBinding binding = holder.binding;
        // A count of zero shows the placeholder drawable and starts no ImageLoadHelper load.
        if(item.directoryBean.count!=0) {
            ImageLoadHelper.loadDirectoryImage(binding.thumbnailFrame, item);
        } else {
            binding.thumbnailFrame.setImageDrawable(CompatUtil.getDrawableRes(R.drawable.ic_image_placeholder));
        }

        // The count is the only argument passed to the format pattern that
        // CommonHelper.decodeString returns.
        binding.titleText.setText(String.format(CommonHelper.decodeString("", ""), item.directoryBean.count));
        // The label uses the first non-empty value among folderName, parentName and the display
        // name of parentPath. For example, an empty folderName with parentName "Camera" shows
        // "Camera".
        if(!TextUtils.isEmpty(item.directoryBean.folderName)){
            binding.durationText.setText(item.directoryBean.folderName);
        } else if (!TextUtils.isEmpty(item.directoryBean.parentName)) {
            binding.durationText.setText(item.directoryBean.parentName);
        } else {
            binding.durationText.setText(MediaFileUtils.getDisplayName(item.directoryBean.parentPath));
        }
        // selectionImage starts visible, so only the last branch of the badge chain has to hide
        // it.
        binding.thumbnailImage.setVisibility(View.GONE);
        binding.selectionImage.setVisibility(View.VISIBLE);
        // Badge precedence is showType 7, then showType 4, then isTop, then external storage, and
        // the first match wins. A pinned item with showType 4 therefore gets the showType 4
        // drawable.
        if (item.showType == 7) {
            binding.selectionImage.setImageResource(R.drawable.image_tag_recents_locked);
        }else if(item.showType == 4){
            binding.selectionImage.setImageResource(R.drawable.listblock_gif);
        }else if(item.isTop) {
            binding.selectionImage.setImageResource(R.drawable.lisblock_top);
            // For a pinned item whose path lacks externalStorageRoot, the top drawable is
            // replaced. path must be non-null here.
            if(!item.directoryBean.path.contains(MediaFileUtils.externalStorageRoot)) {
                binding.selectionImage.setImageResource(R.drawable.listblocvideo);
            }
        }else if(MediaFileUtils.isInExternalStorage(item.directoryBean.path)){
            binding.selectionImage.setImageResource(2131231931);
        }else {
            binding.selectionImage.setVisibility(View.GONE);
        }

    }
}

/*
 * List row binding for directory entries. It shows the count and folder name and loads the cover
 * into thumbnailFrame, with typeIcon as the overlay. It hides thumbnailImage while
 * StoryUtils.state is 1, on full binds and on selection-only updates alike.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;
import android.widget.ImageView;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;
import com.ga.editor.basecommon.view.SquareImageView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemListBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import app.editor.support.PrivateDataUtil;

import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

@ViewModelBinding(MainViewModel.class)
public class WhatsAppListProvider extends WhatsAppBaseProvider<DirectoryItemListBinding> {
    @Override
    public void convertMulti(DirectoryItemListBinding binding, ImageBean bean, int position) {
        binding.typeIcon.setVisibility(View.GONE);
        binding.selectionImage.setVisibility(View.GONE);
        ImageView thumbnailImage = binding.thumbnailImage;
        // Resets thumbnailImage to a fixed drawable on every bind, since recycled rows can carry
        // another item's image.
        thumbnailImage.setImageResource(R.drawable.bg_icon_item);
        binding.titleText.setText(String.format(CommonHelper.decodeString("", ""), bean.directoryBean.count));
        binding.durationText.setText(bean.directoryBean.folderName);
        int count = bean.directoryBean.count;
        ImageView overlayView = binding.typeIcon;
        SquareImageView imageView = binding.thumbnailFrame;

        // Non-empty folders may skip loading when their path is already recorded as failed. Empty
        // folders always load with every recording flag off, so neither map changes for them.
        if (count != 0) {
            String path = bean.directoryBean.path;

            // 已记录过的路径不再重新加载
            if (path != null && PrivateDataUtil.pathToNameMap.get(path) != null) {
                // A path found in pathToNameMap failed in an earlier LoadCallback, so it goes
                // straight to the fallback thumbnail, without a badge.
                ThumbnailHelper.loadThumbnail(imageView, false, getAdapter());
            } else {
                // Records only failures and passes no badge. A success leaves nameToPathMap
                // untouched.
                ImageLoadHelper.loadImageWithCallback(
                        imageView,
                        bean,
                        new LoadCallback(imageView, overlayView, bean, false, true, false)
                );
            }
        } else {
            // count为0的情况，使用通用加载方法
            ImageLoadHelper.loadImageWithCallback(
                    imageView,
                    bean,
                    new LoadCallback(imageView, overlayView, bean, false, false, false)
            );
        }
        // Runs after the load is started, so thumbnailImage visibility follows the current state
        // exactly as onSelectModeChanged sets it.
        if (StoryUtils.state == 1) {
            thumbnailImage.setVisibility(View.INVISIBLE);
        } else {
            thumbnailImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectModeChanged(DirectoryItemListBinding binding) {
        // Selection-status payloads arrive here instead of in convertMulti. Only the visibility of
        // thumbnailImage changes, and the cover is not loaded again.
        if (StoryUtils.state == 1) {
            binding.thumbnailImage.setVisibility(View.INVISIBLE);
        } else {
            binding.thumbnailImage.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Grid cell binding for directory entries. It shows the item count and folder name, then loads the
 * cover into typeIcon, with lockIcon as the overlay. For empty folders, the path maps filled by
 * LoadCallback decide between a direct thumbnail with the overlay shown and a fresh load.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemGridBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import app.dispatch5.PathUtil;
import app.editor.support.PrivateDataUtil;

@ViewModelBinding(MainViewModel.class)
public class WhatsAppGridProvider extends WhatsAppBaseProvider<DirectoryItemGridBinding> {
    @Override
    public void convertMulti(DirectoryItemGridBinding binding, ImageBean bean, int position) {
        // Hidden first because recycled cells may keep an earlier item's visibility. Only
        // LoadCallback or the count-0 branch turn the overlay back on.
        binding.lockIcon.setVisibility(View.GONE);
        binding.selectionImage.setVisibility(View.GONE);
        binding.thumbnailImage.setVisibility(View.GONE);
        binding.titleText.setText(String.format(CommonHelper.decodeString("", ""), bean.directoryBean.count));
        binding.durationText.setText(bean.directoryBean.folderName);
        int count = bean.directoryBean.count;
        AppCompatImageView imageView = binding.typeIcon;
        ImageView overlayView = binding.lockIcon;

        // Non-empty folders with a path load through LoadCallback, which records failures only and
        // shows a badge on fallback. Without a path, the thumbnail is loaded directly.
        if (count != 0) {
            if (!TextUtils.isEmpty(bean.directoryBean.path)) {
                ImageLoadHelper.loadImageWithCallback(
                        imageView,
                        bean,
                        new LoadCallback(imageView, overlayView, bean, false, true, true)
                );
            } else {
                ThumbnailHelper.loadThumbnail(imageView, true, getAdapter());
            }
        } else {
            // count为0的情况，根据不同条件处理
            if (PrivateDataUtil.nameToPathMap.get(bean.directoryBean.path) != null && PathUtil.needsOverlay(bean.directoryBean.path)) {
                overlayView.setVisibility(View.VISIBLE);
                ThumbnailHelper.loadThumbnail(imageView, true, getAdapter());
            } else {
                // A path recorded as failed hides the overlay before the load runs again. Both
                // outcomes are recorded here, so a later successful bind can take the shortcut
                // above.
                if (PrivateDataUtil.pathToNameMap.get(bean.directoryBean.path) != null) {
                    overlayView.setVisibility(View.GONE);
                }

                ImageLoadHelper.loadImageWithCallback(
                        imageView,
                        bean,
                        new LoadCallback(imageView, overlayView, bean, true, true, true)
                );
            }
        }


    }
}

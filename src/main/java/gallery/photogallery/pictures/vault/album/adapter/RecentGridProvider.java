/*
 * Grid form of the recent tile. It fills a DirectoryItemGridBinding with the photos label, a
 * formatted count and the locked-recents badge. It then loads the cover with a grid-mode
 * LoadCallback, or, when the count is zero, only sizes the empty cover.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.databinding.DirectoryItemGridBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

@ViewModelBinding(MainViewModel.class)
public class RecentGridProvider extends RecentBaseProvider<DirectoryItemGridBinding> {

    @Override
    public void convertMulti(DirectoryItemGridBinding holder, ImageBean item, int position) {
        // Items without a directoryBean are left unbound.
        if(item.directoryBean ==null){
            return;
        }
        holder.thumbnailImage.setVisibility(View.GONE);
        String tag = CompatUtil.getStringForContext(R.string.photos, getContext());
        holder.durationText.setText(tag);
        String title = String.format(CommonHelper.decodeString("", ""), item.directoryBean.count);
        holder.titleText.setText(title);
        holder.selectionImage.setVisibility(View.VISIBLE);
        holder.selectionImage.setImageResource(R.drawable.image_tag_recents_locked);

        // A zero count starts no load, so no LoadCallback fires. The placeholder is hidden and
        // typeIcon only receives its grid size.
        if(item.directoryBean.count!=0) {
            // The cover is drawn in typeIcon, and lockIcon serves as the placeholder the callback
            // toggles.
            AppCompatImageView iconImage = holder.typeIcon;
            ImageView placeholder = holder.lockIcon;
            ImageLoadHelper.loadImageWithCallback(iconImage, item, new LoadCallback(iconImage, placeholder, item, true));
        }else {
            holder.lockIcon.setVisibility(View.GONE);
            ThumbnailHelper.loadThumbnail(holder.typeIcon, true, getAdapter());
        }
    }
}

/*
 * List form of the recent tile, parallel to RecentGridProvider but bound to RecentItemListBinding
 * with a list-mode LoadCallback. It hides coverImage while StoryUtils.state is 1, both on full
 * binds and on selection-only payload updates through onSelectModeChanged.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;
import android.widget.ImageView;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;
import com.ga.editor.basecommon.view.SquareImageView;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.RecentItemListBinding;
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

@ViewModelBinding(MainViewModel.class)
public class RecentListProvider extends RecentBaseProvider<RecentItemListBinding> {

    @Override
    public void convertMulti(RecentItemListBinding holder, ImageBean item, int position) {
        if(item.directoryBean ==null){
            return;
        }

        String tag = CompatUtil.getStringForContext(R.string.photos, getContext());
        holder.subtitleText.setText(tag);

        String title = String.format(CommonHelper.decodeString("", ""), item.directoryBean.count);
        holder.titleText.setText(title);
        holder.iconImage.setVisibility(View.VISIBLE);
        holder.iconImage.setImageResource(R.drawable.image_tag_recents_locked);
        // INVISIBLE rather than GONE keeps the cover's space, so the row does not shift when
        // selection mode toggles.
        if(StoryUtils.state==1){
            holder.coverImage.setVisibility(View.INVISIBLE);
        }else {
            holder.coverImage.setVisibility(View.VISIBLE);
        }
        // The cover goes into photoImage with selectIcon as the placeholder. A zero count hides
        // selectIcon and only sizes photoImage, with isGrid false.
        if(item.directoryBean.count!=0) {
            SquareImageView iconImage = holder.photoImage;
            ImageView placeholder = holder.selectIcon;
            ImageLoadHelper.loadImageWithCallback(iconImage, item, new LoadCallback(iconImage, placeholder, item, false));
        }else {
            holder.selectIcon.setVisibility(View.GONE);
            ThumbnailHelper.loadThumbnail(holder.photoImage, false, getAdapter());
        }
    }

    @Override
    public void onSelectModeChanged(RecentItemListBinding holder) {
        if(StoryUtils.state==1){
            holder.coverImage.setVisibility(View.INVISIBLE);
        }else {
            holder.coverImage.setVisibility(View.VISIBLE);
        }
    }

}

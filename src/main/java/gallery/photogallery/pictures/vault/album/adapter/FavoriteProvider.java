/*
 * Binds the favorites item, view type 4, in the same multi-type list and opens its medium list on
 * click. Each bind first resets the icons on both layouts, then fills the binding.b layout when
 * AppConfig.viewMode is 1 and the binding.c layout otherwise, using a fixed string,
 * favoriteBean.favoriteSize and a thumbnail from favoriteBean.thum. The thumbnail callbacks,
 * GridVideoBadgeCallback and ListVideoBadgeCallback, then show or hide the matching video badge.
 * Payload updates always redo the full bind.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static config.AppConfig.decode;

import android.os.Bundle;
import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.databinding.FavoriteItemBinding;
import gallery.photogallery.pictures.vault.album.utils.ActivityNavigator;
import gallery.photogallery.pictures.vault.album.utils.ThumbnailLoader;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import java.util.List;

import config.AppConfig;
import kotlinx.coroutines.E_2;
import analytics.EventTracker;

@ViewModelBinding(MainViewModel.class)
public class FavoriteProvider extends VBBaseItemProvider<FavoriteItemBinding, ImageBean> {
    public TestProviderInterface testProviderInterface;

    @Override
    public int getItemViewMultiType() {
        return 4;
    }

    @Override
    public MainViewModel getViewModel() {
        return (MainViewModel) super.getViewModel();
    }

    @Override
    public void convertMulti(FavoriteItemBinding viewHolder, ImageBean data, int position, List<?> payloads) {
        try {
            this.convertMulti(viewHolder, data, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void convertMulti(FavoriteItemBinding viewHolder, ImageBean data, int position) {
        // Rows with no favoriteBean are left unbound and keep whatever the reused view last
        // showed.
        if (data == null || data.favoriteBean == null) {
            return;
        }
        // Icons on both layouts are set first, so each bind starts from the same state whichever
        // layout ends up visible.
        viewHolder.c.c.setImageResource(2131231380);
        viewHolder.c.c.setVisibility(VISIBLE);
        viewHolder.b.d.setImageResource(2131232006);
        viewHolder.b.d.setVisibility(VISIBLE);
        viewHolder.c.d.setVisibility(VISIBLE);
        viewHolder.c.d.setImageResource(2131232006);

        // In viewMode 1 the binding.b select icon is always hidden; in the other layout
        // binding.c.c becomes INVISIBLE while E_2.c is 1, keeping its space.
        if (AppConfig.viewMode == 1) {
            viewHolder.b.a.setVisibility(VISIBLE);
            viewHolder.c.a.setVisibility(GONE);
            viewHolder.b.c.setVisibility(GONE);
            viewHolder.b.e.setText(CompatUtil.getString(2131886517, getContext()));
            // Joining with an empty string turns favoriteSize into the text that setText shows.
            viewHolder.b.b.setText("" + data.favoriteBean.favoriteSize);
            ThumbnailLoader.loadThumbnail(viewHolder.b.f, data.favoriteBean.thum,new GridVideoBadgeCallback(data,viewHolder));
        } else {
            ThumbnailLoader.loadThumbnail(viewHolder.c.f, data.favoriteBean.thum,new ListVideoBadgeCallback(data,viewHolder));
            viewHolder.b.a.setVisibility(GONE);
            viewHolder.c.a.setVisibility(VISIBLE);
            viewHolder.c.e.setText(CompatUtil.getString(2131886517,getContext()));
            viewHolder.c.b.setText("" + data.favoriteBean.favoriteSize);
            if (E_2.c == 1) {
                viewHolder.c.c.setVisibility(INVISIBLE);
            } else {
                viewHolder.c.c.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Clicks are ignored while E_2.c is 1; otherwise the list opens as FromFavorite and an event
     * is logged after the navigation starts.
     */
    @Override
    public void onClickVB(FavoriteItemBinding hody,View view, ImageBean data, int position, int adapterPosition) {
        if (E_2.c == 1) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt(decode("",""), MediumListType.FromFavorite.getCode());
        ActivityNavigator.start(hody.a.getContext(), MediumListActivity.class, extras);
        EventTracker.logEvent(decode("",""));
    }

    @Override
    public void onLongClickVB(FavoriteItemBinding hody,View view, ImageBean data, int position, int adapterPosition) {
    }

    public TestProviderInterface getTestProviderInterface(){
        return null;
    }
    public void setTestProviderInterface(TestProviderInterface testProviderInterface){
    }

   public interface TestProviderInterface {
    }

}

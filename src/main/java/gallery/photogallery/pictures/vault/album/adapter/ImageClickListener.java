/*
 * Handles a tap on a picture grid cell. Images known to have failed loading only show a one-time
 * toast. Any other image is passed with its position to the grid adapter's listener, which is read
 * at click time.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import app.click.BindHandler;
import app.base.ToastHelper;

public final class ImageClickListener implements View.OnClickListener {
    public final ImageBean bean;
    public final PictureGridAdapter provider;
    public final int position;

    public ImageClickListener(ImageBean bean, PictureGridAdapter provider, int position) {
        this.bean = bean;
        this.provider = provider;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ImageBean newBean = bean;
        // Two failure sources are checked: the bean's own flag, and the shared failed-GIF map
        // keyed by the image path. Either one blocks opening the item, and both show the same
        // toast.
        if (newBean.isLoadedFail) {
            ToastHelper.showOnce(2131232041, 2131232474, CompatUtil.getString(2131886615));
        } else if (BaseGlideUtil.failedGifLoads.get(newBean.imageBean.path) != null) {
            ToastHelper.showOnce(2131232041, 2131232474, CompatUtil.getString(2131886615));
        } else {
            // With no listener set on the adapter, a tap on a loadable image has no effect.
            BindHandler handler = provider.listener;
            if (handler != null) {
                handler.invoke(newBean, position);
            }
        }
    }
}

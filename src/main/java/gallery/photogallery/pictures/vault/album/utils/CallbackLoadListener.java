/*
 * Glide request listener that records on an ImageBean whether its image loaded and passes the
 * outcome on to an optional ImageTagHolder. Success clears isLoadedFail and calls onLoadSuccess
 * with the model. Failure logs the exception with the bean, sets isLoadedFail, marks the path in
 * BaseGlideUtil.gifLoadFailures and calls onLoadFailed. Both callbacks return false, so Glide
 * still puts the resource or its error drawable on the target itself.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import imagetag.ImageTagHolder;
import app.logging.Logger2;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class CallbackLoadListener implements RequestListener {
  public final ImageBean bean;
  public final String path;
  /**
   * May be null; both callbacks then update only the bean and shared state.
   */
  public final ImageTagHolder callback;

  public CallbackLoadListener(ImageBean bean, String path, ImageTagHolder callback) {
    this.bean = bean;
    this.path = path;
    this.callback = callback;
  }

  @Override
  public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
    Drawable drawable = (Drawable) resource;

    bean.isLoadedFail = false;

    ImageTagHolder callback = this.callback;
    if (callback != null) {
      callback.onLoadSuccess(model);
    }

    return false;
  }

  @Override
  public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
    Logger2.errorTag(CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", "") + glideException
                    + CommonHelper.decodeString("", "") + bean);

    bean.isLoadedFail = true;

    // Keyed by the constructor's path rather than Glide's model, so the entry matches the path the
    // caller used to start the load.
    BaseGlideUtil.gifLoadFailures.put(path, true);

    ImageTagHolder callback = this.callback;
    if (callback != null) {
      callback.onLoadFailed(model);
    }

    return false;
  }
}

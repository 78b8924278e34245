/*
 * Base item provider for directory entries in a multi-type adapter, bound to MainViewModel.
 * Subclasses fill a row in convertMulti, while payloads that only change selection status go to
 * onSelectModeChanged instead of a full rebind. Tapping a row increments a persisted counter and
 * opens the medium list screen for that folder, passing the folder name, parent path and display
 * name in a Bundle. Subclasses hand the inner LoadCallback to image loads. It records paths in the
 * static maps of PrivateDataUtil, which later binds read to decide whether to load again.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.utils.IntentUtils;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;

import java.util.List;

import imagetag.ImageTagHolder;
import app.dispatch5.PathUtil;
import prefs.PreferenceStore;
import app.editor.support.PrivateDataUtil;

@ViewModelBinding(MainViewModel.class)
public abstract class WhatsAppBaseProvider<VB extends ViewBinding> extends VBBaseItemProvider<VB, ImageBean> {
    /**
     * onClickVB compares this with 1: a value of 1 opens the list as private, and any other value
     * opens it as a plain directory.
     */
    protected int isPrivate;
    /**
     * When true and the row's context is an Activity, the list opens through
     * IntentUtils.startMediumListActivity with one extra boolean in the bundle.
     */
    protected boolean isFromThird = false;

    /**
     * Increments the shared static counter in place and then stores the new value, so the
     * in-memory count and the stored count match after each accepted tap.
     */
    private void recordSeeAbulm() {
        PrivateDataUtil.lockedItemCount++;
        PreferenceStore.saveInt(PrivateDataUtil.lockedItemCount, CommonHelper.decodeString("", ""));
    }

    @Override
    public int getItemViewMultiType() {
        // Returns a fixed view type that both subclasses inherit.
        return 9;
    }

    public void onSelectModeChanged(VB binding) {
        // Default: do nothing
    }


    public void setFromThird(boolean fromThird) {
        this.isFromThird = fromThird;
    }


    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    @Override
    public void convertMulti(VB binding, ImageBean bean, int position, List<?> payloads) {
        // A selection-status payload only refreshes the selection visuals, which avoids rebinding
        // and reloading the cover image. Otherwise the full three-argument convertMulti runs.
        if (isUpdateSelectStatus(payloads)) {
            onSelectModeChanged(binding);
        } else {
            convertMulti(binding, bean, position);
        }
    }

    @Override
    public void onClickVB(VB binding, View view, ImageBean bean, int viewType, int position) {
        // While StoryUtils.state is 1, rows ignore taps: nothing is counted and no screen opens.
        if (StoryUtils.state == 1) {
            return;
        }
        recordSeeAbulm();
        Bundle bundle = new Bundle();
        if (isPrivate == 1) {
            bundle.putInt(CommonHelper.decodeString("", ""), MediumListType.FromPrivate.getCode());
        } else {
            bundle.putInt(CommonHelper.decodeString("", ""), MediumListType.FromDir.getCode());
        }

        // bean.directoryBean must be non-null here, since the folder name, parent path and display
        // name are all read from it.
        bundle.putString(CommonHelper.decodeString("", ""), bean.directoryBean.folderName);
        bundle.putString(CommonHelper.decodeString("", ""), bean.directoryBean.parentPath);
        bundle.putString(CommonHelper.decodeString("", ""), MediaFileUtils.getDisplayName(bean.directoryBean.parentPath));
        bundle.putBoolean(CommonHelper.decodeString("", ""), true);
        View root = binding.getRoot();
        // The instanceof check guards the Activity cast. With a non-Activity context the generic
        // launcher is used, even when isFromThird is set.
        if (isFromThird && root.getContext() instanceof Activity) {
            bundle.putBoolean(CommonHelper.decodeString("", ""), true);
            IntentUtils.startMediumListActivity((Activity) root.getContext(), bundle);
        } else {
            IntentUtils.startActivityWithBundle(root.getContext(), MediumListActivity.class, bundle);
        }

    }


    /**
     * 图片加载回调，按结果记录路径并更新覆盖视图
     */
    public final class LoadCallback implements ImageTagHolder {
        public final ImageView imageView;
        public final ImageView overlayView;
        public final ImageBean bean;
        /**
         * When true, a successful load stores the path in PrivateDataUtil.nameToPathMap.
         */
        public final boolean cacheSecond;
        /**
         * When true, a failed load stores the path in PrivateDataUtil.pathToNameMap.
         */
        public final boolean cacheFirst;
        /**
         * Passed to ThumbnailHelper.loadThumbnail when the load fails.
         */
        public final boolean showBadge;

        public LoadCallback(ImageView imageView, ImageView overlayView,
                            ImageBean bean, boolean cacheSecond, boolean cacheFirst, boolean showBadge) {
            this.imageView = imageView;
            this.overlayView = overlayView;
            this.bean = bean;
            this.cacheSecond = cacheSecond;
            this.cacheFirst = cacheFirst;
            this.showBadge = showBadge;
        }

        @Override
        public final void onLoadFailed(Object error) {
            // The path is read only when directoryBean is present. A null path skips the recording
            // but not the fallback below.
            String path = bean.directoryBean != null ? bean.directoryBean.path : null;

            if (cacheFirst && path != null) {
                PrivateDataUtil.pathToNameMap.put(path, path);
            }

            BaseProviderMultiAdapter<ImageBean> adapter = getAdapter();
            // On failure the image view falls back to ThumbnailHelper.loadThumbnail, and the
            // overlay is always hidden.
            ThumbnailHelper.loadThumbnail(imageView, showBadge, adapter);
            overlayView.setVisibility(View.GONE);
        }

        @Override
        public final void onLoadSuccess(Object resource) {
            // A loaded image fills its view with MATCH_PARENT in both directions and is
            // center-cropped.
            ThumbnailHelper.setViewSize(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, ImageView.ScaleType.CENTER_CROP);

            String path = bean.directoryBean != null ? bean.directoryBean.path : null;

            if (cacheSecond && path != null) {
                PrivateDataUtil.nameToPathMap.put(path, path);
            }

            // The overlay shows when PathUtil.needsOverlay accepts either the current path or
            // originalPath. Empty strings are filtered out before that call.
            if ((!TextUtils.isEmpty(bean.directoryBean.path) && PathUtil.needsOverlay(bean.directoryBean.path)) ||
                    (!TextUtils.isEmpty(bean.directoryBean.originalPath) && PathUtil.needsOverlay(bean.directoryBean.originalPath))) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Shows one item of the arrange pager: the current image goes into customImage, and the following
 * item is preloaded into imageView, which starts fully transparent. Both beans arrive as
 * Serializable fragment arguments and are read back in setImageBean, which onInitViews calls
 * before it wires the image view's gestures. The current image's Glide listeners set
 * isHadLoadSuccess, hide the host activity's loading state and keep BaseGlideUtil.gifLoadFailures
 * up to date by path. Gesture events from customImage are forwarded to a MoveCallBack, which must
 * be set through setMoveCallBack for them to have any effect.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestListener;
import request.GlideRequestOptions;
import com.bumptech.glide.request.target.Target;
import app.base.BaseApplication;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.StringUtil;
import com.ga.editor.basecommon.mvpvm.BaseActivity;
import com.ga.editor.basecommon.mvpvm.BaseFragment;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.FragementArrangeBinding;
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel;
import gallery.photogallery.pictures.vault.album.widget.CustomImageView;

import java.util.HashMap;

@ViewModelBinding(MainViewModel.class)
public class ArrangeFragment extends BaseFragment<EmptyPresenter, MainViewModel, FragementArrangeBinding> {
    private ImageBean mImageBeanCurrent;
    private ImageBean mImageBeanNext;
    private MoveCallBack moveCallBack;
    /**
     * Becomes true once the current image's load finishes, whether it succeeded or failed, so it
     * signals that loading is over rather than that it worked.
     */
    private boolean isHadLoadSuccess = false;

    /**
     * Posts false to the host BaseActivity's loading LiveData; postValue accepts calls from any
     * thread. Any failure, such as a null host or one that is not a BaseActivity, is swallowed.
     */
    private void hideProgress() {
        try {
            ((BaseActivity) getActivity()).baseLoadingState.postValue(Boolean.FALSE);
        } catch (Throwable e) {
        }
    }

    /**
     * Both beans are stored as Serializable arguments so they survive fragment recreation;
     * setImageBean reads them back.
     */
    public static ArrangeFragment newInstance(ImageBean imageBeanCurrent, ImageBean imageBeanNext) {
        Bundle bd = new Bundle();
        bd.putSerializable(CommonHelper.decodeString("", ""), imageBeanNext);
        bd.putSerializable(CommonHelper.decodeString("", ""), imageBeanCurrent);
        ArrangeFragment frag = new ArrangeFragment();
        frag.setArguments(bd);
        return frag;
    }

    public static ArrangeFragment newInstance(ImageBean imageBeanCurrent) {
        Bundle bd = new Bundle();
        bd.putSerializable(CommonHelper.decodeString("", ""), imageBeanCurrent);
        ArrangeFragment frag = new ArrangeFragment();
        frag.setArguments(bd);
        return frag;
    }

    /**
     * Reads the beans from the arguments and starts up to two Glide loads. Any Throwable, from
     * missing arguments to a null binding, is caught and dropped, leaving the views empty.
     */
    private void setImageBean() {
        try {
            mImageBeanCurrent = (ImageBean) getArguments().getSerializable(CommonHelper.decodeString("", ""));
            mImageBeanNext = (ImageBean) getArguments().getSerializable(CommonHelper.decodeString("", ""));
            if (mImageBeanCurrent != null) {
                MediumBean mb = mImageBeanCurrent.imageBean;
                // type 4 is loaded as a plain drawable without a signature
                if (mb.type == 4) {
                    // The path is captured for the listener, which uses it to set or clear this
                    // file's entry in gifLoadFailures.
                    String path = mb.path;
                    // The request uses the application context, so it is not tied to this
                    // fragment's lifecycle; the memory cache stays on and disk caching is
                    // AUTOMATIC.
                    RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(BaseApplication.getInstance()).as(Drawable.class).skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    ((RequestBuilder) request.load(path).error(2131232202)).listener(new RequestListener() {
                        @Override
                        public final boolean onResourceReady(Object o, Object o1, Target target, DataSource dataSource, boolean b) {
                            Drawable ds = (Drawable) o;
                            // On success the load is marked finished, the loading state is hidden,
                            // and any earlier failure recorded for this path is removed.
                            markLoadSuccess(ArrangeFragment.this);
                            dismissProgress(ArrangeFragment.this);
                            HashMap<String, Boolean> map = BaseGlideUtil.gifLoadFailures;
                            if (map.get(path) != null) {
                                map.remove(path);
                            }
                            // Returning false leaves the drawable for Glide to set into the target
                            // as usual.
                            return false;
                        }

                        @Override
                        public final boolean onLoadFailed(GlideException e, Object o, Target target, boolean isFirstResource) {
                            // Because false is returned, Glide still shows the error drawable; the
                            // failure is also counted as a finished load.
                            BaseGlideUtil.gifLoadFailures.put(path, true);
                            markLoadSuccess(ArrangeFragment.this);
                            dismissProgress(ArrangeFragment.this);
                            return false;
                        }
                    }).into(viewBinding.customImage);
                } else {
                    // For other types, the string from appendFileTimeIfZero(lastModified, path)
                    // becomes the cache signature, so a changed value forces a fresh load instead
                    // of a cached copy.
                    GlideRequestOptions ro = new GlideRequestOptions();
                    MediumBean mi = mImageBeanCurrent.imageBean;
                    String signatureData = StringUtil.appendFileTimeIfZero(mi.lastModified, mi.path);
                    GlideRequestOptions options = ro.signature(new ObjectKey(
                            signatureData)).finish();
                    String path = mImageBeanCurrent.imageBean.path;
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(BaseApplication.getInstance())
                            .load(mImageBeanCurrent.imageBean.path)
                            .error(2131232202))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .skipMemoryCache(false))
                            .dontAnimate())
                            .apply(options)
                            .listener(new RequestListener() {
                                @Override
                                public final boolean onResourceReady(Object o, Object o1, Target target, DataSource dataSource, boolean b) {
                                    Drawable ds = (Drawable) o;
                                    markLoadSuccess(ArrangeFragment.this);
                                    dismissProgress(ArrangeFragment.this);
                                    HashMap<String, Boolean> map = BaseGlideUtil.gifLoadFailures;
                                    if (map.get(path) != null) {
                                        map.remove(path);
                                    }
                                    return false;
                                }

                                @Override
                                public final boolean onLoadFailed(GlideException e, Object o, Target target, boolean isFirstResource) {
                                    // The calls come in a different order than in the type-4
                                    // branch, but the outcome is the same: finished flag set,
                                    // failure recorded, loading state hidden.
                                    markLoadSuccess(ArrangeFragment.this);
                                    BaseGlideUtil.gifLoadFailures.put(path, true);
                                    dismissProgress(ArrangeFragment.this);
                                    return false;
                                }
                            })
                            .into(viewBinding.customImage);
                }
            }
            //nextImageView
            if (mImageBeanNext != null) {
                // The preview load never touches isHadLoadSuccess or the loading state, so only
                // the current image controls them. Its listener only records failures.
                GlideRequestOptions ro = new GlideRequestOptions();
                MediumBean mi = mImageBeanNext.imageBean;
                String signatureData = StringUtil.appendFileTimeIfZero(mi.lastModified, mi.path);
                GlideRequestOptions options = ro.signature(new ObjectKey(
                        signatureData)).finish();
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(BaseApplication.getInstance())
                        .load(mImageBeanNext.imageBean.path)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .dontAnimate())
                        .apply(options)
                        .listener(new RequestListener() {
                            @Override
                            public final boolean onResourceReady(Object o, Object o1, Target target, DataSource dataSource, boolean b) {
                                Drawable ds = (Drawable) o;
                                return false;
                            }

                            @Override
                            public final boolean onLoadFailed(GlideException e, Object o, Target target, boolean isFirstResource) {
                                BaseGlideUtil.gifLoadFailures.put(mImageBeanNext.imageBean.path, true);
                                return false;
                            }
                        }).error(2131232202))
                        .into(viewBinding.imageView);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns the main image view only while the context is a live activity and the binding
     * exists, and null otherwise, so callers must check for null.
     */
    public View getImageView() {
        if (CompatUtil.isActivityAlive(getContext()) && viewBinding != null) {
            return viewBinding.customImage;
        } else {
            return null;
        }
    }

    public boolean isHadLoadSuccess() {
        return isHadLoadSuccess;
    }

    @Override
    public void onInitViews(Bundle savedInstanceState) {
        setImageBean();
        // imageView starts invisible, and onToMove puts it back to alpha 0 and scale 1 each time a
        // move begins.
        viewBinding.imageView.setAlpha(0f);
        viewBinding.customImage.setToMoveListener(new CustomImageView.ToMoveListener() {
            @Override
            public void onToMove() {
                // Without a MoveCallBack the gesture is ignored, including the reset of the
                // preview view.
                if (moveCallBack != null) {
                    moveCallBack.restoreStart();
                    viewBinding.imageView.setAlpha(0);
                    viewBinding.imageView.setScaleX(1f);
                    viewBinding.imageView.setScaleY(1f);
                }
            }

            @Override
            public void onDeleteEnd() {
                if (moveCallBack != null) {
                    moveCallBack.deleteEnd();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lets callers reset the finished flag, for example before reloading.
     */
    public void setHadLoadSuccess(boolean hadLoadSuccess) {
        isHadLoadSuccess = hadLoadSuccess;
    }

    public void setMoveCallBack(MoveCallBack moveCallBack) {
        this.moveCallBack = moveCallBack;
    }

    /**
     * These static helpers give the anonymous listeners and other classes in the package access to
     * private state.
     */
    public static void markLoadSuccess(ArrangeFragment arrangeFragment) {
        arrangeFragment.isHadLoadSuccess = true;
    }

    public static void dismissProgress(ArrangeFragment fragment) {
        fragment.hideProgress();
    }

    public static void scaleDeleteIcOf(ArrangeFragment fragment, float value, float value2) {
        fragment.scaleDeleteIc(value, value2);
    }

    public static MoveCallBack getMoveCallBack(ArrangeFragment fragment) {
        return fragment.moveCallBack;
    }

    public static ImageBean getImageBeanNext(ArrangeFragment fragment) {
        return fragment.mImageBeanNext;
    }

    /**
     * A positive transY cancels the extra scale, so the callback gets exactly 1; otherwise it gets
     * 1 + addScale. For example, transY -20 with addScale 0.15 gives 1.15. Nothing happens if no
     * callback is set.
     */
    private void scaleDeleteIc(float transY, float addScale) {
        if (transY > 0) {
            addScale = 0;
        }
        if (moveCallBack != null) {
            moveCallBack.scaleImage(1f + addScale);
        }
    }

    /**
     * The adapter sets the activity as the receiver: restoreStart fires when a move begins,
     * scaleImage comes from scaleDeleteIc, and deleteEnd fires when the image view reports the end
     * of a delete.
     */
    public interface MoveCallBack {
        void startDelete();

        void scaleImage(float scale);

        void restoreStart();

        void deleteEnd();
    }
}

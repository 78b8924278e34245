/*
 * Static helpers that load thumbnails for several bean types into ImageViews through Glide and
 * RxJava. Four loaders split on PathUtil.getMediaType: type 4 goes straight to a Glide request
 * with its own listener, while other types first check BaseGlideUtil.isLoading, build a loading
 * key and go through prepareImagePath, whose emitted string is handed to a consumer that performs
 * the load. Listeners in this package release that key with BaseGlideUtil.removeLoading when Glide
 * finishes. reportLargeBitmap and createGlideOptions are shared helpers for that work.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.room.bean.story.ImageStory;
import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.StringUtil;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;
import com.lib.magictransition.MagicBitmapTransformation;
import com.lib.magictransition.MagicDownsampleStrategy;

import app.base.BaseApplication;
import clock.MediumTimestampStore;
import app.clock.MultiTypeHandler;
import app.clock.TimestampStore;
import consumer.ViewLoadConsumer;
import function.MapFunction;
import imagetag.ImageTagHolder;
import app.logging.Logger2;
import app.dispatch5.PathUtil;
import text.BuilderUtil;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.GlidePreviewLoader;
import gallery.photogallery.pictures.vault.album.activity.preview.GlideTextErrorHandler;
import gallery.photogallery.pictures.vault.album.adapter.FavoriteBaseProvider;
import gallery.photogallery.pictures.vault.album.dialog.PropertyDbTask;

import java.util.HashMap;

public final class ImageLoadHelper {

    /**
     * Called from success listeners with the loaded drawable. It first resets the view to
     * LAYER_TYPE_NONE so a software layer set for an earlier large image doesn't stay. Only a
     * BitmapDrawable whose bitmap exceeds 100 * 1024 * 1024 = 104,857,600 bytes moves the view to
     * a software layer. Example: a 6000x5000 ARGB_8888 bitmap takes 6000*5000*4 = 120,000,000
     * bytes and is switched; a 4000x3000 one takes 48,000,000 and is not. On the first resource an
     * oversize bitmap also records a non-fatal exception carrying width, height and logData.
     */
    public static void reportLargeBitmap(
            ImageView imageView, Drawable resource, boolean isFirstResource, Object logData) {
        imageView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (resource instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            // A null bitmap counts as 0 bytes, so it never reaches the getWidth and getHeight
            // calls below.
            int byteCount = bitmap != null ? bitmap.getByteCount() : 0;
            if (byteCount > 100 * 1024 * 1024) {
                imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // isFirstResource limits the report to the first resource Glide delivers for this
                // target, so a later resource doesn't report again.
                if (isFirstResource) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    StringBuilder sb = new StringBuilder();
                    BuilderUtil.appendValue("", "", sb, width);
                    BuilderUtil.appendValue("", "", sb, height);
                    String message = sb.append(CommonHelper.decodeString("", "")).append(logData).toString();
                    FirebaseUtil.recordException3(new RuntimeException(message));
                }
            }
        }
    }

    /**
     * cacheKey becomes the Glide signature, so a different key (for example one carrying a new
     * timestamp) misses earlier cache entries for the same model. Animation is off, and
     * MagicBitmapTransformation and MagicDownsampleStrategy.instance handle transform and
     * downsampling.
     */
    public static com.bumptech.glide.request.RequestOptions createGlideOptions(String cacheKey) {
        return new com.bumptech.glide.request.RequestOptions()
                .transform(new MagicBitmapTransformation())
                .dontAnimate()
                .signature(new com.bumptech.glide.signature.ObjectKey(cacheKey))
                .downsample(MagicDownsampleStrategy.instance);
    }

    /**
     * Returns an Observable for the path with a suffix added by StringUtil.appendSuffix. Sources
     * are tried in order: a positive timestamp already in timestampStore, then a positive value
     * cached in BaseGlideUtil.videoDurationCache for the path (also written back to the store),
     * and otherwise an asynchronous chain. Only the async branch blanks the view and marks
     * loadingKey as loading.
     */
    public static io.reactivex.Observable<String> prepareImagePath(
            ImageView imageView, String path, TimestampStore timestampStore, String loadingKey) {
        long timestamp = timestampStore.getTimestamp();
        // 0 or less means the store holds no timestamp yet.
        if (timestamp > 0) {
            io.reactivex.Observable flowable = io.reactivex.Observable.just(StringUtil.appendSuffix(timestamp, path));
            // On the main thread just() emits synchronously when subscribed; from another thread
            // observeOn moves delivery to the main thread, where consumers touch the view.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return flowable;
            } else {
                return flowable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        }

        // A missing entry is treated as 0 and falls through to the async branch.
        Long cachedDuration = BaseGlideUtil.videoDurationCache.get(path);
        if ((cachedDuration != null ? cachedDuration : 0L) > 0) {
            timestampStore.setTimestamp(cachedDuration);
            // This branch has no observeOn, so it emits on whichever thread subscribes.
            return io.reactivex.Observable.just(StringUtil.appendSuffix(cachedDuration, path));
        } else {
            // The view is blanked before the async lookup so it doesn't keep showing an earlier
            // image meanwhile; inside a CardView the resource is cleared, otherwise a transparent
            // drawable is set.
            if (imageView != null) {
                if (imageView.getParent() instanceof CardView) {
                    imageView.setImageResource(0);
                } else {
                    imageView.setImageDrawable(new ColorDrawable(imageView.getContext().getColor(R.color.transparent)));
                }
            }

            // Blank test by code point: the scan stops at the first non-whitespace code point, so
            // a key made only of whitespace stays blank and isn't marked as loading.
            boolean isBlank = true;
            int i = 0;
            int length = loadingKey.length();
            while (true) {
                if (i < length) {
                    int codePointAt = loadingKey.codePointAt(i);
                    if (!Character.isWhitespace(codePointAt)) {
                        isBlank = false;
                        break;
                    }
                    // Advances by 2 past a surrogate pair, so a supplementary character is tested
                    // as one code point.
                    i += Character.charCount(codePointAt);
                } else {
                    break;
                }
            }

            if (!isBlank) {
                BaseGlideUtil.markLoading(loadingKey);
            }

            // Async branch: the path is mapped on an io thread by CallbackDispatcher(9), then on
            // the main thread by MultiCallback, which receives the same timestampStore.
            return new io.reactivex.internal.operators.observable.ObservableMap<>(
                    new io.reactivex.internal.operators.observable.ObservableMap<>(
                            io.reactivex.Observable.just(path).observeOn(io.reactivex.schedulers.Schedulers.io()),
                            new CallbackDispatcher(9)
                    ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                    new gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback(
                            timestampStore,
                            12
                    )
            );
        }
    }

    /**
     * Loads the cover of imageBean.directoryBean. A null directoryBean or empty path clears any
     * Glide request on the view and sets CENTER scaling. Type 4 uses buildGifRequest with an
     * inline listener. Other types go through prepareImagePath with ImageViewLoadConsumer, unless
     * this view and path are already loading.
     */
    public static void loadDirectoryImage(ImageView imageView, ImageBean imageBean) {
        DirectoryBean directoryBean = imageBean.directoryBean;
        String pathToUse = directoryBean != null ? directoryBean.path : "";

        if (TextUtils.isEmpty(pathToUse)) {
            // Glide is bound to the application context, so the clear doesn't depend on any
            // activity's lifecycle.
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(BaseApplication.getInstance());
            requestManager.clear(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            // reading the field runs its holder class's static initializer
            MediaMetadataRetriever retriever = MediaFileUtils.retriever;
            int type = PathUtil.getMediaType(pathToUse);
            // Type 4 skips the loading registry, so its listener doesn't release any key.
            if (type == 4) {
                BaseGlideUtil.buildGifRequest(R.drawable.bg_d, pathToUse).listener(
                        new RequestListener() {
                            @Override
                            public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
                                com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = (com.bumptech.glide.load.resource.gif.GifDrawable) resource;
                                imageBean.isLoadedFail = false;
                                BaseGlideUtil.gifLoadFailures.remove(pathToUse);
                                // CENTER_CROP is set only once the GIF is ready, so the
                                // placeholder keeps the view's previous scale type until then.
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                return false;
                            }

                            @Override
                            public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                Logger2.errorTag(CommonHelper.decodeString("", ""),
                                        CommonHelper.decodeString("", "") + glideException
                                                + CommonHelper.decodeString("", "") + imageBean);
                                imageBean.isLoadedFail = true;
                                BaseGlideUtil.gifLoadFailures.put(pathToUse, true);
                                return false;
                            }
                        }
                ).into(imageView);
            } else if (!BaseGlideUtil.isLoading(imageView, pathToUse)) {
                String loadingKey = BaseGlideUtil.buildLoadingKey(imageView, pathToUse);
                // The key isn't marked here; prepareImagePath marks it only on its async branch
                // and only when the key isn't blank.
                prepareImagePath(imageView, pathToUse, new MultiTypeHandler(imageBean.directoryBean, 0), loadingKey)
                        .subscribe(
                                new ImageViewLoadConsumer(type, pathToUse, imageView, imageBean, loadingKey),
                                new PropertyDbTask(loadingKey, 1),
                                io.reactivex.internal.functions.Functions.EMPTY_ACTION
                        );
            }
        }
    }

    /**
     * Same flow as loadDirectoryImage but for a path given by the caller, with
     * FavoriteImageListener on the type 4 path and FavoriteLoadConsumer otherwise, both carrying
     * favoriteCoverCallback. imageBean only supplies the directoryBean for the timestamp store.
     */
    public static void loadFavoriteImage(
            ImageView imageView, ImageBean imageBean, String path, FavoriteBaseProvider.FavoriteCoverCallback favoriteCoverCallback) {

        String pathToUse = path;
        if (TextUtils.isEmpty(path)) {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(BaseApplication.getInstance());
            requestManager.clear(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            return;
        }

        // reading the field runs its holder class's static initializer
        MediaMetadataRetriever retriever = MediaFileUtils.retriever;
        int type = PathUtil.getMediaType(pathToUse);
        if (type == 4) {
            BaseGlideUtil.buildGifRequest(R.drawable.bg_d, pathToUse)
                    .listener(new FavoriteImageListener(pathToUse, favoriteCoverCallback))
                    .into(imageView);
            return;
        }

        // Type 4 returned above, so only other types reach the loading registry.
        if (!BaseGlideUtil.isLoading(imageView, pathToUse)) {
            String loadingKey = BaseGlideUtil.buildLoadingKey(imageView, pathToUse);
            // Marked before prepareImagePath, so the key is registered even when a stored
            // timestamp or cached duration lets prepareImagePath return without marking it.
            BaseGlideUtil.markLoading(loadingKey);
            // This observeOn also gives main-thread delivery for the cached-duration branch, which
            // has none of its own.
            prepareImagePath(imageView, pathToUse, new MultiTypeHandler(imageBean.directoryBean, 0), loadingKey)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            new FavoriteLoadConsumer(type, pathToUse, imageView, favoriteCoverCallback, loadingKey),
                            new GlidePreviewLoader(loadingKey, 1),
                            io.reactivex.internal.functions.Functions.EMPTY_ACTION
                    );
        }
    }

    /**
     * Loads the directory cover and reports the result to imageTagHolder. The media type is read
     * from originalPath when it is set, otherwise from path, while the Glide request and
     * prepareImagePath both use path.
     */
    public static void loadImageWithCallback(
            ImageView imageView, ImageBean imageBean, ImageTagHolder imageTagHolder) {

        String path = "";
        String originalPath = "";
        DirectoryBean directoryBean = imageBean.directoryBean;
        if (directoryBean != null) {
            path = directoryBean.path;
            originalPath = directoryBean.originalPath;
        }

        // Nothing happens when both paths are empty, which includes a null directoryBean.
        if (!TextUtils.isEmpty(originalPath) || !TextUtils.isEmpty(path)) {
            String pathToUse = !TextUtils.isEmpty(originalPath) ? imageBean.directoryBean.originalPath : path;
            // reading the field runs its holder class's static initializer
            MediaMetadataRetriever retriever = MediaFileUtils.retriever;
            int type = PathUtil.getMediaType(pathToUse);
            if (type == 4) {
                // Type 4 loads through loadDrawable with AUTOMATIC disk caching;
                // CallbackLoadListener forwards success or failure to imageTagHolder.
                BaseGlideUtil.loadDrawable(imageView.getContext(), path, com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC, R.drawable.bg_a)
                        .listener(new CallbackLoadListener(imageBean, path, imageTagHolder))
                        .into(imageView);
                return;
            }

            // Registry check and key both use path, matching the path given to prepareImagePath
            // and to the consumer.
            if (!BaseGlideUtil.isLoading(imageView, path)) {
                String loadingKey = BaseGlideUtil.buildLoadingKey(imageView, path);
                prepareImagePath(imageView, path, new MultiTypeHandler(imageBean.directoryBean, 0), loadingKey)
                        .subscribe(
                                new ImageBeanLoadConsumer(type, path, imageView, imageBean, imageTagHolder, loadingKey),
                                new GlideTextErrorHandler(loadingKey, 2),
                                io.reactivex.internal.functions.Functions.EMPTY_ACTION
                        );
            }
        }
    }

    /**
     * Loads imageBean.imageBean, a MediumBean, into a view inside cardView. An empty path returns
     * before anything on the view or card changes. The card background is made transparent first.
     * Type 4 loads through loadDrawable with ALL disk caching and an inline listener. Other types
     * go through prepareImagePath with a MediumTimestampStore built from the bean, and
     * ImageLoadConsumer receives the card.
     */
    public static void loadCardImage(ImageBean imageBean, ImageView imageView, CardView cardView) {
        String path = imageBean.imageBean.path;
        if (TextUtils.isEmpty(path)) return;

        int type = imageBean.imageBean.type;
        // Type 2 gets placeholder bg and every other type bg_e.
        int placeholderRes = (type == 2) ? R.drawable.bg : R.drawable.bg_e;
        cardView.setCardBackgroundColor(CompatUtil.getColor2(R.color.transparent));

        if (type == 4) {
            BaseGlideUtil.loadDrawable(imageView.getContext(), path, com.bumptech.glide.load.engine.DiskCacheStrategy.ALL, placeholderRes).listener(
                    new RequestListener() {
                        @Override
                        public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
                            Drawable drawable = (Drawable) resource;
                            imageBean.isLoadedFail = false;
                            BaseGlideUtil.failedGifLoads.remove(path);
                            return false;
                        }

                        @Override
                        public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                            String message = glideException == null ? "" : glideException.getMessage();
                            Logger2.errorTag(CommonHelper.decodeString("", ""),
                                    CommonHelper.decodeString("", "") + message
                                            + CommonHelper.decodeString("", "") + imageBean);
                            imageBean.isLoadedFail = true;
                            BaseGlideUtil.failedGifLoads.put(path, true);
                            return false;
                        }
                    }
            ).into(imageView);
        } else {
            try {
                if (!BaseGlideUtil.isLoading(imageView, path)) {
                    String loadingKey = BaseGlideUtil.buildLoadingKey(imageView, path);
                    MediumBean mediumBean = imageBean.imageBean;
                    MediumTimestampStore timestampStore = new MediumTimestampStore(mediumBean);

                    // A lastModified of 0 clears the view's image before the load starts.
                    if (mediumBean.lastModified == 0) {
                        imageView.setImageResource(0);
                    }

                    // Only this branch sits inside the try, so an exception while setting up a
                    // non-GIF load is caught below.
                    prepareImagePath(imageView, path, timestampStore, loadingKey)
                            .subscribe(
                                    new ImageLoadConsumer(type, path, imageView, placeholderRes, imageBean, loadingKey, cardView),
                                    new PrivateItemDeleteTask(loadingKey),
                                    io.reactivex.internal.functions.Functions.EMPTY_ACTION
                            );
                }
            } catch (Exception e) {
                // The failure is logged with the bean and swallowed; the view keeps whatever it
                // showed, and no key is released or failure recorded.
                Logger2.errorTag(CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "") + e.getMessage()
                                + CommonHelper.decodeString("", "") + imageBean);

                // reading the field runs its holder class's static initializer
                HashMap<String, Boolean> failures = BaseGlideUtil.gifLoadFailures;
            }
        }
    }

    /**
     * Loads a story's cover from storyBean.getCover. The key is marked loading up front. The
     * storyBean is then mapped on an io thread by MapFunction(27) and delivered on the main thread
     * to ViewLoadConsumer; stream errors go to ModeDispatchConsumer with the key. Exceptions while
     * setting up are logged with the story and swallowed.
     */
    public static void loadStoryImage(ImageStory storyBean, ImageView imageView) {
        try {
            String path = storyBean.getCover();
            if (TextUtils.isEmpty(path)) return;

            // Skips the load when this view and cover path are already loading.
            if (!BaseGlideUtil.isLoading(imageView, path)) {
                String loadingKey = BaseGlideUtil.buildLoadingKey(imageView, path);
                BaseGlideUtil.markLoading(loadingKey);

                // Unlike the other loaders this chain maps the story object, not the path, and
                // doesn't use prepareImagePath.
                new io.reactivex.internal.operators.observable.ObservableMap<>(
                        io.reactivex.Observable.just(storyBean).observeOn(io.reactivex.schedulers.Schedulers.io()),
                        new MapFunction(27)
                ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new ViewLoadConsumer(imageView, path, storyBean, loadingKey, 2),
                                new ModeDispatchConsumer(loadingKey, 0),
                                io.reactivex.internal.functions.Functions.EMPTY_ACTION
                        );
            }
        } catch (Exception e) {
            Logger2.errorTag(CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "") + e.getMessage()
                            + CommonHelper.decodeString("", "") + storyBean);

            // reading the field runs its holder class's static initializer
            HashMap<String, Boolean> failures = BaseGlideUtil.gifLoadFailures;
        }
    }

    /**
     * Loads a path with frame(0L), which asks Glide for the frame at time 0 when the source is a
     * video, plus disabled animation and MagicBitmapTransformation. No loading key is used and no
     * empty-path check is made. Its listener only updates failedGifLoads, and setup exceptions are
     * swallowed.
     */
    public static void loadPlainImage(ImageView imageView, String path) {
        try {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .transform(new MagicBitmapTransformation())
                    .dontAnimate()
                    .frame(0L);

            BaseGlideUtil.loadDrawable(imageView.getContext(), path, com.bumptech.glide.load.engine.DiskCacheStrategy.ALL, R.drawable.bg_e).apply(options).listener(
                    new RequestListener() {
                        @Override
                        public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
                            Drawable drawable = (Drawable) resource;
                            BaseGlideUtil.failedGifLoads.remove(path);
                            return false;
                        }

                        @Override
                        public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                            // A failure here is recorded in the map only; nothing is logged and no
                            // bean flag changes.
                            BaseGlideUtil.failedGifLoads.put(path, true);
                            return false;
                        }
                    }
            ).into(imageView);
        } catch (Exception e) {
            // reading the field runs its holder class's static initializer
            HashMap<String, Boolean> failures = BaseGlideUtil.gifLoadFailures;
        }
    }
}

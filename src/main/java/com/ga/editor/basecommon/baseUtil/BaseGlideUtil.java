/*
 * Loads media thumbnails and GIFs into ImageViews through Glide. Paths whose text after the last
 * dot is exactly "gif" get an animated request with rounded corners, and each outcome is recorded
 * per path in failedGifLoads. Other paths in loadVideoThumbnail are tracked in loadingKeys under a
 * "viewHash_path" key, so the same view does not start the same load twice. The key is added
 * before the request is built, and the listener classes at the end clear it through removeLoading
 * when a load succeeds or fails. Request options are built either at once or on the IO scheduler
 * and then delivered on the main thread.
 */
package com.ga.editor.basecommon.baseUtil;

import app.bridge.DelegatingCallback;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.RequestListener;
import request.GlideRequestOptions;

import com.bumptech.glide.signature.ObjectKey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.transformer.ThumbRequestMapper;

import app.base.BaseApplication;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.ga.editor.basecommon.R;
import com.lib.magictransition.MagicBitmapTransformation;
import com.lib.magictransition.MagicDownsampleStrategy;


import com.bumptech.glide.request.target.Target;


import gallery.photogallery.pictures.vault.album.dialog.PropertyDbTask;
import gallery.photogallery.pictures.vault.album.viewmodel.SetAsHandler;

import io.reactivex.internal.operators.observable.ObservableMap;

import io.reactivex.Observable;
import schedulers.IoScheduler;
import mainthread.MainScheduler;
import functions.ErrorHandlers;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseGlideUtil {
    /**
     * Written by ResourceLoadListener: a failed load puts true under its path, and a successful
     * load removes the path.
     */
    public static final HashMap<String, Boolean> gifLoadFailures = new HashMap<>();
    public static final HashMap<String, Boolean> gifLoadFailuresCopy = new HashMap<>();
    /**
     * Written by the GIF listeners: a path is present while its last GIF load failed and removed
     * once it loads.
     */
    public static final HashMap<String, Boolean> failedGifLoads = new HashMap<>();
    /**
     * android.util.LruCache counts each entry as size 1 by default, so this holds at most 5000
     * entries before evicting the least recently used.
     */
    public static final LruCache<String, Long> videoDurationCache = new LruCache<>(5000);

    // Keys ("viewHash_path") of loads that are currently running
    public static final ArrayList loadingKeys = new ArrayList<>();
    /**
     * Each entry keeps its leading dot, unlike getFileExtension, which returns "mp4" for
     * "clip.mp4".
     */
    public static final String[] videoExtensions = {".mp4", ".mkv", ".webm", ".avi", ".3gp", ".mov", ".m4v", ".flv", ".ts", ".mts", ".3gpp"};

    // Request for an animated GIF with the given placeholder
    public static RequestBuilder buildGifRequest(int i, Object obj) {
        // Bound to the application context, so the request follows the application's lifecycle
        // rather than an activity's.
        RequestBuilder drawabreqmangerDrawable = Glide.with(BaseApplication.getInstance())
                .asGif()
                .load(obj).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop();
        return (RequestBuilder) drawabreqmangerDrawable.placeholder(i);

    }
    @SuppressLint("CheckResult")
    public static GlideRequestOptions buildVideoThumbRequest(int i, String str) {
        // The ObjectKey signature joins str to the cache key, so the same file asked for with a
        // different str gets its own cached thumbnail.
        GlideRequestOptions requestOptions = new GlideRequestOptions()
                .signature(new ObjectKey(str)).placeholder(i)
                .downsample(MagicDownsampleStrategy.instance)
                .transform(new MagicBitmapTransformation(), true);

        requestOptions.dontAnimate();
        // Frame time is in microseconds, so 0 asks for the frame at the start of a video.
        requestOptions.frame(0L);
        return requestOptions;
    }

    /**
     * The empty check only skips the search; a null view or empty path gives key "", which
     * markLoading never stores, so the result is false.
     */
    public static boolean isLoading(ImageView imageView, String path) {
        if (loadingKeys.isEmpty()) {
            return false;
        }

        return loadingKeys.contains(buildLoadingKey(imageView, path));
    }

    /**
     * Empty keys and keys already present are ignored, so the list holds each key at most once.
     */
    public static void markLoading(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (!loadingKeys.contains(key)) {
                loadingKeys.add(key);
            }
        }
    }

    /**
     * ArrayList.remove(Object) drops the first equal entry, which clears the mark because
     * duplicates are never stored.
     */
    public static void removeLoading(String key) {
        if (loadingKeys.isEmpty()) {
            return;
        }

        if (!TextUtils.isEmpty(key)) {
            loadingKeys.remove(key);
        }
    }

    /**
     * Loads the thumbnail of a media file into the image view.
     *
     * @param videoPath path of the media file
     * @param duration  when positive, used to build the cache key
     * @param mediaType media type; 2 selects the video placeholder
     * @param imageView target view
     */
    public static void loadVideoThumbnail(String videoPath, long duration, int mediaType, ImageView imageView) {
        // Returns before touching the view, so an empty path leaves the view's current image in
        // place.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        String fileExtension = getFileExtension(videoPath);
        // Only mediaType 2 gets the video placeholder; every other value gets the image
        // placeholder.
        int defaultImg = mediaType == 2 ? R.drawable.ic_default_video_white : R.drawable.image;
        // Replaces whatever the view showed before with the gray background until Glide sets the
        // placeholder or the result.
        imageView.setImageResource(R.drawable.bg_gray_16_c);

        // The comparison is exact, so "a.GIF" or "a.Gif" takes the non-GIF branch.
        if (TextUtils.equals(fileExtension, "gif")) {
            // Animated GIF
            RequestBuilder mGraControlNoAnims = buildGifRequest(defaultImg, videoPath);

            GenericTransitionOptions transitionOptions = GenericTransitionOptions.withNoTransition();
            RequestBuilder listener = mGraControlNoAnims.transition(transitionOptions).listener(new RequestListener() {
                @Override // request.RequestListener
                public final boolean onResourceReady(Object animatedDrawable, Object obj, Target glideTarget, DataSource aVar, boolean z) {
                    if (failedGifLoads.get(videoPath) != null) {
                        failedGifLoads.remove(videoPath);
                    }

                    imageView.setLayerType(View.LAYER_TYPE_NONE, null);

                    // Returning false lets Glide go on and set the drawable into the view itself.
                    return false;
                }

                @Override // request.RequestListener
                public final boolean onLoadFailed(GlideException enabled, Object obj, Target glideTarget, boolean isFirstResource) {
                    // Returning false leaves the failure handling (placeholder or error display)
                    // to Glide.
                    failedGifLoads.put(videoPath, true);
                    return false;
                }
            });

            // Radius is 20 pixels, applied after the centerCrop from buildGifRequest.
            final RequestBuilder mGraControls = (RequestBuilder) listener.transform(new RoundedCorners(20));

            mGraControls.into(imageView);
        } else {

            // Skip when this view is already loading this path
            if (isLoading(imageView, videoPath)) {
                return;
            }

            // Marked before subscribing so a second call for the same view and path returns early
            // while this load is in progress.
            String loadingKey = buildLoadingKey(imageView, videoPath);
            markLoading(loadingKey);

            try {
                // With a known duration the options are built on the calling thread and emitted at
                // once; otherwise SetAsHandler maps the (path, duration) pair on the IO scheduler
                // and the result is observed on the main thread. In both cases PropertyDbTask,
                // given the same key, is the RxJava error consumer.
                if (duration > 0) {
                    GlideRequestOptions videoThumbOptions = buildVideoThumbRequest(defaultImg, StringUtil.appendSuffix(duration, videoPath));
                    Observable.just(videoThumbOptions)
                            .subscribe(new DrawableImageLoader(mediaType, imageView, videoPath, loadingKey),
                                    new PropertyDbTask(loadingKey, 3),
                                    ErrorHandlers.EMPTY_ACTION);


                } else {
                    // Build the request off the main thread, deliver it on the main thread
                    new ObservableMap<>(Observable.just(new Pair<>(videoPath, duration)).observeOn(IoScheduler.IO),
                            new SetAsHandler(defaultImg)).observeOn(MainScheduler.mainThread()).subscribe(new DrawableImageLoader(mediaType, imageView, videoPath, loadingKey),
                                    new PropertyDbTask(loadingKey, 3), ErrorHandlers.EMPTY_ACTION);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses the view's hashCode, so two views showing the same path get distinct keys: hash 12345
     * and "/a/b.mp4" give "12345_/a/b.mp4".
     */
    public static String buildLoadingKey(ImageView imageView, String mPath) {
        if (imageView == null || TextUtils.isEmpty(mPath)) {
            return "";
        }
        return imageView.hashCode() + "_" + mPath;
    }

    /**
     * Same GIF branch as loadVideoThumbnail minus the layer reset. Other files get their request
     * from ThumbRequestMapper on the IO scheduler and are shown by ResourceImageLoader on the main
     * thread, with no loadingKeys tracking.
     */
    public static void loadImage(int mediaType, ImageView imageView, String imageFilePath) {
        if (TextUtils.isEmpty(imageFilePath)) {
            return;
        }
        String fileExtension = getFileExtension(imageFilePath);
        int defaultImg = mediaType == 2 ? R.drawable.ic_default_video_white : R.drawable.image;
        imageView.setImageResource(R.drawable.bg_gray_16_c);

        if (TextUtils.equals(fileExtension, "gif")) {
            // Animated GIF
            RequestBuilder mGraControlNoAnims = buildGifRequest(defaultImg, imageFilePath);

            GenericTransitionOptions transitionOptions = GenericTransitionOptions.withNoTransition();
            RequestBuilder listener = mGraControlNoAnims.transition(transitionOptions).listener(new RequestListener() {
                @Override // request.RequestListener
                public final boolean onResourceReady(Object animatedDrawable, Object obj, Target glideTarget, DataSource aVar, boolean z) {
                    if (failedGifLoads.get(imageFilePath) != null) {
                        failedGifLoads.remove(imageFilePath);
                    }

                    return false;
                }

                @Override // request.RequestListener
                public final boolean onLoadFailed(GlideException enabled, Object obj, Target glideTarget, boolean isFirstResource) {
                    failedGifLoads.put(imageFilePath, true);
                    return false;
                }
            });

            final RequestBuilder mGraControls = (RequestBuilder) listener.transform(new RoundedCorners(20));

            mGraControls.into(imageView);
        } else {

            try {
                    new ObservableMap<>(Observable.just(imageFilePath).observeOn(IoScheduler.IO),
                            new ThumbRequestMapper(imageFilePath, defaultImg))
                            .observeOn(MainScheduler.mainThread())
                            .subscribe(new ResourceImageLoader(mediaType, imageView, imageFilePath),
                                    ErrorHandlers.ERROR_CONSUMER,
                                    ErrorHandlers.EMPTY_ACTION);

            } catch (Exception e) {
            }
        }
    }

    // Text after the last dot, or "jpeg" on failure
    public static String getFileExtension(String filePath) {
        // Splits on a literal dot. "/x/clip.mp4" gives "mp4", and a path with no dot comes back
        // whole. "a." gives "a" because split drops trailing empty strings. "." yields an empty
        // array and null throws, so both fall to "jpeg".
        try {
            String[] parts = filePath.split("\\.");

            return parts[parts.length - 1];
        } catch (Exception e) {
            return "jpeg";
        }
    }

    /**
     * Returns the builder without calling into; the caller still has to supply a target. The
     * parameter named memorySignatureKey is the disk cache strategy.
     */
    public static RequestBuilder<Drawable> loadDrawable(Context context, Object obj, DiskCacheStrategy memorySignatureKey, int placeholderResId) {
        return Glide.with(context)
                .as(Drawable.class)
                .load(obj)
                .diskCacheStrategy(memorySignatureKey)
                .centerCrop()
                .placeholder(placeholderResId);
    }

    /** Records a failed load of the path, and clears the record once it loads. */
    public static class ResourceLoadListener implements RequestListener<Drawable> {
        public final String path;

        public ResourceLoadListener(String path) {
            this.path = path;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            gifLoadFailures.put(path, true);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Removing an absent key is harmless, so this runs on every success.
            gifLoadFailures.remove(path);
            return false;
        }
    }

    /** As ResourceLoadListener, and ends the in-flight mark (tag) that loadVideoThumbnail set. */
    public static class DrawableLoadListener extends ResourceLoadListener {
        public final String tag;

        public DrawableLoadListener(String path, String tag) {
            super(path);
            this.tag = tag;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Clears the mark first, then records the outcome in gifLoadFailures through the
            // parent class.
            removeLoading(tag);
            return super.onLoadFailed(e, model, target, isFirstResource);
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            removeLoading(tag);
            return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
        }
    }

    /** Ends the in-flight mark (tag) of a load, whatever its outcome. */
    public static class StringLoadListener implements RequestListener<Drawable> {
        public final String tag;

        public StringLoadListener(String tag) {
            this.tag = tag;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Both outcomes clear the mark and return false, leaving display of the result or
            // error to Glide.
            removeLoading(tag);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            removeLoading(tag);
            return false;
        }
    }
}

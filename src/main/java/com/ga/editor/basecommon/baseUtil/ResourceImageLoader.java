/*
 * Defers a Glide drawable load with no tag. The constructor stores the load type, target view and
 * path. When `accept` receives `GlideRequestOptions`, it issues the request on the application
 * context with a `ResourceLoadListener` given only the path, then loads into the view.
 */
package com.ga.editor.basecommon.baseUtil;

import request.GlideRequestOptions;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.base.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import gallery.frame.FrameImageModel;

import functions.ConsumerCallback;

import java.util.HashMap;

public final class ResourceImageLoader implements ConsumerCallback {
    public final int loadType;
    public final String path;
    public final ImageView imageView;

    public ResourceImageLoader(int loadType, ImageView imageView, String path) {
        this.loadType = loadType;
        this.path = path;
        this.imageView = imageView;
    }

    @Override
    public final void accept(Object o) {
        // Passing anything other than `GlideRequestOptions` to `accept` throws
        // `ClassCastException` here, so nothing is loaded.
        GlideRequestOptions options = (GlideRequestOptions) o;
        final String path = this.path;
        final HashMap<String, Boolean> loadFailures = BaseGlideUtil.gifLoadFailures;
        RequestManager requestManager = Glide.with(BaseApplication.getInstance());

        // type 2 loads the path through FrameImageModel instead of the plain path
        Object model = this.loadType == 2 ? (new FrameImageModel(path, true)) : path;

        requestManager.as(Drawable.class).load(model).listener(new BaseGlideUtil.ResourceLoadListener(path)).apply(options).into(this.imageView);
    }
}

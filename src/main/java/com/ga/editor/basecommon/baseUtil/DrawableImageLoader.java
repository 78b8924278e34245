/*
 * Defers a Glide image load until request options arrive. The constructor captures the load type,
 * target view, source path and tag. When `accept` is later called with a `GlideRequestOptions`, it
 * builds a drawable request on the application context, attaches a `DrawableLoadListener` built
 * from the path and tag, applies the options and loads into the view.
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

public final class DrawableImageLoader implements ConsumerCallback {
    public final int loadType;
    public final String path;
    public final ImageView imageView;

    public final String tag;


    public DrawableImageLoader(int loadType, ImageView imageView, String path, String tag) {
        this.loadType = loadType;
        this.path = path;
        this.tag = tag;
        this.imageView = imageView;
    }

    @Override
    public final void accept(Object o) {
        // The callback argument must be a `GlideRequestOptions`; any other object fails here with
        // a `ClassCastException` before any Glide request is started.
        GlideRequestOptions options = (GlideRequestOptions) o;
        final String path = this.path;
        final String tag = this.tag;
        final HashMap<String, Boolean> loadFailures = BaseGlideUtil.gifLoadFailures;
        RequestManager requestManager = Glide.with(BaseApplication.getInstance());

        // type 2 loads the path through FrameImageModel instead of the plain path
        Object model = this.loadType == 2 ? (new FrameImageModel(path, true)) : path;
        requestManager.as(Drawable.class).load(model).listener(new BaseGlideUtil.DrawableLoadListener(path, tag)).apply(options).into(this.imageView);
    }
}

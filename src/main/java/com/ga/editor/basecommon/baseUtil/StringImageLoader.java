/*
 * Holds a load type, target view, path and tag until `accept` receives `GlideRequestOptions`. It
 * then issues a Glide request on the application context that applies those options, attaches a
 * `StringLoadListener` carrying only the tag, and loads into the view.
 */
package com.ga.editor.basecommon.baseUtil;

import request.GlideRequestOptions;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.base.BaseApplication;

import gallery.frame.FrameImageModel;

import functions.ConsumerCallback;

import java.util.HashMap;

public final class StringImageLoader implements ConsumerCallback {
    public final int loadType;
    public final String path;
    public final ImageView imageView;

    public final String tag;


    public StringImageLoader(int loadType, ImageView imageView, String path, String tag) {
        this.path = path;
        this.loadType = loadType;
        this.tag = tag;
        this.imageView = imageView;
    }

    @Override
    public final void accept(Object o) {
        // `accept` must be given `GlideRequestOptions`; any other argument throws
        // `ClassCastException` before Glide is touched.
        GlideRequestOptions options = (GlideRequestOptions) o;
        final String path = this.path;
        final String tag = this.tag;
        final HashMap<String, Boolean> loadFailures = BaseGlideUtil.gifLoadFailures;
        // type 2 loads the path through FrameImageModel instead of the plain path
        Glide.with(BaseApplication.getInstance()).load(path).load(this.loadType == 2 ? (new FrameImageModel(path, true)) : path).apply(options).listener(new BaseGlideUtil.StringLoadListener(tag)).into(this.imageView);
    }
}

/*
 * Sets up Glide for the app through this module. applyOptions leaves the builder untouched, and
 * parsing of manifest modules is turned off. registerComponents gives the registry loader
 * factories for String, Uri and File models, Bitmap decoders for those three types tagged
 * "legacy_prepend_all", and a CoverModel loader factory with a CoverModel-to-Bitmap decoder tagged
 * "legacy_append".
 */
package com.velbetec.basecommon.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

import loader.FileLoader;

public class MyGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from looking for modules declared in the manifest, so only
        // what this class registers takes effect.
        return false;
    }
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.j(String.class, new loader.StringLoader.Factory(context));
        registry.j(Uri.class, new loader.UriLoader.Factory(context));
        registry.j(File.class, new FileLoader.Factory());
        // Bitmap decoders placed ahead of Glide's built-in ones
        registry.k("legacy_prepend_all",File.class, Bitmap.class, new decoder.FileBitmapDecoder(context));
        registry.k("legacy_prepend_all",String.class, Bitmap.class, new decoder.StringBitmapDecoder(context));
        registry.k("legacy_prepend_all",Uri.class, Bitmap.class, new decoder.UriBitmapDecoder(context));
        // CoverModel is given as both type arguments here; the next line adds the
        // CoverModel-to-Bitmap decoder, built with the application context rather than the passed
        // context.
        registry.c(model.CoverModel.class, model.CoverModel.class, new cover.CoverModelLoader.Factory());
        registry.d("legacy_append",model.CoverModel.class, Bitmap.class, new cover.CoverBitmapDecoder(context.getApplicationContext()));

    }
}

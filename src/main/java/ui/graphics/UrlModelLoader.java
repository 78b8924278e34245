/*
 * Lets URL models be loaded by a loader that takes FilterGroup. Each URL is wrapped in a new
 * FilterGroup and passed, with the same width, height and options, to the delegate, and the
 * delegate's load data is returned unchanged. The nested Factory gets that delegate from the
 * loader factory's FilterGroup-to-InputStream entry.
 */
package ui.graphics;

import model.DeleteCallback;
import model.DeleteDialogDismissListener;
import model.FilterGroup;
import model.ImageLoader;

import java.io.InputStream;
import java.net.URL;

import options.EncodeOptions;

/**
 * 通用 URL 模型加载器。
 * <p>
 * 将 URL 包装为 FilterGroup 后交给委托加载器处理。
 */
public final class UrlModelLoader implements DeleteCallback<URL, InputStream> {
    public final DeleteCallback<FilterGroup, InputStream> delegate;

    public UrlModelLoader(DeleteCallback<FilterGroup, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handles(URL url) {
        // No URL is rejected at this level.
        return true;
    }

    @Override
    public DeleteCallback.LoadData<InputStream> buildLoadData(URL url, int width, int height, EncodeOptions options) {
        return this.delegate.buildLoadData(new FilterGroup(url), width, height, options);
    }

    public static final class Factory implements ImageLoader<URL, InputStream> {
        @Override
        public DeleteCallback<URL, InputStream> build(DeleteDialogDismissListener loaderFactory) {
            // Each build call creates a new loader around a newly requested delegate.
            return new UrlModelLoader(loaderFactory.build(FilterGroup.class, InputStream.class));
        }
    }
}

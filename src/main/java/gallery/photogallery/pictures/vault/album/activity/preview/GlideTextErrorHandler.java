/*
 * Pairs a path-resolving Function with an error Consumer for an RxJava chain. apply hands the
 * stored path and the emitted string to MediumPreviewActivity.resolvePath, and accept clears that
 * path's loading mark in BaseGlideUtil when the chain fails.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

public final class GlideTextErrorHandler implements io.reactivex.functions.Function, io.reactivex.functions.Consumer {
    public final int type;
    public final String path;

    public GlideTextErrorHandler(String str, int i) {
        this.type = i;
        this.path = str;
    }

    @Override
    public Object apply(Object obj) {
        return MediumPreviewActivity.resolvePath(this.path, (String) obj);
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        // Every type value takes the same removal branch.
        switch (this.type) {
            case 1:
                BaseGlideUtil.removeLoading(this.path);
                break;
            default:
                BaseGlideUtil.removeLoading(this.path);
                break;
        }
    }
}

/*
 * Bundles three RxJava roles around one image path. As an ObservableOnSubscribe it marks the path
 * as loading in BaseGlideUtil and emits a single true. As a Function it turns a Pair into a
 * top/bottom triple through MediumPreviewActivity, and as an error Consumer it clears the loading
 * mark.
 */
package gallery.photogallery.pictures.vault.album.activity.preview;

import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import kotlin.Pair;

public final class GlidePreviewLoader implements io.reactivex.functions.Function, io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe {
    public final int type;
    public final String path;

    public GlidePreviewLoader(String str, int i) {
        this.type = i;
        this.path = str;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        // Both type values clear the same loading mark, so after an error the path is unmarked
        // whichever type the instance holds.
        switch (this.type) {
            case 1:
                BaseGlideUtil.removeLoading(this.path);
                break;
            default:
                BaseGlideUtil.removeLoading(this.path);
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        return MediumPreviewActivity.buildTopBottomTriple(this.path, (Pair) obj);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        BaseGlideUtil.markLoading(this.path);
        // One value and then completion, so downstream steps run once per subscription.
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }
}

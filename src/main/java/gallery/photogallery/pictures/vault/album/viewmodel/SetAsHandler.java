/*
 * Serves as both an RxJava Consumer and Function, configured by an int target. As a Consumer it
 * logs a "setas" analytics event whose name is a decoded base plus a suffix picked by target. As a
 * Function it turns a (path, time) pair into a video thumbnail request for the same target.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.util.Pair;

import analytics.EventTracker;

import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.StringUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import app.editor.support.PrivateDataUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

public final class SetAsHandler implements Consumer<Object>, Function<Object, Object> {
    public final int target;

    public SetAsHandler(int target) {
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        Boolean result = (Boolean) o;
        String base = CommonHelper.decodeString("", "");
        HashMap<String, String> map = PrivateDataUtil.pathToNameMap;
        String suffix;
        switch (target) {
            // For example, target 2 logs base plus "_lock". Any value other than 1, 2 or 3 logs
            // the base alone.
            case 1:
                suffix = "_home";
                break;
            case 2:
                suffix = "_lock";
                break;
            case 3:
                suffix = "_hl";
                break;
            default:
                suffix = "";
                break;
        }
        EventTracker.logEvent("setas", base.concat(suffix));
    }

    @Override
    public Object apply(Object o) {
        Pair<String, Long> pair = (Pair<String, Long>) o;
        HashMap<String, Boolean> map = BaseGlideUtil.gifLoadFailures;
        // pair.first is the path and pair.second the time. Both go through appendFileTimeIfZero
        // before the thumbnail request is built for target.
        String path = StringUtil.appendFileTimeIfZero(pair.second, pair.first);
        return BaseGlideUtil.buildVideoThumbRequest(target, path);
    }
}

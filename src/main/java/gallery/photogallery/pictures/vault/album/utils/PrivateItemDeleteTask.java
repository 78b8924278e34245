/*
 * One object plays three Rx roles for a single path. As an ObservableOnSubscribe, it calls
 * PrivateListViewModel.createFolder on the path, refreshes PrivateDataUtil with an empty path
 * list, emits TRUE and then completes. As a Function, it wraps an emitted list together with the
 * path in a SelectViewModel.ImageListHolder. As a Consumer, it takes an error and clears the
 * path's loading entry.
 */
package gallery.photogallery.pictures.vault.album.utils;

import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;

import gallery.photogallery.pictures.vault.album.viewmodel.PrivateListViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel;

import java.util.ArrayList;
import java.util.List;

public final class PrivateItemDeleteTask implements io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Function {
    public final String path;

    public PrivateItemDeleteTask(PrivateListViewModel privateListViewModel, String path) {
        this.path = path;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        BaseGlideUtil.removeLoading(this.path);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        List list = (List) obj;
        String tag = SelectViewModel.TAG;
        // The emitted item must be a List, and each list is paired with the same stored path.
        return new SelectViewModel.ImageListHolder(list, this.path);
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        String tag = PrivateListViewModel.logTag;
        PrivateListViewModel.createFolder(this.path);
        app.editor.support.PrivateDataUtil.refreshWithPaths(new ArrayList<>());
        // Exactly one TRUE is emitted, only after both calls above return. If either throws, Rx's
        // create operator reports it through onError instead.
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    public PrivateItemDeleteTask(String path) {
        this.path = path;
    }
}

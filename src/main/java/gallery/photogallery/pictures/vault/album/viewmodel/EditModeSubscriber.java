/*
 * Connects a BaseEditModeModel to three callbacks. subscribe collects the paths of the selected
 * beans, passes them to a batch call with a PrivateMediaCleaner, and emits true on success or
 * false on failure. accept posts the received string on the event bus, leaves edit mode and shows
 * a move-success toast. onToggled reloads the model.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import app.base.ToastHelper;
import app.base.ToggleListener;
import gallery.photogallery.pictures.vault.album.R;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import app.editor.support.PrivateDataUtil;

import java.util.ArrayList;

public final class EditModeSubscriber implements io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe, ToggleListener {
    public final BaseEditModeModel model;

    public EditModeSubscriber(BaseEditModeModel baseEditModeModel) {
        this.model = baseEditModeModel;
    }

    @Override
    public void accept(Object obj) {
        String eventValue = (String) obj;
        int defaultFlag = BaseEditModeModel.defaultFlag;
        BaseEditModeModel baseEditModeModel = this.model;
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(eventValue);
        baseEditModeModel.exitEditMode();
        ToastHelper.showSafe(R.drawable.toast_success_bg, R.drawable.icon_toast, CompatUtil.getString(R.string.move_success));
    }

    @Override
    public void onToggled(boolean checked) {
        int defaultFlag = BaseEditModeModel.defaultFlag;
        this.model.reload(null);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        BaseEditModeModel baseEditModeModel = this.model;
        // With nothing selected, the emitter gets neither a value nor completion.
        if (!baseEditModeModel.selectedBeans.isEmpty()) {
            try {
                // Copying the selection gives the loop a fixed snapshot to read from.
                ArrayList selected = new ArrayList(baseEditModeModel.selectedBeans);
                ArrayList<String> paths = new ArrayList<>();
                for (int index = 0; index < selected.size(); index++) {
                    paths.add(((ImageBean) selected.get(index)).imageBean.path);
                }
                PrivateDataUtil.batchDeletePaths(paths, new PrivateMediaCleaner(0));
                emitter.onNext(Boolean.TRUE);
            } catch (Exception exception) {
                emitter.onNext(Boolean.FALSE);
            }
            emitter.onComplete();
        }
    }
}

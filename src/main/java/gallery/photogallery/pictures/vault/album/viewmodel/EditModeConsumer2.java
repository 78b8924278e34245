/*
 * Handles an Rx emission for an edit-mode model in one of two ways, chosen by the constructor's
 * mode. Mode 0 takes an Integer and makes option16 of the bottom bar clickable again. Any other
 * mode takes a Boolean, and when it is true it may log an event, then resets the model and posts
 * two event-bus messages.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.analytics.AnalyticsLogger;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;

public final class EditModeConsumer2 implements io.reactivex.functions.Consumer {
    public final int mode;
    public final BaseEditModeModel model;

    public EditModeConsumer2(BaseEditModeModel model, int i) {
        this.mode = i;
        this.model = model;
    }

    @Override
    public final void accept(Object obj) {
        // The value's type must match the mode: mode 0 expects an Integer and any other mode a
        // Boolean, otherwise the cast throws a ClassCastException.
        switch (mode) {
            case 0:
                Integer currentTranslateX = (Integer) obj;
                BottomOperateBinding operateBinding = model.bottomBinding;
                // The bottom bar binding may be null, so clickability is restored only when the
                // binding exists; the emitted number itself is never read.
                if (operateBinding != null) {
                    operateBinding.option16.setClickable(true);
                }
                return;
            default:
                BaseEditModeModel baseEditModeModel = model;
                Boolean bool = (Boolean) obj;
                int i = BaseEditModeModel.defaultFlag;
                if (bool.booleanValue()) {
                    // The event is logged only for a trackable, non-private model whose own mode
                    // is not 4. The reset and the bus posts below still run for every true value,
                    // and a false value does nothing.
                    if (baseEditModeModel.trackable && !baseEditModeModel.isPrivate && baseEditModeModel.mode != 4) {
                        AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""));
                    }
                    // The reset runs before the two bus posts, so the model is already reset by
                    // the time they are sent.
                    baseEditModeModel.resetState();
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    return;
                }
                return;
        }
    }
}

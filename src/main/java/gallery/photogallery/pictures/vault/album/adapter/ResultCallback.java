package gallery.photogallery.pictures.vault.album.adapter;

import android.app.Activity;

import base.UnitValue;
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity;

import kotlin.Result;

public final class ResultCallback implements wf.l_2 {
    public final int type;
    public final Object target;

    public ResultCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        switch (type) {
            case 0: {
                String text = (String) input;
                InstructionsOtherAdapter adapter = (InstructionsOtherAdapter) target;
                FeedbackActivity.start((Activity) adapter.getContext(), 9);
                return null;
            }
            default: {
                Throwable throwable = (Throwable) input;
                UnitValue unit = UnitValue.INSTANCE;
                Object result = Result.constructor_impl(unit);
                ((kotlinx.coroutines.j) target).resumeWith(result);
                return unit;
            }
        }
    }
}

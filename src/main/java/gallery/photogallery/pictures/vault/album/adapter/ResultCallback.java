/*
 * A single Kotlin function object whose behaviour is chosen by type. Type 0 opens the feedback
 * screen from an InstructionsOtherAdapter's context. Any other value resumes a suspended
 * continuation with Unit. The target must match the type, otherwise the casts throw
 * ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.app.Activity;

import base.UnitValue;
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity;


public final class ResultCallback implements kotlin.jvm.functions.Function1<Object, Object> {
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
                // The adapter's context is cast to Activity, so this branch requires the adapter
                // to hold an Activity context.
                FeedbackActivity.start((Activity) adapter.getContext(), 9);
                return null;
            }
            default: {
                Throwable throwable = (Throwable) input;
                UnitValue unit = UnitValue.INSTANCE;
                // a successful Result is the value itself
                ((kotlinx.coroutines.CancellableContinuation<Object>) target).resumeWith(kotlin.Unit.INSTANCE);
                // The UnitValue singleton goes back to the caller, separately from the kotlin.Unit
                // passed to the continuation.
                return unit;
            }
        }
    }
}

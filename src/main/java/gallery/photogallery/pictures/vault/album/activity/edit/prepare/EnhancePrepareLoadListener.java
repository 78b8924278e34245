/*
 * Receives whether the photo for the enhance flow loaded. On failure, the prepare activity
 * finishes with result code 0. On success, the PhotoEditor is passed to the activity's
 * onBitmapLoaded.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.prepare;

import base.UnitValue;

import com.lanbetec.photoeditor.PhotoEditor;

import kotlin.jvm.functions.Function1;

public final class EnhancePrepareLoadListener implements Function1 {

    public final EnhancePrepareActivity activity;

    public final PhotoEditor editor;

    public EnhancePrepareLoadListener(EnhancePrepareActivity enhancePrepareActivity, PhotoEditor photoEditor, String str) {
        this.activity = enhancePrepareActivity;
        this.editor = photoEditor;
    }

    @Override
    public final Object invoke(Object value) {
        UnitValue unitValue;
        // The value must be a non-null Boolean; unboxing throws NullPointerException otherwise.
        boolean loaded = (Boolean) value;
        EnhancePrepareActivity enhancePrepareActivity = this.activity;
        if (!loaded) {
            // Result code 0 equals Activity.RESULT_CANCELED, so the caller sees the load as
            // cancelled.
            enhancePrepareActivity.setResult(0);
            enhancePrepareActivity.finish();
            unitValue = UnitValue.INSTANCE;
        } else {
            int requestCode = EnhancePrepareActivity.requestCode;
            enhancePrepareActivity.getClass();
            // On success the activity hands the photo on to the enhance page.
            enhancePrepareActivity.onBitmapLoaded(this.editor);
            unitValue = UnitValue.INSTANCE;
        }
        return unitValue;
    }
}

/*
 * A text sticker whose content is an IMGText rather than a child view. The text is created on
 * demand as an empty white IMGText. It survives state saving by being written as JSON into the
 * saved state's title and parsed back on restore. Most sizing, alpha and stability hooks are left
 * empty here.
 */
package me.selnotec.imaging.view.gallery1;

import app.sticker.overlay.OverlaySavedState;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import me.selnotec.imaging.core.IMGText;

public class IMGStickerTextView extends IMGStickerView {

    /**
     * Null until it is set or until getImgText first creates the default.
     */
    public IMGText text;

    /** The text is drawn by drawContent, so there is no separate content view. */
    @Override
    public View createContentView(Context context) {
        return null;
    }

    public final void drawContent(Canvas canvas, float cropScale) {

    }

    public final void setScale(float scale) {
    }

    @Override
    public final void onDoubleTap() {
        if (text != null) {
            throw null;
        }
    }

    @Override
    public final boolean isTextSticker() {
        // Uses getImgText, which creates a default when no text is set.
        return !TextUtils.isEmpty(getImgText().getText());
    }

    @Override
    public float getAnchorViewWidth() {
        return 0;
    }

    public final boolean isEditable() {
        return false;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The superclass restores position and child state first. The text is then replaced only
        // when a title is present and parses to an IMGText; otherwise the current text stays.
        super.onRestoreInstanceState(state);
        if (state instanceof OverlaySavedState) {
            OverlaySavedState overlaySavedState = (OverlaySavedState) state;
            if (overlaySavedState.getTitle() == null) return;
            IMGText text = IMGText.fromJsonString(overlaySavedState.getTitle().toString());
            if (text != null) setImgText(text);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // The cast holds because IMGStickerView.onSaveInstanceState returns an OverlaySavedState.
        OverlaySavedState overlaySavedState = (OverlaySavedState) super.onSaveInstanceState();
        // Uses getImgText, so an empty default is saved when no text is set.
        overlaySavedState.setTitle(getImgText().toJsonString());
        return overlaySavedState;
    }

    @Override
    public IMGText getImgText() {
        // Lazy default of an empty white text, so callers of getImgText never get null.
        if (text == null) {
            text = new IMGText("", Color.WHITE);
        }
        return text;
    }

    @Override
    public void setImgText(IMGText text) {
        this.text = text;
    }

    @Override
    public void setStable(boolean stable) {
    }

    @Override
    public void setStableMode(int mode) {
    }

    @Override
    public void setStickerAlpha(float alpha) {
    }

}

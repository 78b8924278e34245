package com.ga.editor.basecommon.widget.priview.view;

import app.model.LabelState;

import android.content.Context;
import android.graphics.Canvas;

import com.github.chrisbanes.photoview.PhotoView;

public class GalleryPhotoView extends PhotoView {
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public GalleryPhotoView(Context context) {
        super(context);
    }

    /**
     * Set by GalleryView.setImages to the entry this page shows; it stays null until then.
     */
    public LabelState item;
}

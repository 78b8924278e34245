package com.ga.editor.basecommon.view;

import android.content.Context;
import android.util.AttributeSet;

/** The square image view of the layouts: the widget package's SquareImageView under this name. */
public class SquareImageView extends gallery.photogallery.pictures.vault.album.widget.SquareImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

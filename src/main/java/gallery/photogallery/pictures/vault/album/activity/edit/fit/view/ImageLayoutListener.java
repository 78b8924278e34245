/*
 * Runs on every layout change of the view it is attached to, ignoring the bounds passed in and
 * instead measuring the drawable rectangle through FitViewManager.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.lanbetec.photo.component.edit.composite.view.CompositeImageGroup;

import gesture2.GestureSettings;

/** Keeps the composite group's gesture bounds in sync with the image's drawable rectangle. */
public final class ImageLayoutListener implements View.OnLayoutChangeListener {
    public final ImageView imageView;
    public final CompositeImageGroup compositeGroup;

    public ImageLayoutListener(FitViewManager fitViewManager, ImageView imageView, CompositeImageGroup compositeImageGroup) {
        this.imageView = imageView;
        this.compositeGroup = compositeImageGroup;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        RectF rectDrawableRect = FitViewManager.getDrawableRect(this.imageView);
        rectDrawableRect.toString();
        GestureSettings settings = this.compositeGroup.getController().settings;
        // The values are copied into the existing destRect instead of replacing it, so any holder
        // of that RectF sees the update.
        settings.destRect.set(rectDrawableRect.left, rectDrawableRect.top, rectDrawableRect.right, rectDrawableRect.bottom);
    }
}

/*
 * An item a FilterPresenter edits: it supplies its bitmap and its filter properties through a
 * TransferHelper, takes dirty and perspective flags after changes, and draws a result into a view.
 */
package app.filter.edit;

import app.transfer.TransferHelper;

import android.graphics.Bitmap;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty;

public interface FilterTarget {
    boolean isEnabled();

    void applyTo(View view, Bitmap bitmap);

    TransferHelper getProperty();

    void setDirty(boolean dirty);

    void setPerspective(boolean perspective);

    Bitmap getBitmap();

    boolean hasProperty(FilterProperty filterProperty);

    boolean isLutApplied();
}

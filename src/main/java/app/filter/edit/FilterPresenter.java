/*
 * Contract between an editing screen and a presenter that owns GPU filter views for FilterTarget
 * items. Callers obtain a view with getOrCreateView, bind an item with attachView2, push property,
 * LUT and intensity changes through the apply methods, and read results through captureBitmap,
 * renderBitmap or renderFiltered.
 */
package app.filter.edit;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.filter.session.FilterSession;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageViewV2;
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty;

public interface FilterPresenter<T extends FilterTarget> {
    void applyFilterPreview(T item, Bitmap result, boolean z);

    void applyLutProperty(FilterTarget item, FilterProperty property);

    int applyLookupIntensity(FilterTarget item, FilterProperty property);

    int applyPropertyFlags(FilterProperty property, T item, int flags);

    void applyBitmapFilter(Bitmap bitmap);

    GPUImageViewV2 attachView2(FilterTarget item, Bitmap bitmap, Bitmap lutBitmap, boolean isMainFilter, int flags);

    void detachView(FilterTarget item);

    void displayResult(T item, Bitmap result);

    Bitmap captureBitmap(T item);

    void reset();

    void clear();

    boolean isFilterActive();

    void notifyEvent(int event, FilterSession session);

    /**
     * BaseFilterPresenter does not implement this, so each concrete presenter must.
     */
    void setSession(FilterSession session);

    GPUImageViewV2 getView(FilterTarget item);

    T getItem(int position);

    List<T> getItems();

    GPUImageViewV2 getOrCreateView(ViewGroup container, boolean isSectionMode);

    Bitmap renderBitmap(T item);

    Bitmap renderFiltered(FilterProperty property, Bitmap source, Bitmap lutBitmap);

    void onReset();
}

/*
 * Keeps one GPU preview view and at most one current item, and builds filter chains for that item
 * either on screen or off screen. Every chain comes from a FilterChainBuilder fed a
 * FilterProperty: renderBitmap reads the item's source property, while the live-view methods read
 * its target property. View-bound methods go through findViewFor, so they act only when the item
 * passed is the current one by reference. getOrCreateView must run first, or attachView2 returns
 * null; attachView2 then sets the current item, and reset, clear and detachView drop it.
 * applyBitmapFilter, applyPropertyFlags and applyLookupIntensity mark the item dirty and in
 * perspective, invalidate the container and call the view's b().
 */
package app.filter.edit;

import app.filter.AlphaFilter;
import app.filter.FilterChainBuilder;
import app.filter.FilterGroup;
import app.filter.GlFilter;
import app.filter.StringResolver;
import app.filter.session.FilterSession;
import app.gl.MultiPassFilterGroup;
import app.transfer.TransferHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageV2;
import jp.co.cyberagent.android.gpuimage.GPUImageViewV2;
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty;


public abstract class BaseFilterPresenter<T extends FilterTarget> implements FilterPresenter<T> {
    public final ViewGroup container;
    public final Context context;
    /**
     * Set only by getOrCreateView; until then every view-bound method returns early, returns null
     * or reports false.
     */
    public GPUImageViewV2 gpuImageView;
    /**
     * Compared by reference in findViewFor, so an equal but different object gets no view.
     */
    public T currentItem;

    public BaseFilterPresenter(ViewGroup container) {
        this.container = container;
        this.context = container.getContext();
    }

    /** The item the presenter shows now (none after a swap of pieces). */
    public T getData() {
        return currentItem;
    }

    public void setData(T item) {
        currentItem = item;
    }

    public final GPUImageViewV2 findViewFor(T item) {
        // Also returns the view when both item and currentItem are null; any other mismatch gives
        // null.
        return currentItem == item ? gpuImageView : null;
    }

    @Override
    public void reset() {
        currentItem = null;
    }

    @Override
    public void onReset() {

    }

    @Override
    public final void clear() {
        // Does the same as reset but is final, so subclasses may override reset and not this.
        currentItem = null;
    }

    @Override
    public void notifyEvent(int event, FilterSession session) {

    }

    @Override
    public T getItem(int position) {
        // position is ignored: every index yields the current item, which may be null.
        return currentItem;
    }

    @Override
    public List<T> getItems() {
        // The list holds zero or one element, matching the single-item model.
        return currentItem == null
                ? Collections.<T>emptyList()
                : Collections.<T>singletonList(currentItem);
    }

    /**
     * Subclass hook for turning the item's bitmap into the one to render; renderBitmap calls it on
     * both of its paths.
     */
    public abstract Bitmap processBitmap(T item, Bitmap bitmap);

    @Override
    public Bitmap renderBitmap(T item) {
        // Off-screen rendering uses the source property, not the target property the live view
        // shows.
        FilterProperty property = item.getProperty().getSourceProperty();
        Bitmap bitmap = item.getBitmap();
        if (bitmap == null) return null;

        // With adjustments in use, the processed bitmap gets a second GPU pass from a copy of the
        // property with its LUT settings cleared; otherwise the processed bitmap is returned as
        // is.
        if (property.isUsedAdjust()) {
            // The LUT settings are cleared on the clone rather than on the item's property object.
            FilterProperty lutProperty = property.clone();
            lutProperty.cleanLUTProperty();

            GPUImageV2 gpuImage;
            try {
                gpuImage = new GPUImageV2(this.context);
            } catch (Exception ex) {
                Log.e(CommonHelper.getString("", ""), CommonHelper.getString("", ""), ex);
                // A failure constructing GPUImageV2 yields null instead of a bitmap.
                return null;
            }
            gpuImage.e(this.processBitmap(item, bitmap));
            FilterChainBuilder chainBuilder = new FilterChainBuilder();
            // Built with no LUT bitmap, isMainFilter false and flags 0.
            chainBuilder.buildWithFlags(lutProperty, null, false, 0);
            gpuImage.d(chainBuilder);
            return gpuImage.b(gpuImage.f);
        }
        return this.processBitmap(item, bitmap);
    }

    @Override
    public final Bitmap renderFiltered(FilterProperty property, Bitmap source, Bitmap lutBitmap) {
        GPUImageV2 gpuImage;
        try {
            gpuImage = new GPUImageV2(this.context);
        } catch (Exception ex) {
            Log.e(CommonHelper.getString("", ""), CommonHelper.getString("", ""), ex);
            return null;
        }
        gpuImage.e(source);
        FilterChainBuilder chainBuilder = new FilterChainBuilder();
        chainBuilder.buildWithFlags(property, lutBitmap, false, 0);
        gpuImage.d(chainBuilder);
        return gpuImage.b(gpuImage.f);
    }

    @Override
    public GPUImageViewV2 getOrCreateView(ViewGroup container, boolean isSectionMode) {

        GPUImageViewV2 existingChild = gpuImageView;
        // The cached view is reused only while it is a child of the given container; a new view is
        // not added to it here, so until the caller adds it each call creates another.
        if (existingChild != null && container.indexOfChild(existingChild) != -1) {
            return existingChild;
        }
        GPUImageViewV2 newView;
        try {
            newView = new GPUImageViewV2(container.getContext());
        } catch (Exception ex) {
            Log.e(CommonHelper.getString("", ""), CommonHelper.getString("", ""), ex);
            return null;
        }
        gpuImageView = newView;
        return newView;
    }

    @Override
    public GPUImageViewV2 attachView2(FilterTarget item, Bitmap bitmap, Bitmap lutBitmap, boolean isMainFilter, int flags) {
        // The item becomes current before the null-view check, so it stays current even when null
        // is returned.
        this.currentItem = (T) item;
        GPUImageViewV2 view = gpuImageView;
        if (view == null) return null;

        // A null bitmap keeps the image already in the view and only replaces the filter.
        if (bitmap != null) {
            view.getGPUImage().deleteImage();
            view.setImage(bitmap);
        }

        FilterProperty property = item.getProperty().getTargetProperty();
        FilterChainBuilder chainBuilder = new FilterChainBuilder();
        chainBuilder.buildWithFlags(property, lutBitmap, isMainFilter, flags);
        view.setFilter(chainBuilder);
        return view;
    }

    @Override
    public final GPUImageViewV2 getView(FilterTarget item) {
        return findViewFor((T) item);
    }

    @Override
    public final void detachView(FilterTarget item) {
        // The image is deleted only for the current item, but currentItem is cleared whatever item
        // was passed.
        GPUImageViewV2 view = findViewFor((T) item);
        if (view != null) {
            view.getGPUImage().deleteImage();
        }
        currentItem = null;
    }

    @Override
    public final void displayResult(T item, Bitmap bitmap) {
        // Does nothing when either argument is null or the item is disabled.
        if (item != null && bitmap != null && item.isEnabled()) {
            item.applyTo(container, bitmap);
            // Both flags are cleared here, the opposite of the live-update methods, which set them
            // to true.
            item.setDirty(false);
            item.setPerspective(false);
            container.invalidate();
        }
    }

    @Override
    public final void applyBitmapFilter(Bitmap bitmap) {
        T item = currentItem;
        if (item == null) return;

        GPUImageViewV2 view = findViewFor(item);
        if (view == null) return;

        FilterProperty property = item.getProperty().getTargetProperty();

        FilterChainBuilder chainBuilder = new FilterChainBuilder();
        // The passed bitmap becomes the LUT bitmap of a chain rebuilt from the current item's
        // target property.
        chainBuilder.buildWithFlags(property, bitmap, false, 0);
        view.setFilter(chainBuilder);

        item.setDirty(true);
        item.setPerspective(true);
        container.invalidate();
        view.b();
    }

    @Override
    public final void applyFilterPreview(T item, Bitmap bitmap, boolean renderCurrent) {
        GPUImageViewV2 view = findViewFor(item);
        if (view != null) {
            FilterProperty property = item.getProperty().getTargetProperty();

            FilterChainBuilder chainBuilder = new FilterChainBuilder();
            // renderCurrent goes in as isMainFilter; unlike applyBitmapFilter this neither marks
            // the item nor redraws.
            chainBuilder.buildWithFlags(property, bitmap, renderCurrent, 0);
            view.setFilter(chainBuilder);
        }
    }

    @Override
    public final void applyLutProperty(FilterTarget item, FilterProperty lutProperty) {
        TransferHelper transfer = item.getProperty();
        FilterProperty targetProp = transfer.getTargetProperty();
        // Only the stored target property changes; the live view's filter is not rebuilt here.
        targetProp.setLUTProperty(lutProperty);
    }

    // Returns -2 when the item has no view, -1 when nothing was updated and 1 on success.
    @Override
    public final int applyPropertyFlags(FilterProperty property, T item, int flags) {
        GPUImageViewV2 view = findViewFor(item);
        if (view == null) return -2;

        GlFilter current = view.getGlFilter();
        // Only a FilterChainBuilder is updated in place; any other installed filter gives -1.
        if (!(current instanceof FilterChainBuilder)) return -1;

        FilterChainBuilder chainBuilder = (FilterChainBuilder) current;
        // Bit 1 asks for sharpen and grain updates, bit 2 for an HSL update. Example: flags 3, a
        // successful HSL update and an alpha filter present give effectsApplied 3 and success;
        // flags 0 with no alpha filter give 0 and -1.
        boolean enhance = (flags & 1) != 0;
        boolean hasUpdate = (flags & 2) != 0;

        int changed = 0;
        // With flag 2 set, nothing counts as changed unless the HSL update succeeds.
        if (chainBuilder.matchesProperty(property)
                && (!hasUpdate || chainBuilder.updateHslFilters(property))) {
            int effectsApplied = hasUpdate ? 1 : 0;

            if (enhance) {
                chainBuilder.updateSharpenFilter(property);
                chainBuilder.updateGrainFilter(property);
                effectsApplied++;
            }
            // The alpha filter is looked up by the same bit 256 that marks it present in the
            // chain's flags.
            if (property.hasAlpha() && (chainBuilder.flags & 256) != 0) {
                AlphaFilter alphaFilter = (AlphaFilter) chainBuilder.getFilter(256);
                if (alphaFilter != null) {
                    alphaFilter.setFloat(alphaFilter.alpha = property.getAlpha(), alphaFilter.alphaLocation);
                    effectsApplied++;
                }
            }
            changed = effectsApplied > 0 ? 1 : 0;
        }

        // Only after a change is property handed to the item's TransferHelper and the view
        // refreshed; a -1 result leaves both untouched.
        if (changed != 0) {
            TransferHelper transfer = item.getProperty();
            transfer.updateProperty(property);
            item.setDirty(true);
            item.setPerspective(true);
            container.invalidate();
            view.b();
            return 1;
        }
        return -1;
    }

    @Override
    public final int applyLookupIntensity(FilterTarget item, FilterProperty property) {
        GPUImageViewV2 view = findViewFor((T) item);
        // No view gives 0 here, unlike the -2 of applyPropertyFlags.
        if (view == null) return 0;

        GlFilter current = view.getGlFilter();

        // The lookup filter is either the current filter or the first one inside a group.
        StringResolver lookupFilter;
        if (current instanceof StringResolver) {
            lookupFilter = (StringResolver) current;
        } else {
            List<GlFilter> filters = null;
            if (current instanceof MultiPassFilterGroup group) {
                // A MultiPassFilterGroup's filters are copied before scanning; a FilterGroup's
                // list is scanned directly.
                filters = new ArrayList<>(group.filters);
            } else if (current instanceof FilterGroup group) {
                filters = group.filters;
            }

            lookupFilter = null;
            if (filters != null) {
                // The first StringResolver wins, and nested groups are not searched.
                for (GlFilter f : filters) {
                    if (f instanceof StringResolver) {
                        lookupFilter = (StringResolver) f;
                        break;
                    }
                }
            }
        }
        // Without a lookup filter the target property is left unchanged.
        if (lookupFilter == null) return -1;

        // The new intensity is stored on the filter and passed with its current progress to
        // update.
        lookupFilter.update(lookupFilter.intensity = property.getLookupIntensity(), lookupFilter.progress);

        TransferHelper transfer = item.getProperty();
        FilterProperty targetProp = transfer.getTargetProperty();
        // Mirrors the live value into the target property, which attachView2 and applyBitmapFilter
        // read when they rebuild the chain.
        targetProp.setLookupIntensity(property.getLookupIntensity());

        item.setDirty(true);
        item.setPerspective(true);
        container.invalidate();
        view.b();

        return 1;
    }

    @Override
    public final Bitmap captureBitmap(T item) {
        GPUImageViewV2 view = findViewFor(item);
        if (view != null) {
            try {
                // Any Throwable from capture yields null, the same result as having no view.
                return view.capture();
            } catch (Throwable ex) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final boolean isFilterActive() {
        // Checks the shared view directly, with no regard to which item is current.
        GPUImageViewV2 view = gpuImageView;
        if (view == null) return false;

        GlFilter filter = view.getGlFilter();
        if (filter == null) return false;

        return filter.initialized;
    }
}

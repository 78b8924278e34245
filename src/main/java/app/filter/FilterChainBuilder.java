/*
 * Builds a chain of GL filters from a FilterProperty and keeps it in step with later property
 * changes. computeFlags turns what the property needs into a bitmask, and buildChain adds filters
 * in a fixed order. Each addFilter call records the filter's bit in flags and stores the filter in
 * filtersByType under that bit, with HSL filters stored under 16, 17 and so on. getFilter looks a
 * filter up by its key only when that bit is set, and updateFromProperty uploads the current
 * values into the existing filters without rebuilding them. matchesProperty tells a caller whether
 * the built chain still has the right shape for a property, and onDestroy resets the bookkeeping
 * so the builder can be filled again.
 */
package app.filter;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.click.IntUniformUpdate;
import app.gl.MultiPassFilterGroup;
import filter.ToneCurveFilter;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty;
import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty;
import jp.co.cyberagent.android.gpuimage.entity.HslProperty;
import jp.co.cyberagent.android.gpuimage.entity.ToneCurveValue;

public final class FilterChainBuilder extends MultiPassFilterGroup {
    public static final int FLAG_NONE = 0;
    /**
     * Per-region RetouchFilters in the order of filterProperty.getAdjust(), so updateFromProperty
     * can pair filter i with range i.
     */
    public final ArrayList adjustFilters;
    /**
     * Bitmask of the filter kinds added so far, using the same bit values as computeFlags;
     * addFilter also sets bit 16, which computeFlags never produces.
     */
    public int flags = 0;
    /**
     * Maps a flag bit to the filter that set it, or 16 plus n to the n-th HSL filter; the region
     * filters are not stored here.
     */
    public final SparseArray<GlFilter> filtersByType = new SparseArray<>();
    /**
     * Number of HSL filters added, which is also the next HSL key offset from 16.
     */
    public int hslFilterCount = 0;
    /**
     * Per-region TwoPassOffsetFilters in the order of filterProperty.getSharpens().
     */
    public final ArrayList sharpenFilters;

    public FilterChainBuilder() {
        // Starts with an empty filter list, which addFilter fills.
        super(new ArrayList());
        this.adjustFilters = new ArrayList();
        this.sharpenFilters = new ArrayList();
    }

    /**
     * Copies every region adjustment value into its RetouchFilter field and uploads it as a float
     * uniform at the paired location, and hue goes through setRotation instead of a uniform.
     */
    public static void applyAdjustRange(RetouchFilter retouchFilter, FixRangeProperty fixRangeProperty) {
        retouchFilter.setFloat(retouchFilter.highlights = fixRangeProperty.getHighlights(), retouchFilter.shadowsLocation);
        retouchFilter.setFloat(retouchFilter.brightness = fixRangeProperty.getBrightness(), retouchFilter.fadeLocation);
        retouchFilter.setFloat(retouchFilter.exposure = fixRangeProperty.getExposure(), retouchFilter.shadowsTintLocation);
        retouchFilter.setFloat(retouchFilter.contrast = fixRangeProperty.getContrast(), retouchFilter.highlightsLocation);
        retouchFilter.setFloat(retouchFilter.saturation = fixRangeProperty.getSaturation(), retouchFilter.saturationLocation);
        retouchFilter.setFloat(retouchFilter.warmth = fixRangeProperty.getWarmth(), retouchFilter.highlightsTintLocation);
        retouchFilter.setFloat(retouchFilter.shadow = fixRangeProperty.getShadow(), retouchFilter.contrastLocation);
        retouchFilter.setRotation(fixRangeProperty.getHue());
        float[] fArr = new float[2];
        fArr[0] = fixRangeProperty.getFixCenterX();
        fArr[1] = fixRangeProperty.getFixCenterY();
        float[] fArr2 = new float[2];
        fArr2[0] = fixRangeProperty.getFixCenterX();
        // The mirrored point keeps the same x but takes its y from getSymmetryFixCenterY.
        fArr2[1] = fixRangeProperty.getSymmetryFixCenterY();
        float fixRadius = fixRangeProperty.getFixRadius();
        float aspectRatio = fixRangeProperty.getAspectRatio();
        retouchFilter.points = fArr;
        // pointsNormal gets its own two-element array rather than sharing fArr.
        retouchFilter.pointsNormal = new float[]{fArr[0], fArr[1]};
        retouchFilter.pointsFlipped = fArr2;
        retouchFilter.radius = fixRadius;
        retouchFilter.aspectRatio = aspectRatio;
        // applyPoints always receives the unmirrored centre, radius and aspect ratio.
        retouchFilter.applyPoints(fArr, fixRadius, aspectRatio);
    }

    /**
     * Stores both candidate centres, the normal one in offsetsA and the one with the mirrored y in
     * offsetsB, so that chooseOffsets in updateFromProperty can pick one by chain position. Only
     * the strength is uploaded as a uniform here.
     */
    public static void applySharpenRange(TwoPassOffsetFilter twoPassOffsetFilter, FixRangeProperty fixRangeProperty) {
        float[] fArr = new float[2];
        fArr[0] = fixRangeProperty.getFixCenterX();
        fArr[1] = fixRangeProperty.getFixCenterY();
        float[] fArr2 = new float[2];
        fArr2[0] = fixRangeProperty.getFixCenterX();
        fArr2[1] = fixRangeProperty.getSymmetryFixCenterY();
        float fixRadius = fixRangeProperty.getFixRadius();
        float aspectRatio = fixRangeProperty.getAspectRatio();
        twoPassOffsetFilter.offsetsA = fArr;
        twoPassOffsetFilter.offsetsB = fArr2;
        twoPassOffsetFilter.edgeWeight = fixRadius;
        twoPassOffsetFilter.edgeOffset = aspectRatio;
        twoPassOffsetFilter.strength = fixRangeProperty.getSharpen();
        twoPassOffsetFilter.setFloat(twoPassOffsetFilter.strength, twoPassOffsetFilter.strengthLocation);
    }

    /**
     * The extra bits in i are ORed into the computed ones, so a caller can force stages the
     * property does not ask for; no bitmap is passed, so a LUT stage gets null.
     */
    public static FilterChainBuilder create(FilterProperty filterProperty, int i) {
        FilterChainBuilder filterChainBuilder = new FilterChainBuilder();
        filterChainBuilder.buildChain(filterProperty, computeFlags(filterProperty) | i, null);
        return filterChainBuilder;
    }

    /**
     * Example: a property needing the tool filter, HSL and region sharpening gives 2 | 8 | 2048 =
     * 2058. Bit 16 is never set here, which is why matchesProperty masks it out.
     */
    public static int computeFlags(FilterProperty filterProperty) {
        int i = filterProperty.needToolFilter() ? 2 : 0;
        if (filterProperty.needHSLFilter()) {
            i |= 8;
        }
        if (filterProperty.needAlphaBlendFilter()) {
            i |= 4;
        }
        if (filterProperty.useLutFilter()) {
            i |= 128;
        }
        if (filterProperty.needSharpenFilter()) {
            i |= 1;
        }
        if (filterProperty.hasAlpha()) {
            i |= 256;
        }
        if (filterProperty.needToneCurveFilter()) {
            i |= 512;
        }
        if (filterProperty.needPartAdjust()) {
            i |= 1024;
        }
        return filterProperty.needPartSharpen() ? i | 2048 : i;
    }

    public final void updateGrainFilter(FilterProperty filterProperty) {
        // Returns early when nothing is registered under key 2.
        GrainFilter grainFilter = (GrainFilter) getFilter(2);
        if (grainFilter == null) {
            return;
        }
        // Each value is compared with isDifferent and uploaded only when it changed, so a repeated
        // call with the same property queues no uniform writes.
        if (GrainFilter.isDifferent(grainFilter.grainSize, filterProperty.getGrainSize())) {
            grainFilter.grainSize = filterProperty.getGrainSize();
            grainFilter.setFloat(grainFilter.grainSize, grainFilter.grainSizeLocation);
        }
        if (GrainFilter.isDifferent(grainFilter.grain, filterProperty.getGrain())) {
            grainFilter.grain = filterProperty.getGrain();
            grainFilter.setFloat(grainFilter.grain, grainFilter.grainLoc);
        }
        if (GrainFilter.isDifferent(grainFilter.green, filterProperty.getGreen())) {
            grainFilter.green = filterProperty.getGreen();
            grainFilter.setFloat(grainFilter.green, grainFilter.greenLocation);
        }
        if (GrainFilter.isDifferent(grainFilter.warmth, filterProperty.getWarmth())) {
            grainFilter.warmth = filterProperty.getWarmth();
            grainFilter.setFloat(grainFilter.warmth, grainFilter.warmthLoc);
        }
        if (GrainFilter.isDifferent(grainFilter.brightness, filterProperty.getBrightness())) {
            grainFilter.brightness = filterProperty.getBrightness();
            grainFilter.setFloat(grainFilter.brightness, grainFilter.hueLoc);
        }
        if (GrainFilter.isDifferent(grainFilter.exposure, filterProperty.getExposure())) {
            grainFilter.exposure = filterProperty.getExposure();
            grainFilter.setFloat(grainFilter.exposure, grainFilter.exposureLoc);
        }
        if (GrainFilter.isDifferent(grainFilter.shadow, filterProperty.getShadows())) {
            grainFilter.shadow = filterProperty.getShadows();
            grainFilter.setFloat(grainFilter.shadow, grainFilter.shadowLoc);
        }
        if (GrainFilter.isDifferent(grainFilter.highlight, filterProperty.getHighlights())) {
            grainFilter.highlight = filterProperty.getHighlights();
            grainFilter.setFloat(grainFilter.highlight, grainFilter.highlightLoc);
        }
        if (GrainFilter.isDifferent(grainFilter.contrast, filterProperty.getContrast())) {
            grainFilter.contrast = filterProperty.getContrast();
            grainFilter.setFloat(grainFilter.contrast, grainFilter.contrastLoc);
        }
        if (GrainFilter.isDifferent(grainFilter.saturation, filterProperty.getSaturation())) {
            grainFilter.saturation = filterProperty.getSaturation();
            grainFilter.setFloat(grainFilter.saturation, grainFilter.saturationLoc);
        }
        if (GrainFilter.isDifferent(grainFilter.fade, filterProperty.getFade())) {
            grainFilter.fade = filterProperty.getFade();
            grainFilter.setFloat(grainFilter.fade, grainFilter.fadeLoc);
        }
        // The two tint colours are int uniforms, so they are queued as IntUniformUpdate runnables
        // through addRunOnDraw instead of going through setFloat.
        if (GrainFilter.isDifferent(grainFilter.intHandleB, filterProperty.getHighlightsTintColor())) {
            grainFilter.intHandleB = filterProperty.getHighlightsTintColor();
            grainFilter.addRunOnDraw(new IntUniformUpdate(grainFilter.intHandleB, 1, grainFilter));
        }
        if (GrainFilter.isDifferent(grainFilter.highlightsTint, filterProperty.getHighlightsTint())) {
            grainFilter.highlightsTint = filterProperty.getHighlightsTint();
            grainFilter.setFloat(grainFilter.highlightsTint, grainFilter.highlightsTintLocation);
        }
        if (GrainFilter.isDifferent(grainFilter.intHandleA, filterProperty.getShadowsTintColor())) {
            grainFilter.intHandleA = filterProperty.getShadowsTintColor();
            grainFilter.addRunOnDraw(new IntUniformUpdate(grainFilter.intHandleA, 2, grainFilter));
        }
        if (GrainFilter.isDifferent(grainFilter.shadowsTint, filterProperty.getShadowsTint())) {
            grainFilter.shadowsTint = filterProperty.getShadowsTint();
            grainFilter.setFloat(grainFilter.shadowsTint, grainFilter.shadowsTintLocation);
        }
        // Hue is checked against rotation2 and applied through setRotation, not setFloat.
        if (GrainFilter.isDifferent(grainFilter.rotation2, filterProperty.getHue())) {
            grainFilter.setRotation(filterProperty.getHue());
        }
        if (GrainFilter.isDifferent(grainFilter.vignette, filterProperty.getVignette())) {
            grainFilter.vignette = filterProperty.getVignette();
            grainFilter.setFloat(grainFilter.vignette, grainFilter.vignetteLoc2);
        }
    }

    /**
     * Clearing the map, flags and HSL count lets a later buildChain start from no registered
     * filters, with HSL keys starting again at 16.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.filtersByType.clear();
        this.flags = 0;
        this.hslFilterCount = 0;
    }

    /**
     * Once the group is initialized, the filter is no longer appended to the list but is still
     * registered in flags and the map. The first matching instanceof branch wins, and a later
     * filter of the same kind replaces the map entry, except for HSL filters, which each get a new
     * key. A plain GlFilter matches no branch and is only appended.
     */
    public final void addFilter(GlFilter glFilter) {
        if (!this.initialized) {
            this.filters.add(glFilter);
        }
        if (glFilter instanceof MaskFilter) {
            this.flags |= 1;
            this.filtersByType.put(1, glFilter);
            return;
        }
        if (glFilter instanceof MaskFilter) {
            this.flags |= 1;
            this.filtersByType.put(1, glFilter);
            return;
        }
        if (glFilter instanceof GrainFilter) {
            this.flags |= 2;
            this.filtersByType.put(2, glFilter);
            return;
        }
        if (glFilter instanceof StringResolver) {
            this.flags |= 128;
            this.filtersByType.put(128, glFilter);
            return;
        }
        if (glFilter instanceof AlphaFilter) {
            this.flags |= 256;
            this.filtersByType.put(256, glFilter);
            return;
        }
        if (glFilter instanceof HslFilter) {
            // HSL filters are keyed 16, 17, 18, ... by the order they were added
            int i2 = this.hslFilterCount;
            // Bit 16 is set only with the first HSL filter and marks that at least one exists.
            if (i2 == 0) {
                this.flags |= 16;
            }
            this.flags |= 8;
            this.filtersByType.put(16 + i2, glFilter);
            this.hslFilterCount++;
            return;
        }
        if (glFilter instanceof DefaultStrengthFilter) {
            this.flags |= 4;
            this.filtersByType.put(4, glFilter);
            return;
        }
        if (glFilter instanceof ToneCurveFilter) {
            this.flags |= 512;
            this.filtersByType.put(512, glFilter);
        } else if (glFilter instanceof RetouchFilter) {
            this.flags |= 1024;
        } else if (glFilter instanceof TwoPassOffsetFilter) {
            this.flags |= 2048;
        }
    }

    /**
     * Returns the entry only when every bit of i is set in flags: with flags 2 | 8, getFilter(2)
     * returns the key-2 filter, while getFilter(4) returns null. The unchecked cast leaves any
     * type mismatch to show up at the caller.
     */
    public final <T> T getFilter(int i) {
        if ((this.flags & i) == i) {
            return (T) this.filtersByType.get(i);
        }
        return null;
    }

    /**
     * The order of addFilter calls here is the order of the filters list. Each stage is added when
     * the property needs it or its bit is set in i; the LUT stage is the exception and depends
     * only on the property. Exceptions in the per-region loops are swallowed, which keeps the
     * filters added before the failure.
     */
    public final void buildChain(FilterProperty filterProperty, int i, Bitmap bitmap) {
        if (filterProperty.needPartSharpen() || (i & 2048) > 0) {
            List<FixRangeProperty> sharpens = filterProperty.getSharpens();
            if (!sharpens.isEmpty()) {
                try {
                    for (int i2 = 0; i2 < sharpens.size(); i2++) {
                        TwoPassOffsetFilter twoPassOffsetFilter = new TwoPassOffsetFilter();
                        applySharpenRange(twoPassOffsetFilter, sharpens.get(i2));
                        addFilter(twoPassOffsetFilter);
                        this.sharpenFilters.add(twoPassOffsetFilter);
                    }
                } catch (Throwable unused) {
                }
            }
        }
        // pad to an even number of filters
        if (this.filters.size() % 2 == 1) {
            // Example: three sharpen regions leave 3 filters, so one pass-through GlFilter is
            // added to make 4.
            addFilter(new GlFilter());
        }
        if (filterProperty.needPartAdjust() || (i & 1024) > 0) {
            List<FixRangeProperty> adjust = filterProperty.getAdjust();
            if (!adjust.isEmpty()) {
                try {
                    for (int i3 = 0; i3 < adjust.size(); i3++) {
                        // Retouch filters are added with no values yet; updateFromProperty at the
                        // end applies the ranges.
                        RetouchFilter retouchFilter = new RetouchFilter();
                        addFilter(retouchFilter);
                        this.adjustFilters.add(retouchFilter);
                    }
                } catch (Throwable unused2) {
                }
            }
        }
        if (filterProperty.needToolFilter() || (i & 2) > 0) {
            addFilter(new DefaultFilterParams());
        }
        if (filterProperty.needHSLFilter() || (i & 8) > 0) {
            List<HslProperty> hslPropertyList = filterProperty.getHslPropertyList();
            int size = hslPropertyList.size();
            int i4 = 0;
            for (int i5 = 0; i5 < size; i5++) {
                HslProperty hslProperty = hslPropertyList.get(i5);
                HslFilter hslFilter = new HslFilter();
                hslFilter.hslProperty = hslProperty;
                addFilter(hslFilter);
                i4++;
            }
            // An empty HSL list still gets one HslFilter with a new default HslProperty, which
            // matches the max(size, 1) count that matchesProperty expects.
            if (i4 < 1) {
                int i6 = 0;
                for (int i7 = 1; i6 < i7; i7 = 1) {
                    HslProperty hslProperty2 = new HslProperty();
                    HslFilter hslFilter2 = new HslFilter();
                    hslFilter2.hslProperty = hslProperty2;
                    addFilter(hslFilter2);
                    i6++;
                }
            }
            // Bit 8 is set even when the property list was empty.
            this.flags |= 8;
        }
        if (filterProperty.useLutFilter()) {
            float lookupIntensity = filterProperty.getLookupIntensity();
            // The LUT filter takes the lookup intensity and the given bitmap, which is null when
            // called through create.
            StringResolver stringResolver = new StringResolver(lookupIntensity, 2);
            stringResolver.setBitmap(bitmap);
            addFilter(stringResolver);
        }
        if (filterProperty.needSharpenFilter() || (i & 1) > 0) {
            addFilter(new MaskFilter());
        }
        if (filterProperty.hasAlpha() || (i & 256) > 0) {
            float alpha = filterProperty.getAlpha();
            addFilter(new AlphaFilter(alpha));
        }
        if (filterProperty.needAlphaBlendFilter() || (i & 4) > 0) {
            // Strength is the complement of the blend alpha: a blend alpha of 0.25 gives 0.75.
            float blendAlpha = 1.0f - filterProperty.getBlendAlpha();
            addFilter(new DefaultStrengthFilter(CommonHelper.decodeString("", ""), blendAlpha));
        }
        if (filterProperty.needToneCurveFilter() || (i & 512) > 0) {
            addFilter(new ToneCurveFilter());
        }
        // When no stage was added, a single DefaultFilterParams keeps the chain from being empty.
        if (this.filters.size() == 0) {
            addFilter(new DefaultFilterParams());
            CommonHelper.decodeString("", "");
            CommonHelper.decodeString("", "");
        }
        // Values are pushed only after every filter exists, so the region filters can be given
        // their positions in the final list.
        updateFromProperty(filterProperty);
    }

    /**
     * The base mask is 3 (sharpen and tool filter), or 11 when z also forces HSL; extra bits in i
     * are ORed in. Example: z true and i 512 give 523.
     */
    public final void buildWithFlags(FilterProperty filterProperty, Bitmap bitmap, boolean z, int i) {
        int i2 = z ? 11 : 3;
        if (i != 0) {
            i2 |= i;
        }
        buildChain(filterProperty, i2, bitmap);
    }

    public final boolean matchesProperty(FilterProperty filterProperty) {
        boolean z;
        int computeFlags = computeFlags(filterProperty);
        int i = this.flags;
        boolean z3 = false;
        // Masking with -17 drops bit 16; every other bit the property needs must be present in
        // flags, and extra bits are allowed. The region filter counts must equal the list sizes
        // whatever the flags are.
        if ((computeFlags & i & (-17)) == (computeFlags & (-17)) && this.adjustFilters.size() == filterProperty.getAdjust().size() && this.sharpenFilters.size() == filterProperty.getSharpens().size()) {
            if ((this.flags & 8) != 0) {
                z = true;
            } else {
                z = false;
            }
            boolean needHSLFilter = filterProperty.needHSLFilter();
            if (z || needHSLFilter) {
                // A chain with HSL never matches a property without it, and the reverse is also
                // true.
                if (z != needHSLFilter) {
                    return false;
                }
                List<HslProperty> hslPropertyList = filterProperty.getHslPropertyList();
                // The HSL filter count must equal the list size, or 1 for an empty list: three
                // properties need three filters.
                int max = Math.max(hslPropertyList.isEmpty() ? 0 : hslPropertyList.size(), 1);
                if (this.hslFilterCount != max) {
                    return false;
                }
            }
            return true;
        }
        return z3;
    }

    /**
     * With more than one property, the HSL filters are collected from keys 16 and up, and only
     * non-default properties are handed out in order. Example: for properties [default, B, C] and
     * three filters, B goes to the first filter, C to the second, and the third is left unchanged;
     * more non-default properties than filters returns false. With zero or one property, the
     * key-16 filter gets the single item or getHslProperty(). The result tells whether any HSL
     * filter was added.
     */
    public final boolean updateHslFilters(FilterProperty filterProperty) {
        if (filterProperty == null) {
            return false;
        }
        List<HslProperty> hslPropertyList = filterProperty.getHslPropertyList();
        int size = hslPropertyList.size();
        if (size > 1) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < this.hslFilterCount; i++) {
                GlFilter filter = this.filtersByType.get(16 + i);
                if (filter instanceof HslFilter) {
                    arrayList.add((HslFilter) filter);
                }
            }
            // non-default properties go to the HSL filters in order
            int i2 = 0;
            for (int i3 = 0; i3 < size; i3++) {
                if (!hslPropertyList.get(i3).isDefault()) {
                    if (i2 >= arrayList.size()) {
                        return false;
                    }
                    ((HslFilter) arrayList.get(i2)).setHslProperty(hslPropertyList.get(i3));
                    i2++;
                }
            }
            return true;
        }
        GlFilter filter2 = this.filtersByType.get(16);
        if (filter2 instanceof HslFilter) {
            HslFilter hslFilter3 = (HslFilter) filter2;
            if (size == 1) {
                hslFilter3.setHslProperty(hslPropertyList.get(0));
            } else {
                hslFilter3.setHslProperty(filterProperty.getHslProperty());
            }
        }
        if ((this.flags & 16) != 0) {
            return true;
        }
        return false;
    }

    public final void updateFromProperty(FilterProperty filterProperty) {
        AlphaFilter alphaFilter;
        updateSharpenFilter(filterProperty);
        updateHslFilters(filterProperty);
        StringResolver stringResolver = (StringResolver) getFilter(128);
        if (stringResolver != null) {
            stringResolver.intensity = filterProperty.getLookupIntensity();
            stringResolver.setFloat(stringResolver.intensity, stringResolver.intensityLocation);
        }
        updateGrainFilter(filterProperty);
        if ((this.flags & 256) == 256 && (alphaFilter = (AlphaFilter) getFilter(256)) != null) {
            alphaFilter.alpha = filterProperty.getAlpha();
            alphaFilter.setFloat(alphaFilter.alpha, alphaFilter.alphaLocation);
        }
        ToneCurveFilter toneCurveFilter = (ToneCurveFilter) getFilter(512);
        if (toneCurveFilter != null) {
            // The curve is disabled and its uniform zeroed first; when the property has no curve
            // value, it stays that way.
            toneCurveFilter.enabled = false;
            toneCurveFilter.setFloat(0.0f, toneCurveFilter.curveLocation);
            ToneCurveValue toneCurveValue = filterProperty.getToneCurveValue();
            if (toneCurveValue != null) {
                toneCurveFilter.setCurvePoints(toneCurveValue.getAllPoints(), toneCurveValue.getRedPoints(), toneCurveValue.getGreenPoints(), toneCurveValue.getBluePoints());
            }
        }
        DefaultStrengthFilter defaultStrengthFilter = (DefaultStrengthFilter) getFilter(4);
        if (defaultStrengthFilter != null) {
            defaultStrengthFilter.strength = 1.0f - filterProperty.getBlendAlpha();
            defaultStrengthFilter.setFloat(defaultStrengthFilter.strength, defaultStrengthFilter.strengthLocation);
        }
        if ((this.flags & 1024) == 1024) {
            List<FixRangeProperty> adjust = filterProperty.getAdjust();
            if (!adjust.isEmpty()) {
                try {
                    // The loop is bounded by both sizes, so extra ranges or extra filters are
                    // ignored. One exception stops all remaining ranges.
                    for (int i = 0; i < adjust.size() && i < this.adjustFilters.size(); i++) {
                        applyAdjustRange((RetouchFilter) this.adjustFilters.get(i), adjust.get(i));
                    }
                } catch (Throwable unused) {
                }
            }
        }
        if ((this.flags & 2048) == 2048) {
            List<FixRangeProperty> sharpens = filterProperty.getSharpens();
            if (!sharpens.isEmpty()) {
                // Here the try is inside the loop, so a failure skips only that one range.
                for (int i2 = 0; i2 < sharpens.size() && i2 < this.sharpenFilters.size(); i2++) {
                    try {
                        applySharpenRange((TwoPassOffsetFilter) this.sharpenFilters.get(i2), sharpens.get(i2));
                    } catch (Throwable unused2) {
                    }
                }
            }
        }
        ArrayList arrayList = this.filters;
        int size = arrayList.size();
        // Each region filter gets the total filter count and its own index, counting padding and
        // every other filter: in a 4-filter list, a retouch filter at index 2 gets (4, 2).
        if (size > 0 && (!this.adjustFilters.isEmpty() || !this.sharpenFilters.isEmpty())) {
            int i3 = -1;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                GlFilter glFilter = (GlFilter) it.next();
                i3++;
                if (glFilter instanceof RetouchFilter) {
                    ((RetouchFilter) glFilter).setFlip(size, i3, false);
                } else if (glFilter instanceof TwoPassOffsetFilter) {
                    ((TwoPassOffsetFilter) glFilter).chooseOffsets(size, i3);
                }
            }
        }
    }

    public final void updateSharpenFilter(FilterProperty filterProperty) {
        // Acts only when a MaskFilter is registered under key 1, and copies the sharpen strength
        // into its uniform.
        GlFilter filter = getFilter(1);
        if (filter instanceof MaskFilter) {
            MaskFilter mainThreadRunner = (MaskFilter) filter;
            mainThreadRunner.strength = filterProperty.getSharpen();
            mainThreadRunner.setFloat(mainThreadRunner.strength, mainThreadRunner.strengthLocation);
        } else if (filter instanceof MaskFilter) {
            MaskFilter maskFilter = (MaskFilter) filter;
            maskFilter.strength = filterProperty.getSharpen();
            maskFilter.setFloat(maskFilter.strength, maskFilter.strengthLocation);
        }
    }
}

/*
 * Stores the slider positions for thirteen image adjustments as plain ints, read and written
 * through matching getters and setters. Brightness, contrast, exposure and saturation start at an
 * explicit 0, and the other fields take Java's default of 0, so a new instance has every
 * adjustment at zero. clone returns a typed copy that shares no state with the source.
 */
package jp.co.cyberagent.android.gpuimage.entity;

import java.io.Serializable;

public class FilterProgress implements Cloneable, Serializable {
    /**
     * The class never bounds or scales these values, so their range is set by whoever writes them.
     */
    private int brightnessProgress = 0;
    private int contrastProgress = 0;
    private int exposureProgress = 0;
    /**
     * This and the later fields without initializers start at 0 by Java's default, the same as the
     * explicit zeros above.
     */
    private int fadeProgress;
    private int grainProgress;
    private int highlightsProgress;
    private int hueAdjustProgress;
    private int lightAlphaProgress;
    private int saturationProgress = 0;
    private int shadowsProgress;
    private int sharpenProgress;
    private int vignetteProgress;
    private int warmthProgress;

    public int getBrightnessProgress() {
        return this.brightnessProgress;
    }

    public int getContrastProgress() {
        return this.contrastProgress;
    }

    public int getExposureProgress() {
        return this.exposureProgress;
    }

    public int getFadeProgress() {
        return this.fadeProgress;
    }

    public int getGrainProgress() {
        return this.grainProgress;
    }

    public int getHighlightsProgress() {
        return this.highlightsProgress;
    }

    public int getHueAdjustProgress() {
        return this.hueAdjustProgress;
    }

    public int getLightAlphaProgress() {
        return this.lightAlphaProgress;
    }

    public int getSaturationProgress() {
        return this.saturationProgress;
    }

    public int getShadowsProgress() {
        return this.shadowsProgress;
    }

    public int getSharpenProgress() {
        return this.sharpenProgress;
    }

    public int getVignetteProgress() {
        return this.vignetteProgress;
    }

    public int getWarmthProgress() {
        return this.warmthProgress;
    }

    /**
     * Stores the value as given with no clamping, so a negative or oversized value comes back
     * unchanged from getBrightnessProgress.
     */
    public void setBrightnessProgress(int i) {
        this.brightnessProgress = i;
    }

    public void setContrastProgress(int i) {
        this.contrastProgress = i;
    }

    public void setExposureProgress(int i) {
        this.exposureProgress = i;
    }

    public void setFadeProgress(int i) {
        this.fadeProgress = i;
    }

    public void setGrainProgress(int i) {
        this.grainProgress = i;
    }

    public void setHighlightsProgress(int i) {
        this.highlightsProgress = i;
    }

    public void setHueAdjustProgress(int i) {
        this.hueAdjustProgress = i;
    }

    public void setLightAlphaProgress(int i) {
        this.lightAlphaProgress = i;
    }

    public void setSaturationProgress(int i) {
        this.saturationProgress = i;
    }

    public void setShadowsProgress(int i) {
        this.shadowsProgress = i;
    }

    public void setSharpenProgress(int i) {
        this.sharpenProgress = i;
    }

    public void setVignetteProgress(int i) {
        this.vignetteProgress = i;
    }

    public void setWarmthProgress(int i) {
        this.warmthProgress = i;
    }

    /**
     * The covariant return type lets callers use the copy without a cast. The class implements
     * Cloneable, so super.clone does not throw, but the exception stays in the signature.
     */
    public FilterProgress clone() throws CloneNotSupportedException {
        // super.clone already copies all thirteen int fields; the setter calls below assign those
        // same values, so the copy matches the source field for field.
        FilterProgress filterProgress = (FilterProgress) super.clone();
        filterProgress.setBrightnessProgress(this.brightnessProgress);
        filterProgress.setExposureProgress(this.exposureProgress);
        filterProgress.setContrastProgress(this.contrastProgress);
        filterProgress.setSaturationProgress(this.saturationProgress);
        filterProgress.setLightAlphaProgress(this.lightAlphaProgress);
        filterProgress.setWarmthProgress(this.warmthProgress);
        filterProgress.setFadeProgress(this.fadeProgress);
        filterProgress.setHighlightsProgress(this.highlightsProgress);
        filterProgress.setShadowsProgress(this.shadowsProgress);
        filterProgress.setVignetteProgress(this.vignetteProgress);
        filterProgress.setGrainProgress(this.grainProgress);
        filterProgress.setSharpenProgress(this.sharpenProgress);
        filterProgress.setHueAdjustProgress(this.hueAdjustProgress);
        // Every field is a primitive, so later setter calls on either the copy or the source leave
        // the other unchanged.
        return filterProgress;
    }
}

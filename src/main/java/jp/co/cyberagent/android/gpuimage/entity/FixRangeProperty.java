/*
 * Holds one set of image adjustment values, such as brightness, contrast and sharpen, each a float
 * paired with an int progress. It also holds a fix area given by a center x/y, a radius and a
 * range. Instances are compared against neutral settings or against each other within a fixed
 * tolerance, not by exact float equality. equals and equalsContainArrange differ in whether the
 * fix area takes part. Getters and setters only read and store fields, and clone copies every
 * field by hand into a fresh instance.
 */
package jp.co.cyberagent.android.gpuimage.entity;

import app.dispatch10.DispatchAdapter;

import com.applovin.impl.FormatCallbacks;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.io.Serializable;

public class FixRangeProperty implements Cloneable, Serializable {
    /**
     * Carries only the constructor defaults, so isDefault() returns true for it as long as none of
     * its setters are called.
     */
    public static final FixRangeProperty ORIGINAL = new FixRangeProperty();
    /**
     * Tolerance for every float comparison in this class: two values count as equal when they
     * differ by less than 0.0005, so a contrast of 1.0004 still counts as the neutral 1 while
     * 1.0006 does not.
     */
    public static final float CHECK_THRESHOLD = 0.0005f;
    /**
     * filterId and effectId are copied by clone and printed by toString but take no part in
     * isDefault, equals or equalsContainArrange.
     */
    private int filterId;
    private int effectId;
    private float brightness;
    private int brightnessProgress;
    private float exposure;
    private int exposureProgress;
    private float contrast;
    private int contrastProgress;
    private float hue;
    private int hueProgress;
    private float saturation;
    private int saturationProgress;
    private float warmth;
    private int warmthProgress;
    private float shadow;
    private int shadowProgress;
    private float highlights;
    private int highlightsProgress;
    private float sharpen;
    private int sharpenProgress;
    /**
     * isNeedApply and isDefaultOnlySharpen read fixRange, while isDefault reads fixRangeProgress,
     * which must stay at its default of 50 for a default result.
     */
    private float fixRange;
    private int fixRangeProgress;
    private float fixCenterX;
    private float fixCenterY;
    private float fixRadius;
    private float aspectRatio;


    /**
     * symmetryFixCenterY, like aspectRatio, is copied by clone but left out of toString and out of
     * every comparison.
     */
    private float symmetryFixCenterY;
    private long updateTime;
    private long addTime;

    /**
     * Sets the neutral values that the isDefault checks expect: 1 for contrast, saturation, shadow
     * and highlights, and 50 for fixRangeProgress. Every other number stays at Java's default of
     * 0. aspectRatio starts at 1 but no check reads it.
     */
    public FixRangeProperty() {
        this.filterId = 0;
        this.effectId = 0;
        this.contrast = 1f;
        this.saturation = 1f;
        this.shadow = 1f;
        this.highlights = 1f;
        this.fixRangeProgress = 50;
        this.aspectRatio = 1f;
    }

    public long getAddTime() {
        return addTime;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public float getBrightness() {
        return brightness;
    }

    public int getBrightnessProgress() {
        return brightnessProgress;
    }

    public float getContrast() {
        return contrast;
    }

    public int getContrastProgress() {
        return contrastProgress;
    }

    public float getExposure() {
        return exposure;
    }

    public int getExposureProgress() {
        return exposureProgress;
    }

    public float getFixCenterX() {
        return fixCenterX;
    }

    public float getFixCenterY() {
        return fixCenterY;
    }

    public float getFixRadius() {
        return fixRadius;
    }

    public float getFixRange() {
        return fixRange;
    }

    public int getFixRangeProgress() {
        return fixRangeProgress;
    }

    public float getHighlights() {
        return highlights;
    }

    public int getHighlightsProgress() {
        return highlightsProgress;
    }

    public float getHue() {
        return hue;
    }

    public int getHueProgress() {
        return hueProgress;
    }

    public float getSaturation() {
        return saturation;
    }

    public int getSaturationProgress() {
        return saturationProgress;
    }

    public float getShadow() {
        return shadow;
    }

    public int getShadowProgress() {
        return shadowProgress;
    }

    public float getSharpen() {
        return sharpen;
    }

    public int getSharpenProgress() {
        return sharpenProgress;
    }

    public float getSymmetryFixCenterY() {
        return symmetryFixCenterY;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public float getWarmth() {
        return warmth;
    }

    public int getWarmthProgress() {
        return warmthProgress;
    }

    /**
     * Returns true only when brightness, exposure, hue, warmth and sharpen are within
     * CHECK_THRESHOLD of 0, contrast, highlights, shadow and saturation are within it of 1, and
     * fixRangeProgress is exactly 50. fixRange itself need not be 0. The early return covers
     * fixRange near 0 with a progress other than 50. Example: brightness 0.0003 with all else at
     * defaults gives true, but brightness 0.001 gives false.
     */
    public boolean isDefault() {
        if ((Math.abs(fixRange) < CHECK_THRESHOLD) && fixRangeProgress != 50) {
            return false;
        }
        return Math.abs(brightness) < CHECK_THRESHOLD && Math.abs(exposure) < CHECK_THRESHOLD && Math.abs(1 - contrast) < CHECK_THRESHOLD &&
                Math.abs(1 - highlights) < CHECK_THRESHOLD && Math.abs(1 - shadow) < CHECK_THRESHOLD && Math.abs(1 - saturation) < CHECK_THRESHOLD &&
                Math.abs(hue) < CHECK_THRESHOLD && Math.abs(warmth) < CHECK_THRESHOLD && Math.abs(sharpen) < CHECK_THRESHOLD && fixRangeProgress == 50;
    }

    /**
     * Returns true only when fixRange is at least CHECK_THRESHOLD away from 0, every other
     * adjustment value is neutral as in isDefault, and sharpen is more than CHECK_THRESHOLD away
     * from 0. fixRangeProgress is not read. Example: fixRange 0.3 and sharpen 0.2 with the rest at
     * defaults gives true, but the same with sharpen 0 gives false.
     */
    public boolean isDefaultOnlySharpen() {
        if ((Math.abs(fixRange) < CHECK_THRESHOLD)) {
            return false;
        }
        return Math.abs(brightness) < CHECK_THRESHOLD && Math.abs(exposure) < CHECK_THRESHOLD && Math.abs(1 - contrast) < CHECK_THRESHOLD &&
                Math.abs(1 - highlights) < CHECK_THRESHOLD && Math.abs(1 - shadow) < CHECK_THRESHOLD && Math.abs(1 - saturation) < CHECK_THRESHOLD &&
                Math.abs(hue) < CHECK_THRESHOLD && Math.abs(warmth) < CHECK_THRESHOLD && Math.abs(sharpen) > CHECK_THRESHOLD;
    }

    /**
     * Tests the signed value, not its magnitude. fixRange 0.001 returns true, while 0 or any
     * negative value such as -0.5 returns false.
     */
    public boolean isNeedApply() {
        return !(fixRange < CHECK_THRESHOLD);
    }

    /**
     * Uses the shared tolerance, so a sharpen of 0.0004 counts as unset.
     */
    public boolean isSharpenDefault() {
        return Math.abs(sharpen) < CHECK_THRESHOLD;
    }

    /**
     * Every setter stores its value as given, with no range check, so the caller must keep each
     * float consistent with its progress int.
     */
    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightnessProgress(int brightnessProgress) {
        this.brightnessProgress = brightnessProgress;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setContrastProgress(int contrastProgress) {
        this.contrastProgress = contrastProgress;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public void setExposureProgress(int exposureProgress) {
        this.exposureProgress = exposureProgress;
    }

    public void setFixCenterX(float fixCenterX) {
        this.fixCenterX = fixCenterX;
    }

    public void setFixCenterY(float fixCenterY) {
        this.fixCenterY = fixCenterY;
    }

    public void setFixRadius(float fixRadius) {
        this.fixRadius = fixRadius;
    }

    public void setFixRange(float fixRange) {
        this.fixRange = fixRange;
    }

    public void setFixRangeProgress(int fixRangeProgress) {
        this.fixRangeProgress = fixRangeProgress;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    public void setHighlightsProgress(int highlightsProgress) {
        this.highlightsProgress = highlightsProgress;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public void setHueProgress(int hueProgress) {
        this.hueProgress = hueProgress;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturationProgress(int saturationProgress) {
        this.saturationProgress = saturationProgress;
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }

    public void setShadowProgress(int shadowProgress) {
        this.shadowProgress = shadowProgress;
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
    }

    public void setSharpenProgress(int sharpenProgress) {
        this.sharpenProgress = sharpenProgress;
    }

    public void setSymmetryFixCenterY(float symmetryFixCenterY) {
        this.symmetryFixCenterY = symmetryFixCenterY;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWarmth(float warmth) {
        this.warmth = warmth;
    }

    public void setWarmthProgress(int warmthProgress) {
        this.warmthProgress = warmthProgress;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(CommonHelper.combine("", ""));
        DispatchAdapter.appendWithPrefix(sb, this.filterId, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.effectId, "", "");
        FormatCallbacks.appendLabeled(sb, this.brightness, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.brightnessProgress, "", "");
        FormatCallbacks.appendLabeled(sb, this.exposure, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.exposureProgress, "", "");
        FormatCallbacks.appendLabeled(sb, this.contrast, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.contrastProgress, "", "");
        FormatCallbacks.appendLabeled(sb, this.hue, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.hueProgress, "", "");
        FormatCallbacks.appendLabeled(sb, this.saturation, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.saturationProgress, "", "");
        FormatCallbacks.appendLabeled(sb, this.warmth, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.warmthProgress, "", "");
        FormatCallbacks.appendLabeled(sb, this.shadow, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.shadowProgress, "", "");

        FormatCallbacks.appendLabeled(sb, this.highlights, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.highlightsProgress, "", "");
        FormatCallbacks.appendLabeled(sb, this.sharpen, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.sharpenProgress, "", "");
        FormatCallbacks.appendLabeled(sb, this.fixRange, "", "");
        DispatchAdapter.appendWithPrefix(sb, this.fixRangeProgress, "", "");
        FormatCallbacks.appendLabeled(sb, this.fixCenterX, "", "");
        FormatCallbacks.appendLabeled(sb, this.fixCenterY, "", "");
        FormatCallbacks.appendLabeled(sb, this.fixRadius, "", "");
        sb.append(this.addTime);
        sb.append(CommonHelper.combine("", ""));
        sb.append(this.updateTime);
        sb.append('}');
        return sb.toString();
    }
    @Override
    public FixRangeProperty clone() throws CloneNotSupportedException {
        FixRangeProperty fixRangeProperty = new FixRangeProperty();
        fixRangeProperty.filterId = this.filterId;
        fixRangeProperty.effectId = this.effectId;
        fixRangeProperty.brightness = this.brightness;
        fixRangeProperty.brightnessProgress = this.brightnessProgress;
        fixRangeProperty.exposure = this.exposure;
        fixRangeProperty.exposureProgress = this.exposureProgress;
        fixRangeProperty.contrast = this.contrast;
        fixRangeProperty.contrastProgress = this.contrastProgress;
        fixRangeProperty.hue = this.hue;
        fixRangeProperty.hueProgress = this.hueProgress;
        fixRangeProperty.saturation = this.saturation;
        fixRangeProperty.saturationProgress = this.saturationProgress;
        fixRangeProperty.warmth = this.warmth;
        fixRangeProperty.warmthProgress = this.warmthProgress;
        fixRangeProperty.shadow = this.shadow;
        fixRangeProperty.shadowProgress = this.shadowProgress;
        fixRangeProperty.highlights = this.highlights;
        fixRangeProperty.highlightsProgress = this.highlightsProgress;
        fixRangeProperty.sharpen = this.sharpen;
        fixRangeProperty.sharpenProgress = this.sharpenProgress;
        fixRangeProperty.fixRange = this.fixRange;
        fixRangeProperty.fixRangeProgress = this.fixRangeProgress;
        fixRangeProperty.fixCenterX = this.fixCenterX;
        fixRangeProperty.fixCenterY = this.fixCenterY;
        fixRangeProperty.fixRadius = this.fixRadius;
        fixRangeProperty.aspectRatio = this.aspectRatio;
        fixRangeProperty.symmetryFixCenterY = this.symmetryFixCenterY;
        fixRangeProperty.updateTime = this.updateTime;
        fixRangeProperty.addTime = this.addTime;
        return fixRangeProperty;
    }
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof FixRangeProperty) {
            FixRangeProperty fixRangeProperty = (FixRangeProperty) obj;
            return (Math.abs(this.brightness - fixRangeProperty.brightness) < CHECK_THRESHOLD) && (Math.abs(this.exposure - fixRangeProperty.exposure) < CHECK_THRESHOLD) && (Math.abs(this.contrast - fixRangeProperty.contrast) < CHECK_THRESHOLD) &&
                    (Math.abs(this.hue - fixRangeProperty.hue) < CHECK_THRESHOLD) && (Math.abs(this.saturation - fixRangeProperty.saturation) < CHECK_THRESHOLD) && (Math.abs(this.warmth - fixRangeProperty.warmth) < CHECK_THRESHOLD)
                    && (Math.abs(this.shadow - fixRangeProperty.shadow) < CHECK_THRESHOLD) && (Math.abs(this.highlights - fixRangeProperty.highlights) < CHECK_THRESHOLD) &&
                    (Math.abs(this.sharpen - fixRangeProperty.sharpen) < CHECK_THRESHOLD);
        }
        return false;
    }
    /**
     * Makes the same nine checks as equals, plus fixRange, fixCenterX and fixCenterY. fixRadius,
     * aspectRatio, the progress ints and the times are still ignored. Example: two instances that
     * differ only by 0.01 in fixCenterX are equal under equals but not here.
     */
    public boolean equalsContainArrange(Object obj) {
        if (obj == null || !(obj instanceof FixRangeProperty)) {
            return false;
        }
        FixRangeProperty property = (FixRangeProperty) obj;
        return Math.abs(brightness - property.brightness) < CHECK_THRESHOLD && Math.abs(exposure - property.exposure) < CHECK_THRESHOLD
                && Math.abs(contrast - property.contrast) < CHECK_THRESHOLD && Math.abs(hue - property.hue) < CHECK_THRESHOLD
                && Math.abs(saturation - property.saturation) < CHECK_THRESHOLD && Math.abs(warmth - property.warmth) < CHECK_THRESHOLD
                && Math.abs(shadow - property.shadow) < CHECK_THRESHOLD && Math.abs(highlights - property.highlights) < CHECK_THRESHOLD
                && Math.abs(sharpen - property.sharpen) < CHECK_THRESHOLD && Math.abs(fixRange - property.fixRange) < CHECK_THRESHOLD
                && Math.abs(fixCenterY - property.fixCenterY) < CHECK_THRESHOLD && Math.abs(fixCenterX - property.fixCenterX) < CHECK_THRESHOLD;
    }
}

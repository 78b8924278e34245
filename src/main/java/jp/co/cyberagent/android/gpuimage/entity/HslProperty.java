/*
 * Holds per-hue HSL adjustments for eight colour ranges, red through magenta. Each range is a
 * three-float triple whose default {0, 1, 1} counts as no change, and each also has a display
 * colour; the class adds start/end triples, hue bounds and flags. Setters store the caller's
 * arrays by reference, while updateProperty copies values into the arrays this object already
 * owns, so anyone holding those arrays sees the new values. equals and isDefault look only at the
 * eight range triples, with a tolerance of 0.0002 per component. clone gives the copy its own
 * arrays, so writing into one object's triples leaves the other's alone.
 */
package jp.co.cyberagent.android.gpuimage.entity;

import android.graphics.Color;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.io.Serializable;
import java.util.Arrays;

public class HslProperty implements Serializable, Cloneable {
    /**
     * These are the values isIdentityHsl and isDefault treat as unchanged. Every field below
     * starts as a clone of this array, so writing into it would change the starting values of
     * instances created afterwards.
     */
    public static final float[] defaultHsl = {0.0f, 1.0f, 1.0f};
    // Each channel gets its own copy so updateProperty() never writes into the shared default.
    private float[] mRedHsl = defaultHsl.clone(), mOrangeHsl = defaultHsl.clone(), mYellowHsl = defaultHsl.clone();
    private float[] mGreenHsl = defaultHsl.clone(), mCyanHsl = defaultHsl.clone(), mBlueHsl = defaultHsl.clone(), mPurpleHsl = defaultHsl.clone(), mMagentaHsl = defaultHsl.clone();
    /**
     * Each range colour is parsed when the object is constructed, using Color.parseColor on a
     * string returned by CommonHelper.decodeString. parseColor throws IllegalArgumentException for
     * a string it cannot read, and that would make construction fail.
     */
    private int redColor = Color.parseColor(CommonHelper.decodeString("", ""));
    private int orangeColor = Color.parseColor(CommonHelper.decodeString("", ""));
    private int yellowColor = Color.parseColor(CommonHelper.decodeString("", ""));
    private int greenColor = Color.parseColor(CommonHelper.decodeString("", ""));
    private int cyanColor = Color.parseColor(CommonHelper.decodeString("", ""));
    private int blueColor = Color.parseColor(CommonHelper.decodeString("", ""));
    private int purpleColor = Color.parseColor(CommonHelper.decodeString("", ""));
    private int magentaColor = Color.parseColor(CommonHelper.decodeString("", ""));
    private int endColor;
    /**
     * updateProperty does not touch this flag, so copying settings from another instance keeps it.
     * clone carries it over through super.clone.
     */
    private boolean isAddNew = false;
    /**
     * updateProperty and clone copy mEndHsl and mStartHsl, but equals, isDefault and toString
     * ignore them.
     */
    private float[] mEndHsl = defaultHsl.clone();
    private float[] mStartHsl = defaultHsl.clone();
    /**
     * True when the first three components are within 0.0002 of 0, 1 and 1. For example, {0.0001,
     * 1.0, 0.9999} passes, but {0.0, 1.001, 1.0} fails because 0.001 exceeds the tolerance. An
     * array shorter than three throws ArrayIndexOutOfBoundsException, and entries past the third
     * are ignored.
     */
    public static boolean isIdentityHsl(float[] hsl) {
        return Math.abs(hsl[0]) < 0.0002f && Math.abs(hsl[1] - 1.0f) < 0.0002f && Math.abs(hsl[2] - 1.0f) < 0.0002f;
    }

    public HslProperty() {
    }

    /**
     * Compares the first three entries pairwise with the same 0.0002 tolerance, so matching is not
     * transitive: 0.0 matches 0.00015, and 0.00015 matches 0.0003, but 0.0 does not match 0.0003.
     */
    public static boolean isSameHsl(float[] hsl1, float[] hsl2) {
        return Math.abs(hsl1[0] - hsl2[0]) < 0.0002f && Math.abs(hsl1[1] - hsl2[1]) < 0.0002f && Math.abs(hsl1[2] - hsl2[2]) < 0.0002f;
    }

    /**
     * Copies in place, so the destination keeps its identity and anyone holding it sees the new
     * values. When either array is null or the lengths differ, it does nothing and the destination
     * keeps its old values.
     */
    public static void copyHsl(float[] toDst, float[] fromSource) {
        if (fromSource == null || toDst == null || toDst.length != fromSource.length) {
            return;
        }

        for (int i = 0; i < toDst.length; i++) {
            toDst[i] = fromSource[i];
        }
    }

    /**
     * Only the eight range triples are compared, within tolerance. Colours, start/end triples, hue
     * bounds, flags and colorStyle are ignored, so two instances with different display colours
     * can be equal.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof HslProperty)) {
            return false;
        }

        return isSameHsl(mRedHsl, ((HslProperty) o).mRedHsl)
                && isSameHsl(mOrangeHsl, ((HslProperty) o).mOrangeHsl)
                && isSameHsl(mYellowHsl, ((HslProperty) o).mYellowHsl)
                && isSameHsl(mGreenHsl, ((HslProperty) o).mGreenHsl)
                && isSameHsl(mCyanHsl, ((HslProperty) o).mCyanHsl)
                && isSameHsl(mBlueHsl, ((HslProperty) o).mBlueHsl)
                && isSameHsl(mPurpleHsl, ((HslProperty) o).mPurpleHsl)
                && isSameHsl(mMagentaHsl, ((HslProperty) o).mMagentaHsl);
    }

    public int getBlueColor() {
        return blueColor;
    }

    /**
     * Like every HSL getter here, this returns the stored array itself, not a copy, so writing
     * into it changes this object.
     */
    public float[] getBlueHsl() {
        return mBlueHsl;
    }

    public float getColorStyle() {
        return colorStyle;
    }

    public int getCyanColor() {
        return cyanColor;
    }

    public float[] getCyanHsl() {
        return mCyanHsl;
    }

    public int getEndColor() {
        return endColor;
    }

    public float[] getEndHsl() {
        return mEndHsl;
    }

    public int getGreenColor() {
        return greenColor;
    }

    public float[] getGreenHsl() {
        return mGreenHsl;
    }

    public float getHueEndColor() {
        return mHueEndColor;
    }

    public float getHueStartColor() {
        return mHueStartColor;
    }

    public float getIsOtherColor() {
        return mIsOtherColor;
    }

    public int getMagentaColor() {
        return magentaColor;
    }

    public float[] getMagentaHsl() {
        return mMagentaHsl;
    }

    public int getOrangeColor() {
        return orangeColor;
    }

    public float[] getOrangeHsl() {
        return mOrangeHsl;
    }

    public int getPurpleColor() {
        return purpleColor;
    }

    public float[] getPurpleHsl() {
        return mPurpleHsl;
    }

    public int getRedColor() {
        return redColor;
    }

    public float[] getRedHsl() {
        return mRedHsl;
    }

    public float[] getStartHsl() {
        return mStartHsl;
    }

    public int getYellowColor() {
        return yellowColor;
    }

    public float[] getYellowHsl() {
        return mYellowHsl;
    }

    public boolean isAddNew() {
        return isAddNew;
    }

    /**
     * True only when all eight range triples pass isIdentityHsl; the start/end triples, colours
     * and flags are not considered.
     */
    public boolean isDefault() {
        return isIdentityHsl(mRedHsl) && isIdentityHsl(mOrangeHsl) && isIdentityHsl(mYellowHsl) && isIdentityHsl(mGreenHsl) && isIdentityHsl(mCyanHsl) && isIdentityHsl(mBlueHsl) && isIdentityHsl(mPurpleHsl) && isIdentityHsl(mMagentaHsl);
    }

    public boolean isSkipHSL() {
        return skipHSL;
    }

    public void setAddNew(boolean addNew) {
        isAddNew = addNew;
    }

    public void setBlueColor(int color) {
        blueColor = color;
    }

    /**
     * Like every HSL setter here, this stores the caller's array without copying. The caller and
     * this object then share it, and later updateProperty calls write into it.
     */
    public void setBlueHsl(float[] hsl) {
        mBlueHsl = hsl;
    }

    /**
     * This field is public, so callers can set it directly as well as through the setter;
     * updateProperty and clone both carry it over.
     */
    public float colorStyle;
    public void setColorStyle(float style) {
        colorStyle = style;
    }

    public void setCyanColor(int color) {
        cyanColor = color;
    }

    public void setCyanHsl(float[] hsl) {
        mCyanHsl = hsl;
    }

    public void setEndColor(int color) {
        endColor = color;
    }

    public void setGreenColor(int color) {
        greenColor = color;
    }

    public void setGreenHsl(float[] hsl) {
        mGreenHsl = hsl;
    }

    public void setHueEndColor(float hue) {
        mHueEndColor = hue;
    }

    public void setHueStartColor(float hue) {
        mHueStartColor = hue;
    }

    public void setIsOtherColor(float otherColor) {
        mIsOtherColor = otherColor;
    }

    public void setMagentaColor(int color) {
        magentaColor = color;
    }

    public void setMagentaHsl(float[] hsl) {
        mMagentaHsl = hsl;
    }

    public void setOrangeColor(int color) {
        orangeColor = color;
    }

    public void setOrangeHsl(float[] hsl) {
        mOrangeHsl = hsl;
    }

    public void setPurpleColor(int color) {
        purpleColor = color;
    }

    public void setPurpleHsl(float[] hsl) {
        mPurpleHsl = hsl;
    }

    public void setRedColor(int color) {
        redColor = color;
    }

    public void setRedHsl(float[] hsl) {
        mRedHsl = hsl;
    }

    public void setSkipHSL(boolean skip) {
        skipHSL = skip;
    }

    public void setStartHsl(float[] hsl) {
        mStartHsl = hsl;
    }

    public void setYellowColor(int color) {
        yellowColor = color;
    }

    public void setYellowHsl(float[] hsl) {
        mYellowHsl = hsl;
    }

    /**
     * Joins the eight range triples, each rendered by Arrays.toString and preceded by a decoded
     * label string. Colours, the start/end triples and flags are left out.
     */
    public String toString() {
        return CommonHelper.decodeString("", "") + Arrays.toString(mRedHsl) + CommonHelper.decodeString("", "") + Arrays.toString(mOrangeHsl) + CommonHelper.decodeString("", "") + Arrays.toString(mYellowHsl) + CommonHelper.decodeString("", "") + Arrays.toString(mGreenHsl) + CommonHelper.decodeString("", "") + Arrays.toString(mCyanHsl) + CommonHelper.decodeString("", "") + Arrays.toString(mBlueHsl) + CommonHelper.decodeString("", "") + Arrays.toString(mPurpleHsl) + CommonHelper.decodeString("", "") + Arrays.toString(mMagentaHsl);
    }

    /**
     * Copies another instance's state into this one without replacing this object's arrays, so
     * arrays already handed out by getters stay in use and show the new values. A null argument
     * leaves everything unchanged, and isAddNew is never copied.
     */
    public void updateProperty(HslProperty hslProperty) {
        if (hslProperty == null) {
            return;
        }
        // copyHsl skips any pair where the source is null or the lengths differ, and that range
        // then keeps its current values.
        copyHsl(mRedHsl, hslProperty.mRedHsl);
        copyHsl(mOrangeHsl, hslProperty.mOrangeHsl);
        copyHsl(mYellowHsl, hslProperty.mYellowHsl);
        copyHsl(mGreenHsl, hslProperty.mGreenHsl);
        copyHsl(mCyanHsl, hslProperty.mCyanHsl);
        copyHsl(mBlueHsl, hslProperty.mBlueHsl);
        copyHsl(mPurpleHsl, hslProperty.mPurpleHsl);
        copyHsl(mMagentaHsl, hslProperty.mMagentaHsl);
        copyHsl(mEndHsl, hslProperty.mEndHsl);
        copyHsl(mStartHsl, hslProperty.mStartHsl);
        yellowColor = hslProperty.yellowColor;
        redColor = hslProperty.redColor;
        orangeColor = hslProperty.orangeColor;
        greenColor = hslProperty.greenColor;
        cyanColor = hslProperty.cyanColor;
        blueColor = hslProperty.blueColor;
        purpleColor = hslProperty.purpleColor;
        magentaColor = hslProperty.magentaColor;
        endColor = hslProperty.endColor;
        mHueEndColor = hslProperty.mHueEndColor;
        mHueStartColor = hslProperty.mHueStartColor;
        skipHSL = hslProperty.skipHSL;
        mIsOtherColor = hslProperty.mIsOtherColor;
        colorStyle = hslProperty.colorStyle;
    }

    /**
     * These public hue bounds and flags can be read directly or through getters; updateProperty
     * and clone both copy them.
     */
    public float mHueStartColor;
    public float mHueEndColor;
    public float mIsOtherColor;
    public boolean skipHSL;
    /**
     * super.clone copies every field, including colours and isAddNew, but it would leave the
     * arrays shared. Each array is therefore replaced with an Arrays.copyOf copy, so the clone
     * owns its own triples.
     */
    public HslProperty clone() {
        HslProperty r;
        try {
            r = (HslProperty) super.clone();
            r.mBlueHsl = Arrays.copyOf(this.mBlueHsl, this.mBlueHsl.length);
            r.mCyanHsl = Arrays.copyOf(this.mCyanHsl, this.mCyanHsl.length);
            r.mEndHsl = Arrays.copyOf(this.mEndHsl, this.mEndHsl.length);
            r.mGreenHsl = Arrays.copyOf(this.mGreenHsl, this.mGreenHsl.length);
            r.mMagentaHsl = Arrays.copyOf(this.mMagentaHsl, this.mMagentaHsl.length);
            r.mOrangeHsl = Arrays.copyOf(this.mOrangeHsl, this.mOrangeHsl.length);
            r.mPurpleHsl = Arrays.copyOf(this.mPurpleHsl, this.mPurpleHsl.length);
            r.mRedHsl = Arrays.copyOf(this.mRedHsl, this.mRedHsl.length);
            r.mStartHsl = Arrays.copyOf(this.mStartHsl, this.mStartHsl.length);
            r.mYellowHsl = Arrays.copyOf(this.mYellowHsl, this.mYellowHsl.length);
            r.skipHSL = this.skipHSL;
            r.mIsOtherColor = this.mIsOtherColor;
            r.mHueEndColor = this.mHueEndColor;
            r.mHueStartColor = this.mHueStartColor;
            r.colorStyle = this.colorStyle;
            r.mEndHsl = Arrays.copyOf(this.mEndHsl, this.mEndHsl.length);
        } catch (Exception e) {
            // If cloning throws, the result is a fresh instance with default triples and colours,
            // not a copy of this one.
            r = new HslProperty();
        }
        return r;
    }
}

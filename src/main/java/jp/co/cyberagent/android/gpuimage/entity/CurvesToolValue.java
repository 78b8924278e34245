/*
 * Holds four tone curves, one for luminance and one each for red, green and blue, as a single
 * value that can be deep-copied, compared and tested for being unchanged. clone copies every
 * curve, and equals and shouldBeSkipped both check the four curves one by one.
 */
package jp.co.cyberagent.android.gpuimage.entity;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.io.Serializable;

public class CurvesToolValue implements Cloneable, Serializable {
    public CurvesValue luminanceCurve = new CurvesValue();
    public CurvesValue redCurve = new CurvesValue();
    public CurvesValue greenCurve = new CurvesValue();
    public CurvesValue blueCurve = new CurvesValue();

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the references to the curves, so each one is replaced below by
        // its own clone; without this, edits to a copy's curve would change the source too.
        CurvesToolValue curvesToolValue = (CurvesToolValue) super.clone();
        curvesToolValue.redCurve = (CurvesValue) this.redCurve.clone();
        curvesToolValue.greenCurve = (CurvesValue) this.greenCurve.clone();
        curvesToolValue.blueCurve = (CurvesValue) this.blueCurve.clone();
        curvesToolValue.luminanceCurve = (CurvesValue) this.luminanceCurve.clone();
        return curvesToolValue;
    }

    public boolean equals(Object obj) {
        return obj != null && (obj instanceof CurvesToolValue) && this.luminanceCurve.equals(((CurvesToolValue) obj).luminanceCurve) && this.redCurve.equals(((CurvesToolValue) obj).redCurve) && this.greenCurve.equals(((CurvesToolValue) obj).greenCurve) && this.blueCurve.equals(((CurvesToolValue) obj).blueCurve);
    }

    /**
     * Returns true only when all four curves report isDefault; a single changed channel makes it
     * false.
     */
    public boolean shouldBeSkipped() {
        return this.luminanceCurve.isDefault() && this.redCurve.isDefault() && this.greenCurve.isDefault() && this.blueCurve.isDefault();
    }

    @Override
    public String toString() {
        // Joins strings from CommonHelper.decodeString with each curve's own text, in luminance,
        // red, green, blue order, ending with a closing brace.
        return CommonHelper.decodeString("", "") + this.luminanceCurve + CommonHelper.decodeString("", "") + this.redCurve + CommonHelper.decodeString("", "") + this.greenCurve + CommonHelper.decodeString("", "") + this.blueCurve + "}";
    }
}

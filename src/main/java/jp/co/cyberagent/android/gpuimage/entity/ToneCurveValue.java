/*
 * Holds tone-curve control points for a combined curve and for the red, green and blue channels,
 * plus a skip flag. Each curve starts as the straight line from (0,0) to (1,1). The point arrays
 * are transient, so serialization keeps only skipTone, and a deserialized instance has null arrays
 * until clone restores them. Setters ignore null or empty arrays, and clone gives the copy its own
 * arrays.
 */
package jp.co.cyberagent.android.gpuimage.entity;

import android.graphics.PointF;

import java.io.Serializable;
import java.util.Arrays;

public class ToneCurveValue implements Serializable, Cloneable {
    public transient PointF[] allPoints = {new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};
    public transient PointF[] bluePoints = {new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};
    public transient PointF[] greenPoints = {new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};
    public transient PointF[] redPoints = {new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};
    /**
     * Defaults to true and is the only field that gets serialized; equals ignores it.
     */
    private boolean skipTone = true;

    /**
     * Compares the four arrays element by element with Arrays.equals, which also treats two null
     * arrays as equal; skipTone is not compared.
     */
    public boolean equals(Object o) {
        if (!(o instanceof ToneCurveValue)) {
            return false;
        }

        return Arrays.equals(allPoints, ((ToneCurveValue) o).allPoints)
                && Arrays.equals(redPoints, ((ToneCurveValue) o).redPoints)
                && Arrays.equals(greenPoints, ((ToneCurveValue) o).greenPoints)
                && Arrays.equals(bluePoints, ((ToneCurveValue) o).bluePoints);
    }

    public PointF[] getAllPoints() {
        return allPoints;
    }

    public PointF[] getBluePoints() {
        return bluePoints;
    }

    public PointF[] getGreenPoints() {
        return greenPoints;
    }

    public PointF[] getRedPoints() {
        return redPoints;
    }

    public boolean isSkipTone() {
        return skipTone;
    }

    /**
     * A null or empty array is ignored and the previous curve is kept. A non-empty array is stored
     * by reference, not copied.
     */
    public void setAllPoints(PointF[] points) {
        if (points != null && points.length > 0) {
            allPoints = points;
        }
    }

    public void setBluePoints(PointF[] points) {
        if (points != null && points.length > 0) {
            bluePoints = points;
        }
    }

    public void setGreenPoints(PointF[] points) {
        if (points != null && points.length > 0) {
            greenPoints = points;
        }
    }

    public void setRedPoints(PointF[] points) {
        if (points != null && points.length > 0) {
            redPoints = points;
        }
    }

    public void setSkipTone(boolean skip) {
        skipTone = skip;
    }

    /**
     * super.clone copies skipTone and, at first, the same array references as this object.
     */
    public ToneCurveValue clone() {
        ToneCurveValue r;
        try {
            r = (ToneCurveValue) super.clone();
        } catch (CloneNotSupportedException e) {
            r = new ToneCurveValue();
        }
        // Transient point arrays are null after deserialization; restore the identity curves.
        if (allPoints == null) {
            allPoints = new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};
            bluePoints = new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};
            greenPoints = new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};
            redPoints = new PointF[]{new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};
        }

        // Arrays.copyOf gives the copy new arrays that hold the same PointF objects. Adding or
        // replacing points in one object leaves the other alone, but changing a point's x or y in
        // place shows in both.
        r.setAllPoints(Arrays.copyOf(allPoints, allPoints.length));
        r.setBluePoints(Arrays.copyOf(bluePoints, bluePoints.length));
        r.setGreenPoints(Arrays.copyOf(greenPoints, greenPoints.length));
        r.setRedPoints(Arrays.copyOf(redPoints, redPoints.length));
        return r;
    }
}

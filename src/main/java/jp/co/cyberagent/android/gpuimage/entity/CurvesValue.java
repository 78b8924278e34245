/*
 * Each instance holds its own points array. equals, hashCode and isDefault compare contents, and
 * clone copies the array so that edits to a copy stay separate.
 */
package jp.co.cyberagent.android.gpuimage.entity;

import java.io.Serializable;
import java.util.Arrays;

/** One curve of the curves tool: its control points as x,y pairs in 0..1; the straight line (0,0)-(1,1) by default. */
public class CurvesValue implements Cloneable, Serializable {
    private static final float[] IDENTITY = {0.0f, 0.0f, 1.0f, 1.0f};

    /**
     * Copying means that editing points can never change IDENTITY.
     */
    public float[] points = IDENTITY.clone();

    public boolean isDefault() {
        return Arrays.equals(points, IDENTITY);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CurvesValue copy = (CurvesValue) super.clone();
        // super.clone is shallow; without this both curves would share one array.
        copy.points = points.clone();
        return copy;
    }

    public boolean equals(Object obj) {
        return obj instanceof CurvesValue && Arrays.equals(points, ((CurvesValue) obj).points);
    }

    public int hashCode() {
        return Arrays.hashCode(points);
    }

    @Override
    public String toString() {
        return Arrays.toString(points);
    }
}

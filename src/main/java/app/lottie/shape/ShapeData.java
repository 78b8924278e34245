/*
 * Mutable path data made of a start point, a closed flag and an ordered list of cubic curve
 * segments.
 */
package app.lottie.shape;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.model.CubicCurveData;

public final class ShapeData {
    public PointF initialPoint;
    public boolean closed;
    /**
     * The list object is final, but its contents can change; the second constructor adds the given
     * curves into this list, so later changes to the caller's list do not affect it.
     */
    public final ArrayList<CubicCurveData> curves = new ArrayList<>();

    public ShapeData() {

    }

    public ShapeData(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves.addAll(curves);
    }

    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("ShapeData{");
        // No separator follows the count, so an open shape with two curves prints
        // ShapeData{numCurves=2closed=false}.
        buf.append("numCurves=").append(this.curves.size()).append("closed=").append(this.closed);
        buf.append('}');
        return buf.toString();
    }
}

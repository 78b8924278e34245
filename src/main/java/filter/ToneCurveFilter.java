package filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import app.filter.GlFilter;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

/**
 * The tone curve filter: maps each channel through the curve drawn in the curves tool. The four
 * curves (all, red, green, blue) are kept as control points.
 */
public class ToneCurveFilter extends GlFilter {
    public boolean enabled = true;
    public int curveLocation = -1;
    public PointF[] allPoints;
    public PointF[] redPoints;
    public PointF[] greenPoints;
    public PointF[] bluePoints;

    public ToneCurveFilter() {
        super(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""));
    }

    @Override
    public void initProgram() {
        super.initProgram();
        curveLocation = GLES20.glGetUniformLocation(programHandle, CommonHelper.decodeString("", ""));
    }

    public final void setCurvePoints(PointF[] all, PointF[] red, PointF[] green, PointF[] blue) {
        allPoints = all;
        redPoints = red;
        greenPoints = green;
        bluePoints = blue;
    }
}

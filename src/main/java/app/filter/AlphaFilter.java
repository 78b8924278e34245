/*
 * Holds an opacity for a GL filter. Once the program is built it looks up the uniform's location
 * and hands the stored alpha to setFloat.
 */
package app.filter;

import android.opengl.GLES20;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

/** Draws the image at [alpha]. */
public class AlphaFilter extends GlFilter {
    public float alpha;
    public int alphaLocation = -1;

    public AlphaFilter(float alpha) {
        super(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""));
        this.alpha = alpha;
    }

    @Override
    public void initProgram() {
        super.initProgram();
        // This runs after super.initProgram, whose programHandle the lookup reads.
        alphaLocation = GLES20.glGetUniformLocation(programHandle, CommonHelper.decodeString("", ""));
        setFloat(alpha, alphaLocation);
    }
}

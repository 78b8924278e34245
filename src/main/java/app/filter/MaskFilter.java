/*
 * Extends GlFilter with three float uniforms, a strength and an x and y scale, on the parent's
 * program. initProgram must run first, since it resolves the uniform locations that the setters
 * use. The x scale is fixed at 1000 and y is 1000 times height over width, so the pair follows the
 * output's aspect ratio.
 */
package app.filter;

import android.opengl.GLES20;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class MaskFilter extends GlFilter {

    // Decodes the shader sources once at class load; the results are not kept.
    static {
        CommonHelper.decodeString("",
                "");
        CommonHelper.decodeString("",
                "");
    }

    public int scaleXLocation;
    public int scaleYLocation;
    /**
     * Pushed to the shader on each updateMatrixUniform call, so a new value applies from the next
     * call.
     */
    public float strength = 0;
    public int strengthLocation;

    public MaskFilter() {
        super(CommonHelper.decodeString("",
                        ""),
                CommonHelper.decodeString("",
                        ""));
    }

    @Override
    public final void initProgram() {
        super.initProgram();

        strengthLocation = GLES20.glGetUniformLocation(programHandle, CommonHelper.decodeString("",
                ""));
        scaleXLocation = GLES20.glGetUniformLocation(programHandle, CommonHelper.decodeString("", ""));
        scaleYLocation = GLES20.glGetUniformLocation(programHandle, CommonHelper.decodeString("", ""));
    }

    @Override
    public final void updateMatrixUniform() {
        super.updateMatrixUniform();

        setFloat(strength, strengthLocation);

        // Skips the scales until a size is known, avoiding a division by a zero width.
        if (outputWidth > 0 && outputHeight > 0) {
            setFloat(1000f, scaleXLocation);
            // For a 1080x1920 output this is 1000 / 1080 * 1920, about 1777.8.
            setFloat(1000f / outputWidth * outputHeight, scaleYLocation);
        }
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        // Kept so that later updateMatrixUniform calls recompute the same scales.
        outputWidth = width;
        outputHeight = height;

        setFloat(1000f, scaleXLocation);
        setFloat(1000f / width * height, scaleYLocation);
    }
}

/*
 * Applies an HSL colour adjustment in OpenGL ES: it holds an HslProperty and pushes its values
 * into shader uniforms. initProgram looks up every uniform location once the superclass has built
 * the program. setHslProperty stores the property and uploads ten vec3 values and four floats.
 * updateMatrixUniform uploads the stored property again each time the superclass updates its
 * matrices. The location fields hold Java's default 0 until initProgram runs, so initProgram must
 * come first for uploads to reach the intended uniforms.
 */
package app.filter;

import android.opengl.GLES20;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import jp.co.cyberagent.android.gpuimage.entity.HslProperty;

public final class HslFilter extends GlFilter {

    public int blueHslLocation;
    public int colorStyleLocation;
    public int cyanHslLocation;
    public int endHslLocation;
    public int greenHslLocation;
    /**
     * The default instance gives updateMatrixUniform something to upload before any setter call.
     */
    public HslProperty hslProperty = new HslProperty();
    public int hueEndColorLocation;
    public int hueStartColorLocation;
    public int isOtherColorLocation;
    public int magentaHslLocation;
    public int orangeHslLocation;
    public int purpleHslLocation;
    public int redHslLocation;
    public int startHslLocation;
    /**
     * Static, so it is built once at class load and is passed as the second superclass constructor
     * argument.
     */
    public static final String shaderSource = CommonHelper.decodeString("", "");
    public int yellowHslLocation;

    /**
     * Only the reference is kept, so later changes to the same object reach the shader on the next
     * updateMatrixUniform.
     */
    public final void setHslProperty(HslProperty hslProperty) {
        this.hslProperty = hslProperty;
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        hslProperty.toString();
        setFloatVec3(this.redHslLocation, hslProperty.getRedHsl());
        setFloatVec3(this.orangeHslLocation, hslProperty.getOrangeHsl());
        setFloatVec3(this.yellowHslLocation, hslProperty.getYellowHsl());
        setFloatVec3(this.greenHslLocation, hslProperty.getGreenHsl());
        setFloatVec3(this.cyanHslLocation, hslProperty.getCyanHsl());
        setFloatVec3(this.blueHslLocation, hslProperty.getBlueHsl());
        setFloatVec3(this.purpleHslLocation, hslProperty.getPurpleHsl());
        setFloatVec3(this.magentaHslLocation, hslProperty.getMagentaHsl());
        setFloatVec3(this.startHslLocation, hslProperty.getStartHsl());
        setFloatVec3(this.endHslLocation, hslProperty.getEndHsl());
        // setFloat takes the value first and the location second, the reverse of setFloatVec3's
        // order; swapping them would upload to the wrong uniform.
        setFloat(hslProperty.getHueStartColor(), this.hueStartColorLocation);
        setFloat(hslProperty.getHueEndColor(), this.hueEndColorLocation);
        setFloat(hslProperty.getIsOtherColor(), this.isOtherColorLocation);
        setFloat(hslProperty.getColorStyle(), this.colorStyleLocation);
    }

    public HslFilter() {
        super(CommonHelper.decodeString("", ""), shaderSource);
    }

    @Override
    public final void initProgram() {
        // The superclass must run first so that programHandle names the linked program before the
        // lookups.
        super.initProgram();
        // glGetUniformLocation returns -1 for a name that is not an active uniform, and GL
        // silently ignores uploads to -1.
        this.redHslLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.orangeHslLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.yellowHslLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.greenHslLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.cyanHslLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.blueHslLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.purpleHslLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.magentaHslLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.startHslLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.endHslLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.hueStartColorLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.hueEndColorLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.isOtherColorLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.colorStyleLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
    }

    @Override
    public final void updateMatrixUniform() {
        super.updateMatrixUniform();
        // Re-sending the held property keeps the uniforms in step with whatever that object holds
        // now.
        setHslProperty(this.hslProperty);
    }
}

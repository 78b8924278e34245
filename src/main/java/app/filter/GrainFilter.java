/*
 * Holds the settings for an OpenGL shader program that adjusts photos: exposure, contrast,
 * saturation, warmth, gamma, sharpness, highlights, shadows, grain, vignette, crop, fade scale and
 * rotation. The public float fields are the shared state: callers set them, and the values reach
 * the shader on the next updateMatrixUniform call. initProgram must run first, because it looks up
 * the uniform locations that updateMatrixUniform writes to. onOutputSizeChanged keeps the two size
 * uniforms in step with the output's aspect ratio.
 */
package app.filter;

import android.opengl.GLES20;
import app.click.IntUniformUpdate;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public class GrainFilter extends GlFilter {
    public static final String FRAGMENT_SHADER = CommonHelper.decodeString("","");
    /**
     * Uniform locations filled in by initProgram; they stay 0 until it runs.
     */
    public int exposureLoc;
    public int contrastLoc;
    public int saturationLoc;
    public int hueLoc;
    public int warmthLoc;
    public int gammaLoc;
    public int sharpnessLoc;
    public int vignetteLoc;
    public int fadeLoc;
    public int highlightLoc;
    public int shadowLoc;
    public int grainLoc;
    public int vignetteLoc2;
    public int cropXLoc;
    public int cropYLoc;
    public int fadeScaleLoc;
    public int sizeLocX;
    public int sizeLocY;
    public int rotationLoc;
    /**
     * Values copied to the shader by updateMatrixUniform. The no-argument constructor starts
     * exposure, contrast, saturation, warmth and vignette at 1 and fadeScale at 2.3, and every
     * other value at 0.
     */
    public float exposure;
    public float contrast;
    public float saturation;
    public float brightness;
    public float warmth;
    public float gamma;
    public float sharpness;
    public int intHandleB;
    public int intHandleA;
    public float vignette;
    public float shadow;
    public float highlight;
    public float cropX;
    public float cropY;
    public float grain;
    public float rotation2;
    public float fadeScale;
    /** The tool values that have no uniform above, and the tint colours' uniforms. */
    public float intensity;
    public float alpha;
    public float green;
    public int greenLocation = -1;
    public float grainSize;
    public int grainSizeLocation = -1;
    public float fade;
    public float highlightsTint;
    public int highlightsTintLocation = -1;
    public float shadowsTint;
    public int shadowsTintLocation = -1;
    public int colorHandle = -1;
    public int colorHandle2 = -1;

    public GrainFilter() {
        super(CommonHelper.decodeString("",""), FRAGMENT_SHADER);
        this.exposure = 1.0f;
        this.contrast = 1.0f;
        this.saturation = 1.0f;
        this.warmth = 1.0f;
        this.vignette = 1.0f;
        this.fadeScale = 2.3f;
    }

    /**
     * Leaves every adjustment at Java's default of 0, including exposure, contrast and saturation,
     * which the other constructor sets to 1.
     */
    public GrainFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void initProgram() {
        // Runs first because the lookups below read programHandle; glGetUniformLocation returns -1
        // for a name that is not an active uniform in the linked program.
        super.initProgram();
        this.sizeLocX = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.sizeLocY = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.exposureLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.contrastLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.saturationLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.hueLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.warmthLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.gammaLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.sharpnessLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.vignetteLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.fadeLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.highlightLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.shadowLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.grainLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.vignetteLoc2 = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.cropXLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.fadeScaleLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.cropYLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.rotationLoc = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.colorHandle = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
        this.colorHandle2 = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("",""));
    }

    @Override
    public final void updateMatrixUniform() {
        super.updateMatrixUniform();
        // Width is fixed at 800 and height follows the output's aspect ratio, so 1080x1920 gives
        // 800/1080*1920 ≈ 1422.2. The step is skipped until both dimensions are positive, which
        // keeps the previous size values in place.
        if (outputWidth > 0 && outputHeight > 0) {
            float f2 = 800.0f / outputWidth * outputHeight;
            setFloat(800.0f, this.sizeLocX);
            setFloat(f2, this.sizeLocY);
        }
        setFloat(this.exposure, this.exposureLoc);
        setFloat(this.contrast, this.contrastLoc);
        setFloat(this.saturation, this.saturationLoc);
        setFloat(this.brightness, this.hueLoc);
        setFloat(this.warmth, this.warmthLoc);
        setFloat(this.gamma, this.gammaLoc);
        setFloat(this.sharpness, this.sharpnessLoc);
        // These two are queued as IntUniformUpdate tasks through addRunOnDraw instead of going
        // through setFloat; they pass the constants 2 and 1 along with the two int handles.
        addRunOnDraw(new IntUniformUpdate(this.intHandleA = this.intHandleA, 2, this));
        addRunOnDraw(new IntUniformUpdate(this.intHandleB = this.intHandleB, 1, this));
        setFloat(this.highlight, this.highlightLoc);
        setFloat(this.shadow, this.shadowLoc);
        setFloat(this.grain, this.grainLoc);
        // The vignette value is written to the vignetteLoc2 location.
        setFloat(this.vignette, this.vignetteLoc2);
        setFloat(this.cropX, this.cropXLoc);
        setFloat(this.fadeScale, this.fadeScaleLoc);
        setFloat(this.cropY, this.cropYLoc);
        // Goes through setRotation so the degree value is converted to radians and stored again in
        // rotation2.
        setRotation(this.rotation2);
    }

    @Override
    public final void onOutputSizeChanged(int i, int i2) {
        // Stores the new size so later updateMatrixUniform calls reuse it, then writes the
        // 800-wide size uniforms at once.
        this.outputWidth = i;
        this.outputHeight = i2;
        setFloat(800.0f, this.sizeLocX);
        setFloat(800.0f / i * i2, this.sizeLocY);
    }

    /**
     * Stores f in degrees and sends it in radians after wrapping with %. Java's remainder keeps
     * the sign, so 450 becomes 90 (about 1.5708 rad) and -90 stays -90 (about -1.5708 rad).
     */
    public final void setRotation(float f) {
        this.rotation2 = f;
        // Degrees to radians
        setFloat((f % 360.0f) * 3.1415927f / 180.0f, this.rotationLoc);
    }

    /**
     * True when the two floats differ by more than 0.0005, so 0.5 and 0.5004 count as equal while
     * 0.5 and 0.501 do not.
     */
    public static boolean isDifferent(float f, float f2) {
        return Math.abs(f - f2) > 5.0E-4f;
    }
}

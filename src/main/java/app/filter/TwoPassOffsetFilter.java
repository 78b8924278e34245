/*
 * Sets up a GL filter whose uniforms are a strength, a texel size, an edge weight, an edge offset
 * and a float array of offsets. initProgram looks up each uniform location, then setStrength
 * pushes the stored values. chooseOffsets swaps which offset array is active for each pass, and
 * setStrength uploads that array.
 */
package app.filter;

import android.opengl.GLES20;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class TwoPassOffsetFilter extends GlFilter {
    public int edgeOffsetLocation;
    public int edgeWeightLocation;
    public float[] offsetsA;
    /**
     * Active array, pointing at either offsetsA or offsetsB after chooseOffsets runs.
     */
    public float offsets[];
    public float[] offsetsB;
    public int offsetsLocation;
    public int strengthLocation;
    public int texelHeightLocation;
    public int texelWidthLocation;

    public float strength;
    public float edgeWeight;
    public float edgeOffset;

    // Picks the offset array for the given pass count and pass index.
    public final void chooseOffsets(int i, int i2) {
        if (i == 2 || i == 1) {
            this.offsets = this.offsetsA;
        } else if (i % 2 == 0) {
            if (i2 == 0) {
                this.offsets = this.offsetsA;
            } else if (i2 % 2 == 0) {
                this.offsets = this.offsetsB;
            } else {
                this.offsets = this.offsetsA;
            }
        } else if (i2 == 0) {
            this.offsets = this.offsetsA;
        } else if (i2 % 2 == 0) {
            this.offsets = this.offsetsA;
        } else {
            this.offsets = this.offsetsB;
        }
    }

    static {
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
    }

    public TwoPassOffsetFilter() {
        super(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""));
        this.offsetsA = new float[0];
        this.offsets = new float[2];
        this.offsetsB = new float[2];
        this.strength = 0.0f;
    }

    @Override
    public final void initProgram() {
        // Uniform lookups use programHandle, so they come after the parent sets up the program.
        super.initProgram();
        this.strengthLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.texelWidthLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.texelHeightLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.edgeWeightLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.offsetsLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        this.edgeOffsetLocation = GLES20.glGetUniformLocation(this.programHandle, CommonHelper.decodeString("", ""));
        // Pushes the fields stored before the program existed.
        setStrength(this.strength);
    }

    @Override
    public final void onOutputSizeChanged(int i, int i2) {
        this.outputWidth = i;
        this.outputHeight = i2;
        // Texel size is one pixel in texture coordinates: a width of 1080 gives about 0.000926.
        setFloat(1.0f / ((float) i), this.texelWidthLocation);
        setFloat(1.0f / ((float) i2), this.texelHeightLocation);
        // Re-sends the other uniforms whenever the size changes.
        setStrength(this.strength);
    }

    public final void setStrength(final float strength) {
        this.strength = strength;
        setFloat(strength, this.strengthLocation);
        // The lambda captures this reference now, so a later chooseOffsets call does not change
        // what this upload sends.
        final float[] offsets = this.offsets;
        setFloat(this.edgeWeight, this.edgeWeightLocation);
        // A location of -1 means the uniform was not found, so the array upload is skipped.
        if (this.offsetsLocation != -1) {
            final int location = this.offsetsLocation;
            this.addRunOnDraw(() -> GLES20.glUniform1fv(location, offsets.length, offsets, 0));
        }
        setFloat(this.edgeOffset, this.edgeOffsetLocation);
    }
}

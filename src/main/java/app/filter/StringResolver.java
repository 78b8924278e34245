/*
 * A GL filter that keeps a lookup bitmap and an intensity. setLookupBitmap queues, through
 * addRunOnDraw, the upload of the bitmap as a GL texture, and the new texture replaces any made
 * before. onDrawArraysPre then binds that texture to unit 3 and points the sampler uniform there.
 * initProgram looks up both uniform locations and sends the stored intensity; update later sends
 * intensity times progress.
 */
package app.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

/**
 * The LUT (lookup table) filter: blends each pixel with its colour looked up in the table bitmap,
 * at [intensity]. The table is uploaded as a second texture when the filter draws.
 */
public class StringResolver extends GlFilter {
    public float intensity = 1.0f;
    public int intensityLocation = -1;
    public int lookupTextureLocation = -1;
    /** The change animation's progress; 1 once the table is fully shown. */
    public float progress = 1.0f;
    public int lookupTexture = -1;
    public Bitmap lookupBitmap;

    public StringResolver() {
        this(1.0f, CommonHelper.decodeString("", ""));
    }

    public StringResolver(float intensity, String fragmentShader) {
        super(CommonHelper.decodeString("", ""), fragmentShader);
        this.intensity = intensity;
    }

    /**
     * mode is not read by this constructor.
     */
    public StringResolver(float intensity, int mode) {
        this(intensity, CommonHelper.decodeString("", ""));
    }

    @Override
    public void initProgram() {
        super.initProgram();
        intensityLocation = GLES20.glGetUniformLocation(programHandle, CommonHelper.decodeString("", ""));
        lookupTextureLocation = GLES20.glGetUniformLocation(programHandle, CommonHelper.decodeString("", ""));
        setFloat(intensity, intensityLocation);
    }

    public final void setLookupBitmap(Bitmap bitmap) {
        // A null or recycled bitmap is ignored, and the current table and texture stay as they
        // were.
        if (bitmap == null || bitmap.isRecycled()) return;
        lookupBitmap = bitmap;
        // The texture calls run later, in this lambda. The bitmap is captured here, so it must not
        // be recycled before the lambda runs.
        addRunOnDraw(() -> {
            // The previous texture is deleted first, so repeated calls do not pile up textures.
            if (lookupTexture != -1) {
                GLES20.glDeleteTextures(1, new int[]{lookupTexture}, 0);
            }
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            android.opengl.GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            lookupTexture = textures[0];
        });
    }

    public final void setBitmap(Bitmap bitmap) {
        setLookupBitmap(bitmap);
    }

    /** Sets the intensity and the change animation's progress. */
    public final void update(float intensity, float progress) {
        this.intensity = intensity;
        this.progress = progress;
        // The product is what the shader gets: intensity 0.8 at progress 0.5 draws at 0.4. Before
        // initProgram, intensityLocation is still -1.
        setFloat(intensity * progress, intensityLocation);
    }

    @Override
    public void onDrawArraysPre() {
        // Until the queued upload has run, lookupTexture is -1, so nothing is bound and the
        // sampler is left unset.
        if (lookupTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
            GLES20.glUniform1i(lookupTextureLocation, 3);
        }
    }
}

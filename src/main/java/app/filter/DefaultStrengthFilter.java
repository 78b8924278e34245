package app.filter;

import android.opengl.GLES20;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

/** Blends the filtered image back over the input at [strength] (the filter's opacity). */
public class DefaultStrengthFilter extends GlFilter {
    public float strength = 1.0f;
    public int strengthLocation = -1;
    /** The texture of the unfiltered image that the strength blends back in; set by the filter group that shares it. */
    public int textureId = -1;
    public boolean textureShared;

    public DefaultStrengthFilter() {
        this(CommonHelper.decodeString("", ""), 1.0f);
    }

    public DefaultStrengthFilter(String fragmentShader, float strength) {
        super(CommonHelper.decodeString("", ""), fragmentShader);
        this.strength = strength;
    }

    @Override
    public void initProgram() {
        super.initProgram();
        strengthLocation = GLES20.glGetUniformLocation(programHandle, CommonHelper.decodeString("", ""));
        setFloat(strength, strengthLocation);
    }
}

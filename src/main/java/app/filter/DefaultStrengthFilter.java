package app.filter;

import android.opengl.GLES20;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

/** Blends the filtered image back over the input at [strength] (the filter's opacity). */
public class DefaultStrengthFilter extends GlFilter {
    public float strength = 1.0f;
    public int strengthLocation = -1;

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

/*
 * Queued by a filter to set a two-float uniform on the GL thread. It first initializes the
 * filter's program, then uploads the array's contents as they stand when run.
 */
package app.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class Vec2UniformSetter implements Runnable {

    public final GlFilter filter;
    public final float[] value;
    public final int location;

    public Vec2UniformSetter(GlFilter filter, int location, float[] value) {
        this.filter = filter;
        this.location = location;
        this.value = value;
    }

    @Override
    public final void run() {
        filter.initIfNeeded();
        FloatBuffer buffer = FloatBuffer.wrap(value);
        GLES20.glUniform2fv(location, 1, buffer);
    }
}

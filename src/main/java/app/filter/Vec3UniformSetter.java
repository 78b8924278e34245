/*
 * Queued by setFloatVec3 to set a three-float uniform on the GL thread. It initializes the
 * HslFilter first, then uploads the array's contents as they stand when run.
 */
package app.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class Vec3UniformSetter implements Runnable {

    public final float[] value;
    public final int location;
    public final HslFilter filter;

    public Vec3UniformSetter(HslFilter filter, int location, float[] value) {
        this.filter = filter;
        this.location = location;
        this.value = value;
    }

    @Override
    public final void run() {
        filter.initIfNeeded();
        FloatBuffer buffer = FloatBuffer.wrap(value);
        GLES20.glUniform3fv(location, 1, buffer);
    }
}

/*
 * Draws one textured quad through a GLES 2.0 shader program and defers uniform updates until the
 * GL thread draws. Callers queue Runnables through addRunOnDraw, setFloat, setFloatVec3 or
 * setTransformMatrix. onDraw makes the program current, drains that queue in order, binds the
 * vertex, texture-coordinate and input texture data, and issues the draw. init or initIfNeeded
 * must run with a current GL context, because initProgram links the shaders and finds the
 * locations that the draw and the setters use.
 */
package app.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

public class GlFilter {

    static {
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
    }

    public int mvpMatrixHandle;
    public int positionHandle;
    public int programHandle;
    public int texCoordHandle;
    public boolean initialized;
    /**
     * Runs in insertion order at the next onDraw. Every access locks on the list itself, so other
     * threads can add to it while the GL thread drains it.
     */
    public final LinkedList<Runnable> runOnDraw;
    public int inputTextureHandle;
    public final String fragmentShader;
    public final String vertexShader;
    public int outputHeight;
    /**
     * Starts as the identity. The upload keeps this array reference, so writes into the array
     * before the draw are what reach the GPU.
     */
    public float[] transformMatrix;
    public Rotation rotation;
    public int outputWidth;

    public GlFilter() {
        this(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""));
    }

    public GlFilter(final String vertexShader, final String fragmentShader) {
        this.transformMatrix = new float[16];
        this.rotation = Rotation.NORMAL;
        this.runOnDraw = new LinkedList<>();
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        float[] modelMatrix = new float[16];
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(new float[16], 0);
        Matrix.setIdentityM(new float[16], 0);
        Matrix.setIdentityM(this.transformMatrix, 0);
    }

    public final void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(programHandle);
        onDestroy();
    }

    public final void initIfNeeded() {
        if (!initialized) {
            init();
        }
    }

    /**
     * The program must exist before updateMatrixUniform reads mvpMatrixHandle to queue the matrix
     * upload. initialized becomes true here even if initProgram skipped or failed.
     */
    public final void init() {
        initProgram();
        initialized = true;
        updateMatrixUniform();
    }

    public void onDestroy() {
    }

    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // The program is made current before the queue runs because glUniform calls in queued
        // actions apply to the program in use.
        GLES20.glUseProgram(programHandle);
        // Queued actions run even when the filter is not initialized; only the draw below is
        // skipped then.
        runPendingOnDraw();
        if (!initialized) {
            return;
        }

        ((Buffer) vertexBuffer).position(0);
        // Each vertex is two floats and four vertices are drawn as a strip, so each buffer needs
        // at least eight floats, read from position zero.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // -1 means this filter binds no texture; otherwise the texture goes on unit 0 and the
        // sampler uniform is set to 0.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputTextureHandle, 0);
        }
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Attribute arrays and the texture binding are reset so the next filter drawn does not
        // inherit them.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void onDrawArraysPre() {
    }

    /**
     * Does nothing when either source is empty. A failed compile or link leaves program 0; after a
     * successful link the shader objects are deleted because the program keeps what it needs.
     */
    public void initProgram() {
        if (!TextUtils.isEmpty(vertexShader) && !TextUtils.isEmpty(fragmentShader)) {
            int program;
            int linkResult;
            int[] linkStatus;

            int vertexShader = OpenGlUtils.loadShader(this.vertexShader, GLES20.GL_VERTEX_SHADER);
            if (vertexShader == 0) {
                CommonHelper.decodeString("", "");
                program = 0;
            } else {
                int pixelShader = OpenGlUtils.loadShader(this.fragmentShader, GLES20.GL_FRAGMENT_SHADER);
                if (pixelShader == 0) {
                    CommonHelper.decodeString("", "");
                    program = 0;
                } else {
                    program = GLES20.glCreateProgram();
                    GLES20.glAttachShader(program, vertexShader);
                    GLES20.glAttachShader(program, pixelShader);
                    GLES20.glLinkProgram(program);
                    linkStatus = new int[1];
                    // Any status of zero or less counts as a failed link.
                    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    linkResult = linkStatus[0];
                    if (linkResult <= 0) {
                        CommonHelper.decodeString("", "");
                        program = 0;
                    } else {
                        GLES20.glDeleteShader(vertexShader);
                        GLES20.glDeleteShader(pixelShader);
                    }
                }
            }
            programHandle = program;
            // A name that the linked program lacks yields -1, which the setters treat as absent
            // and skip.
            positionHandle = GLES20.glGetAttribLocation(program, CommonHelper.decodeString("", ""));
            mvpMatrixHandle = GLES20.glGetUniformLocation(programHandle, CommonHelper.decodeString("", ""));
            inputTextureHandle = GLES20.glGetUniformLocation(programHandle, CommonHelper.decodeString("", ""));
            texCoordHandle = GLES20.glGetAttribLocation(programHandle, CommonHelper.decodeString("", ""));
            initialized = true;
        }
    }

    /**
     * Queues the upload instead of calling GL so it can be called off the GL thread.
     */
    public void updateMatrixUniform() {
        final int location = mvpMatrixHandle;
        final float[] matrix = transformMatrix;
        if (location != -1) {
            addRunOnDraw(new PendingAction(this, location, matrix, 0));
        }
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public final void addRunOnDraw(Runnable r) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(r);
        }
    }

    /**
     * The lock is reentrant, so an action that queues another one from its own run() has it
     * executed in this same loop.
     */
    public final void runPendingOnDraw() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    /**
     * Arguments are value then location, unlike setFloatVec3. The queued action initializes the
     * program if needed before setting the float.
     */
    public final void setFloat(final float floatValue, final int location) {
        if (location == -1) return;
        addRunOnDraw(new Runnable() {
            @Override
            public final void run() {
                initIfNeeded();
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    public final void setFloatVec3(int location, float[] arrayValue) {
        if (location == -1) return;
        // Only valid when called on an HslFilter.
        addRunOnDraw(new Vec3UniformSetter((HslFilter) this, location, arrayValue));
    }

    public void setTransformMatrix(float[] transformMatrix) {
        this.transformMatrix = transformMatrix;
        int location = mvpMatrixHandle;
        if (location != -1) {
            addRunOnDraw(new PendingAction(this, location, transformMatrix, 0));
        }
    }
}

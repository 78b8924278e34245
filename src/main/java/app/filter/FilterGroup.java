/*
 * Runs a list of GL filters as successive passes over one image. updateMergedFilters flattens
 * nested groups into mergedFilters. onOutputSizeChanged then makes one framebuffer and texture for
 * every merged filter but the last, and onDraw feeds each pass's texture into the next, drawing
 * the last pass to framebuffer 0 with the caller's buffers. The framebuffer count comes from
 * mergedFilters, so the merged list must be built before the output size is set, and onDraw does
 * nothing until those arrays exist.
 */
package app.filter;

import android.annotation.SuppressLint;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

@Deprecated
public class FilterGroup extends GlFilter {
    /**
     * Texture coordinates for Rotation.NORMAL with a vertical flip, used only for the first pass
     * when the merged count is even.
     */
    public final FloatBuffer rotatedTextureBuffer;
    public final FloatBuffer textureBuffer;
    /**
     * Offscreen colour textures that parallel framebuffers, one for each merged filter except the
     * last.
     */
    public int[] textures;
    public final FloatBuffer vertexBuffer;
    public List<GlFilter> filters;
    /**
     * Flattened draw order: nested FilterGroups are replaced by their own merged lists.
     */
    public ArrayList mergedFilters;
    public int[] framebuffers;

    /**
     * mergedFilters stays null here until updateMergedFilters is called.
     */
    public FilterGroup() {
        this(null);
    }

    @Override
    public void onDestroy() {
        // GL names are deleted and the arrays nulled, so onDraw skips drawing until the size is
        // set again.
        int[] iArr = this.textures;
        if (iArr != null) {
            GLES20.glDeleteTextures(iArr.length, iArr, 0);
            this.textures = null;
        }
        int[] iArr2 = this.framebuffers;
        if (iArr2 != null) {
            GLES20.glDeleteFramebuffers(iArr2.length, iArr2, 0);
            this.framebuffers = null;
        }
        for (GlFilter glFilter : this.filters) {
            if (glFilter != null) {
                glFilter.destroy();
            }
        }
    }

    @Override
    @SuppressLint({"WrongCall"})
    public void onDraw(int i, FloatBuffer floatBuffer, FloatBuffer floatBuffer2) {
        runPendingOnDraw();
        // Drawing also requires initialization, and a missing or empty merged list draws nothing.
        if (this.initialized && this.framebuffers != null && this.textures != null) {
            ArrayList arrayList = this.mergedFilters;
            if (arrayList == null || arrayList.isEmpty()) {
                return;
            }
            int i2 = 0;
            try {
                // every filter but the last renders into its own framebuffer texture
                while (i2 < this.mergedFilters.size() - 1) {
                    GlFilter glFilter = (GlFilter) this.mergedFilters.get(i2);
                    GLES20.glBindFramebuffer(36160, this.framebuffers[i2]);
                    GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
                    glFilter.setTransformMatrix(glFilter.transformMatrix);
                    // With four merged filters, pass 0 uses the flipped coordinates and passes 1
                    // and 2 use the plain ones.
                    glFilter.onDraw(i, this.vertexBuffer, (i2 == 0 && this.mergedFilters.size() % 2 == 0) ? this.rotatedTextureBuffer : this.textureBuffer);
                    // The next pass reads the texture this pass just rendered into.
                    i = this.textures[i2];
                    i2++;
                }
                // Binding 0 returns output to the default framebuffer, where the last filter draws
                // with the caller's vertex and texture buffers.
                GLES20.glBindFramebuffer(36160, 0);
                ArrayList arrayList2 = this.mergedFilters;
                GlFilter glFilter2 = (GlFilter) arrayList2.get(arrayList2.size() - 1);
                GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
                glFilter2.setTransformMatrix(glFilter2.transformMatrix);
                glFilter2.onDraw(i, floatBuffer, floatBuffer2);
            } catch (Exception e2) {
                try {
                    e2.printStackTrace();
                    Log.e(CommonHelper.decodeString("", ""),
                            CommonHelper.decodeString("", "") + e2
                                    + CommonHelper.decodeString("", "") + this.mergedFilters);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void initProgram() {
        super.initProgram();
        for (GlFilter glFilter : this.filters) {
            if (glFilter != null) {
                glFilter.init();
            }
        }
    }

    @Override
    public final void onOutputSizeChanged(int i, int i2) {
        this.outputWidth = i;
        this.outputHeight = i2;
        // Old textures and framebuffers are freed before new ones are made at the new size.
        if (this.framebuffers != null) {
            int[] iArr = this.textures;
            if (iArr != null) {
                GLES20.glDeleteTextures(iArr.length, iArr, 0);
                this.textures = null;
            }
            int[] iArr2 = this.framebuffers;
            if (iArr2 != null) {
                GLES20.glDeleteFramebuffers(iArr2.length, iArr2, 0);
                this.framebuffers = null;
            }
        }
        int size = this.filters.size();
        for (int i3 = 0; i3 < size; i3++) {
            this.filters.get(i3).onOutputSizeChanged(i, i2);
        }
        try {
            ArrayList arrayList = this.mergedFilters;
            if (arrayList != null && arrayList.size() > 0) {
                // With one merged filter this is 0, so both arrays are empty and onDraw goes
                // straight to the last filter.
                int size2 = this.mergedFilters.size() - 1;
                this.framebuffers = new int[size2];
                this.textures = new int[size2];
                for (int i4 = 0; i4 < size2; i4++) {
                    GLES20.glGenFramebuffers(1, this.framebuffers, i4);
                    GLES20.glGenTextures(1, this.textures, i4);
                    int[] iArr3 = this.textures;
                    // 0 is never a valid GL texture name, so one more name is requested.
                    if (iArr3[i4] < 1) {
                        GLES20.glGenTextures(1, iArr3, i4);
                    }
                    GLES20.glBindTexture(3553, this.textures[i4]);
                    // Allocates an empty RGBA, unsigned-byte texture of the output size, with
                    // linear filtering and clamp-to-edge wrapping, then attaches it as colour
                    // attachment 0.
                    GLES20.glTexImage2D(3553, 0, 6408, i, i2, 0, 6408, 5121, null);
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10242, 33071.0f);
                    GLES20.glTexParameterf(3553, 10243, 33071.0f);
                    GLES20.glBindFramebuffer(36160, this.framebuffers[i4]);
                    GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textures[i4], 0);
                    GLES20.glBindTexture(3553, 0);
                    GLES20.glBindFramebuffer(36160, 0);
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void setTransformMatrix(float[] fArr) {
        List<GlFilter> list = this.filters;
        if (list != null && !list.isEmpty()) {
            float[] fArr2 = new float[16];
            Matrix.setIdentityM(fArr2, 0);
            for (GlFilter glFilter : this.filters) {
                if (glFilter != null) {
                    if (glFilter == this.filters.get(0)) {
                        glFilter.setTransformMatrix(fArr);
                    } else {
                        glFilter.setTransformMatrix(fArr2);
                    }
                }
            }
        }
    }

    public final void updateMergedFilters() {
        if (this.filters == null) {
            return;
        }
        ArrayList arrayList = this.mergedFilters;
        if (arrayList == null) {
            this.mergedFilters = new ArrayList();
        } else {
            arrayList.clear();
        }
        // nested groups are flattened into this group's list
        for (GlFilter glFilter : this.filters) {
            if (glFilter instanceof FilterGroup) {
                FilterGroup filterGroup = (FilterGroup) glFilter;
                filterGroup.updateMergedFilters();
                ArrayList arrayList2 = filterGroup.mergedFilters;
                if (arrayList2 != null && !arrayList2.isEmpty()) {
                    this.mergedFilters.addAll(arrayList2);
                }
            } else {
                this.mergedFilters.add(glFilter);
            }
        }
    }

    /**
     * The given list is kept by reference, and a non-null list has its merged list built at once.
     */
    public FilterGroup(List<GlFilter> list) {
        this.filters = list;
        if (list == null) {
            this.filters = new ArrayList<>();
        } else {
            updateMergedFilters();
        }
        // 32 bytes hold 8 floats, an x/y pair for each of the four quad corners.
        this.vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.vertexBuffer.put(GPUImageRenderer.CUBE)).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION)).position(0);
        float[] b = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(b.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.rotatedTextureBuffer = asFloatBuffer;
        ((Buffer) asFloatBuffer.put(b)).position(0);
    }
}

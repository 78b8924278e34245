/*
 * Wraps a GPUImageViewV2 as the sandwiched view of an ImageSandwichView, loads each bitmap into
 * it, sizes the view to that bitmap and passes the GlFilter through to it. isChildMatrixEnabled
 * combines the filter's init state with a one-shot pendingUpdate flag that bindSandwichView
 * raises. The child matrix is therefore enabled while the filter exists but is uninitialized, and
 * once after every bind.
 */
package com.lanbetec.photoeditor.gl;

import app.filter.GlFilter;

import host.ActivityHost;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetec.photoeditor.view.ImageSandwichView;

import jp.co.cyberagent.android.gpuimage.GPUImageViewV2;

public class GPUImageSandwichView extends ImageSandwichView {

    /**
     * Raised at the end of each bind and cleared by the next isChildMatrixEnabled call that
     * reaches it.
     */
    public boolean pendingUpdate = false;

    // 0: no view or filter, 1: filter not yet initialized, 2: filter initialized
    private int getGLSurfaceCreateState() {
        GPUImageViewV2 v2 = (GPUImageViewV2) getSandwichView();
        if (v2 != null) {
            GlFilter filter = v2.getGlFilter();
            if (filter != null) {
                return filter.initialized ? 2 : 1;
            }
        }

        return 0;
    }

    @Override
    public final GPUImageViewV2 createSandwichView(Context context) {
        return new GPUImageViewV2(context);
    }

    @Override
    public final boolean isChildMatrixEnabled() {
        int state = getGLSurfaceCreateState();
        // State 1 answers true without consuming pendingUpdate, so the flag survives until the
        // filter is initialized or gone.
        if (state == 1) {
            return true;
        } else if (pendingUpdate) {
            pendingUpdate = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void bindSandwichView(View view, Bitmap bitmap) {
        GPUImageViewV2 v2 = (GPUImageViewV2) view;
        v2.getGPUImage().deleteImage();
        v2.setImage(bitmap);

        relayoutPending = true;
        ViewGroup.LayoutParams params = v2.getLayoutParams();
        // Without params the view gets new ones at the bitmap's pixel size, e.g. 1080x720;
        // existing params are edited in place, so a layout pass is requested.
        if (params == null) {
            v2.setLayoutParams(new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        } else {
            params.width = bitmap.getWidth();
            params.height = bitmap.getHeight();
            requestLayout();
        }

        pendingUpdate = true;
    }

    public GlFilter getImageFilter() {
        GPUImageViewV2 v2 = (GPUImageViewV2) getSandwichView();
        // Null when there is no sandwich view; setImageFilter then does nothing.
        return v2 != null ? v2.getGlFilter() : null;
    }

    public void setImageFilter(GlFilter filter) {
        GPUImageViewV2 v2 = (GPUImageViewV2) getSandwichView();
        if (v2 != null) {
            v2.setFilter(filter);
        }
    }

    public GPUImageSandwichView(ActivityHost activityHost) {
        super(activityHost);
    }
}

/*
 * Chains HSL adjustment filters behind the group's filter list and feeds the incoming texture to
 * its strength filters. setupHslFilters needs filterProperty, defaultHslFilter and hslFilters to
 * be set beforehand, and it turns the property's HSL entries into filters. onDraw does nothing
 * until filterProperty is set. Before delegating to the group draw, it points every
 * DefaultStrengthFilter at the current texture. onDestroy clears filterProperty, so drawing stops
 * until a new property is assigned.
 */
package app.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import filter.ToneCurveFilter;
import texture.TextureBuffer;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty;
import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty;
import jp.co.cyberagent.android.gpuimage.entity.HslProperty;

public final class HslGroupFilter extends FilterGroup {

    public DefaultFilterParams lutFilter;
    public StringResolver curveFilter;
    public HslFilter defaultHslFilter;
    public ArrayList<HslFilter> hslFilters;
    public DefaultStrengthFilter inputFilter;
    public MaskFilter maskFilter;
    public ToneCurveFilter sharpenFilter;
    public FilterProperty filterProperty;
    public int selectedIndex = 0;

    public final TextureBuffer textureBuffer2 = new TextureBuffer();
    public final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    /** The same as FilterChainBuilder.applyAdjustRange, which sets the range's values on the filter. */
    public static void applyFixRange(RetouchFilter filter, FixRangeProperty property) {
        FilterChainBuilder.applyAdjustRange(filter, property);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the mask and input filters that are not in filters are destroyed here. They are
        // then nulled so a second destroy skips them.
        if (maskFilter != null && !filters.contains(maskFilter)) {
            maskFilter.destroy();
            maskFilter = null;
        }
        if (inputFilter != null && !filters.contains(inputFilter)) {
            inputFilter.destroy();
            inputFilter = null;
        }
        filterProperty = null;
    }

    @Override
    public final void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (filterProperty == null) return;

        // Hand the current input texture to every strength filter of the group.
        for (GlFilter filter : filters) {
            if (filter instanceof DefaultStrengthFilter) {
                DefaultStrengthFilter inputFilter = (DefaultStrengthFilter) filter;
                int previousTextureId = inputFilter.textureId;
                // Example: a filter holding texture 5 that is given texture 7 deletes 5 and keeps
                // 7. Given 5 again, nothing is deleted.
                if (textureId != previousTextureId) {
                    GLES20.glDeleteTextures(1, new int[]{previousTextureId}, 0);
                }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                inputFilter.textureId = textureId;
                // The filter is marked as sharing this texture and drawn unrotated.
                inputFilter.textureShared = true;
                inputFilter.rotation = Rotation.NORMAL;
            }
        }
        super.onDraw(textureId, vertexBuffer, textureBuffer);
    }

    public final void setupHslFilters() {

        // With more than one entry, each non-default entry gets its own new HslFilter. For
        // example, three entries with one default add two filters, and all-default entries add
        // none.
        if (filterProperty.getHslPropertyList().size() > 1) {
            for (int i = 0; i < filterProperty.getHslPropertyList().size(); i++) {

                if (!((HslProperty) filterProperty.getHslPropertyList().get(i)).isDefault()) {
                    HslFilter hslFilter = new HslFilter();
                    hslFilter.setHslProperty((HslProperty) filterProperty.getHslPropertyList().get(i));
                    filters.add(hslFilter);
                    // The merged list is rebuilt after each addition so it reflects every filter
                    // appended so far.
                    updateMergedFilters();
                    hslFilters.add(hslFilter);
                }
            }
        } else {
            // With zero or one entry, the single reusable defaultHslFilter is used instead. It
            // takes that entry, or the property's own HSL value when the list is empty.
            if (filterProperty.getHslPropertyList().size() == 1) {
                defaultHslFilter.setHslProperty((HslProperty) filterProperty.getHslPropertyList().get(0));
            } else {
                defaultHslFilter.setHslProperty(filterProperty.getHslProperty());
            }
            filters.add(defaultHslFilter);
        }
    }
}

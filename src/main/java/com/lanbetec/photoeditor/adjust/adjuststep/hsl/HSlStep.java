/*
 * Records one step of HSL adjustment keyed by DepthTypeOptions. It keeps a map of HslProperty
 * lists, filled from the constructor, and a map of HSlModel lists, filled later through
 * setHslModels. Readers ask getHslProperty or getHslModels for one depth type. A model list that
 * was never set is rebuilt from a default HslProperty, shaped by isSpecialModel. The undo and redo
 * flags are the only other mutable state, and together with both maps and the depth type they
 * decide equality and the hash.
 */
package com.lanbetec.photoeditor.adjust.adjuststep.hsl;

import com.lanbetec.photoeditor.adjust.DepthTypeOptions;
import com.lanbetec.photoeditor.util.HslDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.entity.HSlModel;
import jp.co.cyberagent.android.gpuimage.entity.HslProperty;

public class HSlStep implements Serializable, Cloneable {
    /**
     * Filled once from the constructor's map; putAll copies the entries, but the lists inside are
     * still the caller's own objects.
     */
    private final Map<DepthTypeOptions, List<HslProperty>> mHslProperties = new HashMap<>();
    private boolean undo = false;
    private boolean redo = false;
    /**
     * Passed to HslDataUtil.buildHslModels each time getHslModels has to build a default list for
     * an unset type.
     */
    private boolean isSpecialModel = false;
    private final Map<DepthTypeOptions, List<HSlModel>> mHslModels = new HashMap<>();
    private final int selectedPosition;
    private final DepthTypeOptions mDepthType;

    public HSlStep() {
        this(DepthTypeOptions.ALL, Collections.emptyMap(), 0, false);
    }

    /**
     * Shallow copy: the clone shares both maps and their lists with this step, so a put through
     * either one shows in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public DepthTypeOptions getDepthType() {
        return mDepthType;
    }

    public List<HSlModel> getHslModels(DepthTypeOptions type) {
        List<HSlModel> hslModels = mHslModels.get(type);
        if (hslModels == null) {
            // 未设置时构建默认数据模型（不保存）
            hslModels = new ArrayList<>();
            HslDataUtil.buildHslModels(hslModels, new HslProperty(), isSpecialModel);
        }
        // Each call for an unset type returns a new list, so edits made to it are lost unless
        // passed back through setHslModels.
        return hslModels;
    }

    public Map<DepthTypeOptions, List<HslProperty>> getHslProperties() {
        return mHslProperties;
    }

    public List<HslProperty> getHslProperty(DepthTypeOptions type) {
        List<HslProperty> properties = mHslProperties.get(type);
        // The empty fallback is immutable, so callers must not add to the list returned for an
        // unset type.
        return properties == null ? Collections.emptyList() : properties;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int hashCode() {
        // selectedPosition and isSpecialModel are left out here and in equals, so steps that
        // differ only in those two compare equal.
        return Objects.hash(mHslProperties, mHslModels, undo, redo, mDepthType);
    }

    public boolean isRedo() {
        return redo;
    }

    public boolean isUndo() {
        return undo;
    }

    public void setHslModels(DepthTypeOptions type, List<HSlModel> hslValues) {
        mHslModels.put(type, hslValues);
    }

    public void setRedo(boolean redo) {
        this.redo = redo;
    }

    public void setUndo(boolean undo) {
        this.undo = undo;
    }

    @Override
    public String toString() {
        return "HSlStep{" +
                "hslProperties=" + mHslProperties +
                ", undo=" + undo +
                ", redo=" + redo +
                ", hSlModels=" + mHslModels +
                '}';
    }


    /**
     * The map entries are copied into this step's own map; later puts on hslMap do not reach this
     * step.
     */
    public HSlStep(DepthTypeOptions mDepthType, Map<DepthTypeOptions, List<HslProperty>> hslMap, int selectedPosition, boolean isSpecialModel) {
        this.isSpecialModel = isSpecialModel;
        this.selectedPosition = selectedPosition;
        this.mHslProperties.putAll(hslMap);
        this.mDepthType = mDepthType;
    }

    public Map<DepthTypeOptions, List<HSlModel>> getHslModels() {
        return mHslModels;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HSlStep hsLModels = (HSlStep) o;
        return !(undo != hsLModels.undo || redo != hsLModels.redo || mDepthType != hsLModels.mDepthType || !Objects.equals(mHslProperties, hsLModels.mHslProperties) || !Objects.equals(mHslModels, hsLModels.mHslModels));
    }
}

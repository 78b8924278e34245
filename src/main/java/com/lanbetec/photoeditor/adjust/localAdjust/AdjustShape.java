/*
 * Describes one local adjustment point on an image. It holds a slider progress value for each
 * option, a circle radius, a position stored both as ratios of the image bounds and as absolute
 * and touch coordinates, and UI flags. calculateRelativePoint maps the stored ratios onto a bounds
 * rectangle. isHit tests a touch against the touch center and dotRadius. clone copies the
 * geometry, the progress values and the lock, hide and select flags into a fresh shape.
 */
package com.lanbetec.photoeditor.adjust.localAdjust;

import android.graphics.RectF;

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType;


public final class AdjustShape {

    public int exposureProgress;
    public int contrastProgress;
    public int hueProgress;
    public int saturationProgress;
    public int warmthProgress;
    public int shadowProgress;
    public int highlightsProgress;
    public int sharpenProgress;
    public int brightnessProgress;
    public int partRangeProgress;
    // 圆的半径
    public int radius;
    public long id;
    public AdjustOptionType optionType;
    // 操作区域中心x坐标相对于图片左上角的比例。
    public float relativeXRatio;
    /**
     * Vertical counterpart of relativeXRatio; calculateRelativePoint scales it by the bounds
     * height.
     */
    public float relativeYRatio;
    public float relativeLeft;
    public float relativeTop;
    public float relativeWidth;
    public float relativeHeight;
    public float centerX;
    public float centerY;
    /**
     * Together with touchCenterY and dotRadius, this defines the circle that isHit tests touches
     * against.
     */
    public float touchCenterX;
    public float touchCenterY;
    public int dotRadius;
    public boolean isAnimating;
    public boolean isLocked = false;
    public boolean isHidden = false;
    /** The shape the sliders act on. */
    public boolean selected = false;
    /** Set on the shape added last, until another is added. */
    public boolean isNew = false;
    /** The progress of the option the point adjusts now, as shown on the slider. */
    public int currentValue;
    /** Set once the scope slider has changed the point's range. */
    public boolean modified;

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Defaults are a range progress of 50, a radius of 25 and exposure as the active option; every
     * other field stays at 0, false or null.
     */
    public AdjustShape() {
        partRangeProgress = 50;
        radius = 25;
        optionType = AdjustOptionType.EXPOSURE;
    }

    // 不设置默认值的构造
    public AdjustShape(int i) {
    }

    /**
     * @param shape  操作区域，包含点坐标相对于图片左上角的比例。
     * @param bounds 图片区域。
     * @return 按比例映射到 bounds 中并限制在其范围内的点坐标 (x, y)
     */
    public static float[] calculateRelativePoint(AdjustShape shape, RectF bounds) {
        // Worked example: bounds (10, 20, 110, 220) with ratios (0.5, 0.25) give x = 10 + 100 *
        // 0.5 = 60 and y = 20 + 200 * 0.25 = 70.
        float left = bounds.left + bounds.width() * (shape.relativeXRatio);
        float top = bounds.top + bounds.height() * (shape.relativeYRatio);
        // Points outside the bounds are clamped to its edges; for example, an x ratio of 1.2 gives
        // 10 + 100 * 1.2 = 130, which is returned as 110.
        return new float[]{
          // x
          Math.min(Math.max(left, bounds.left), bounds.right),
          // y
          Math.min(Math.max(top, bounds.top), bounds.bottom)
        };
    }

    public final boolean isHit(float x, float y) {
        float dx = this.touchCenterX - x;
        float dy = this.touchCenterY - y;
        // Compares squared distances, so no square root is needed, and a touch on the edge counts
        // as a hit: center (100, 100), dotRadius 20 and touch (112, 116) give 144 + 256 = 400,
        // which is a hit.
        return dx * dx + dy * dy <= dotRadius * dotRadius;
    }

    @Override
    public final AdjustShape clone() {
        // Starts from the default constructor, whose radius and range values are overwritten
        // below. isAnimating, isNew, currentValue and modified are not copied, so the copy has
        // false, false, 0 and false.
        AdjustShape shape = new AdjustShape();
        shape.centerX = this.centerX;
        shape.centerY = this.centerY;
        shape.radius = this.radius;
        shape.relativeXRatio = this.relativeXRatio;
        shape.relativeYRatio = this.relativeYRatio;
        shape.relativeLeft = this.relativeLeft;
        shape.relativeTop = this.relativeTop;
        shape.relativeWidth = this.relativeWidth;
        shape.relativeHeight = this.relativeHeight;
        shape.touchCenterX = this.touchCenterX;
        shape.touchCenterY = this.touchCenterY;
        shape.dotRadius = this.dotRadius;
        shape.exposureProgress = this.exposureProgress;
        shape.contrastProgress = this.contrastProgress;
        shape.hueProgress = this.hueProgress;
        shape.saturationProgress = this.saturationProgress;
        shape.warmthProgress = this.warmthProgress;
        shape.shadowProgress = this.shadowProgress;
        shape.highlightsProgress = this.highlightsProgress;
        shape.sharpenProgress = this.sharpenProgress;
        shape.brightnessProgress = this.brightnessProgress;
        shape.id = this.id;
        shape.optionType = this.optionType;
        shape.partRangeProgress = this.partRangeProgress;
        shape.isLocked = this.isLocked;
        shape.isHidden = this.isHidden;
        shape.selected = this.selected;
        return shape;
    }

    @Override
    public final String toString() {
        return "Shape{dotRadius=" + dotRadius + ", contrastProgress=" + contrastProgress + ", hueProgress=" + hueProgress + ", saturationProgress=" + saturationProgress + ", warmthProgress=" + warmthProgress + ", shadowProgress=" + shadowProgress + ", highlightsProgress=" + highlightsProgress + ", sharpenProgress=" + sharpenProgress + ", brightnessProgress=" + brightnessProgress + ", partRangeProgress=" + partRangeProgress + ", centerX=" + centerX + ", centerY=" + centerY + ", radius=" + radius + ", id=" + id + ", relativeXRatio=" + relativeXRatio + ", relativeYRatio=" + relativeYRatio + ", leftRecf=" + relativeLeft + ", topRecf=" + relativeTop + ", relativeWidth=" + relativeWidth + ", relativeHeight=" + relativeHeight + '}';
    }
}

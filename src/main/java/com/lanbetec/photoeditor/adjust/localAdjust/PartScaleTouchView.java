/*
 * Draws local-adjustment points on top of the zoomable base image view and lets the user add,
 * select, drag and copy them by touch. All shapes live in one list ordered bottom to top. onDraw
 * maps each shape onto the current visible bitmap frame and caches the resulting view position in
 * touchCenterX/touchCenterY, which popup placement later reads. Points react to touch only when
 * fixArrange is set: DOWN picks the topmost hit shape, MOVE drags it, and UP either adds a new
 * shape or selects the hit one and opens a two-button popup beside it. Copies go through
 * getCopyXY, which searches rings around the selected shape for a free spot, and changes are
 * reported through Callback2.
 */
package com.lanbetec.photoeditor.adjust.localAdjust;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.lib.subscaleview.SubsamplingScaleImageView;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.lanbetec.photoeditor.R;
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType;

import app.click.ActionClickListener;
import app.ui.click.ClickHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartScaleTouchView extends SubsamplingScaleImageView {

    public static final int DEFAULT_MODE = 0;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG); // 小点填充
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Reused for every shape in onDraw: it is reset to the shape's radius plus ringPadding around
     * the shape's view position before both ring arcs are drawn.
     */
    public final RectF ringRect = new RectF();
    public final int iconSize;
    /**
     * Icons keyed by option type and filled once in the constructor; onDraw draws no icon for a
     * type missing from these maps, such as SCOPE.
     */
    public final HashMap<AdjustOptionType, BitmapDrawable> selectedIcons;
    public final HashMap<AdjustOptionType, BitmapDrawable> unselectedIcons;
    /**
     * Draw and hit-test order: index 0 is drawn first and the last element sits on top, so the
     * touch loops walk from the end and a pressed shape is moved to the end.
     */
    public final ArrayList<AdjustShape> shapes;
    /**
     * Paints the selected shape's radial scope gradient; its shader is replaced on every draw.
     */
    public final Paint scopePaint;
    public final int screenWidth;
    public PopupWindow popupWindow;
    public float touchX;
    public float touchY;
    public final int pointRadius;
    /**
     * When true, an UP inside the visible frame creates a new EXPOSURE shape; addShape clears it,
     * so each enable adds at most one shape by touch.
     */
    public boolean addRectWithTouch;
    public final int ringPadding;
    /**
     * Minimum centre distance between shapes during the free-position search and the dotRadius
     * given to new shapes; equals pointRadius plus 20.
     */
    public final int snapDistance;
    public final int popupGap;
    /**
     * Radius of the highlight gradient around the selected shape; zero or below draws no gradient.
     */
    public float scopeRadius;
    /**
     * With it, a DOWN inside the frame marks pendingAdd and the drag threshold rises from 8 to 16
     * pixels.
     */
    public boolean addMode = false;
    public Callback2 callback;
    public boolean dragged;
    /**
     * Set on a DOWN inside the frame in addMode and consumed by an UP that follows a drag.
     */
    public boolean pendingAdd;
    /**
     * While true, fadeOutPopup leaves the popup up; a MOVE past the drag threshold resets it to
     * false.
     */
    public boolean keepPopup;
    public Typeface typeface;
    /**
     * When false, onTouchEvent fades the popup and hands every event to the base view, so points
     * cannot be touched.
     */
    public boolean fixArrange = false;
    /**
     * Lets callers change scopeRadius without an immediate redraw.
     */
    public boolean suppressInvalidate = false;
    public AdjustShape selectedShape;

    public final int scopeColor = Color.parseColor("#80FF2645");

    /**
     * Id of the shape last selected or pressed; getCopyXY copies from the shape with this id.
     */
    public long selectedShapeId;
    public float downX = 0;
    public float downY = 0;
    public boolean pressed;
    /**
     * Either this flag or pointsHidden stops the points from being drawn and touched; the scope
     * gradient is still drawn.
     */
    public boolean hideAllPoints = false;
    public boolean eyesAddPoint = false;
    /**
     * Captured from the selected shape when the popup opens; while non-null, addShapeAt copies its
     * option type, progress values and dotRadius onto every new shape.
     */
    public AdjustShape copiedShape = null;
    public AdjustShape lastScopeShape = null;
    /**
     * Id of the shape whose popup state was last handled; 0 means none yet, and the first pressed
     * shape claims it on DOWN.
     */
    public long lastTappedShapeId;
    public boolean pointsHidden = false;
    public long animDuration = 2000L;
    public ValueAnimator scaleAnimator;
    public final AdjustOptionType defaultType = AdjustOptionType.EXPOSURE;
    /**
     * Converts the dp sizes to pixels once and loads a selected and an unselected icon for each of
     * eight option types.
     */
    public PartScaleTouchView(Context context) {
        super(context, null);

        iconSize = (int) DimensionUtil.dpToPx(getContext(), 16);
        pointRadius = (int) DimensionUtil.dpToPx(getContext(), 12);
        ringPadding = (int) DimensionUtil.dpToPx(getContext(), 5);
        popupGap = (int) DimensionUtil.dpToPx(getContext(), 4);
        snapDistance = pointRadius + 20;

        selectedIcons = new HashMap<>();
        unselectedIcons = new HashMap<>();
        shapes = new ArrayList<>();
        screenWidth = DimensionUtil.getScreenWidth(context);

        scopePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        scopePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        // The three arrays are parallel: index i pairs types[i] with its selected and normal icon,
        // and the loop below reads exactly eight entries of each.
        int[] selectedIconIds = {
                R.drawable.ic_partial_item_exposure_s,
                R.drawable.ic_partial_item_bright_s,
                R.drawable.ic_partial_item_sat_s,
                R.drawable.ic_partial_item_sharp_s,
                R.drawable.ic_partial_item_high_s,
                R.drawable.ic_partial_item_shadow_s,
                R.drawable.ic_partial_item_warm_s,
                R.drawable.ic_partial_item_color_s};
        int[] normalIconIds = {
                R.drawable.ic_partial_item_exposure,
                R.drawable.ic_partial_item_bright,
                R.drawable.ic_partial_item_sat,
                R.drawable.ic_partial_item_sharp,
                R.drawable.ic_partial_item_high,
                R.drawable.ic_partial_item_shadow,
                R.drawable.ic_partial_item_warm,
                R.drawable.ic_partial_item_color};
        AdjustOptionType[] types = {
                AdjustOptionType.EXPOSURE,
                AdjustOptionType.CONTRAST,
                AdjustOptionType.SATURATION,
                AdjustOptionType.SHARPEN,
                AdjustOptionType.HIGHLIGHT,
                AdjustOptionType.SHADOW,
                AdjustOptionType.WARMTH,
                AdjustOptionType.TINT};
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        for (int i = 0; i < 8; i++) {
            // The cast requires each resource to load as a BitmapDrawable; any other drawable type
            // throws ClassCastException here.
            selectedIcons.put(types[i], (BitmapDrawable) ResourcesCompat.getDrawable(resources, selectedIconIds[i], theme));
            unselectedIcons.put(types[i], (BitmapDrawable) ResourcesCompat.getDrawable(resources, normalIconIds[i], theme));
        }
    }

    /**
     * 关闭弹窗，并在添点前检查最大数量。
     * 若已达到上限触发回调，否则调用 getCopyXY() 自动复制并平移。
     */

    public static void dismissPopupAndCheck(PartScaleTouchView partScaleTouchView) {
        partScaleTouchView.fadeOutPopup(partScaleTouchView.popupWindow);
        // The cap is reported only when a callback is set; without one, getCopyXY still refuses to
        // add at eight shapes, just without a report.
        if (partScaleTouchView.callback != null && partScaleTouchView.shapes.size() == 8) {
            partScaleTouchView.callback.onMaxShapesReached();
            return;
        }
        partScaleTouchView.getCopyXY();
    }

    /**
     * 将绝对坐标转为相对坐标 (0~1)
     */
    public static float[] toRelativeCoords(RectF rectF, float bitmapX, float bitmapY) {
        // Example: frame left 100 and width 400 with bitmapX 300 gives (300 - 100) / 400 = 0.5; a
        // point outside the frame gives a ratio outside 0..1, and a zero-width or zero-height
        // frame gives a non-finite float.
        return new float[]{
                (bitmapX - rectF.left) / rectF.width(),
                (bitmapY - rectF.top) / rectF.height()
        };
    }

    /**
     * 设置箭头可见性
     * @param i 箭头索引：1=顶部，2=底部，3=左侧，4=右侧
     */
    public static void setArrowVisibility(int i, View view) {
        if (view == null) {
            return;
        }

        View arrowTop = view.findViewById(R.id. arrow_top);
        View arrowBottom = view.findViewById(R.id. arrow_bottom);
        View arrowLeft = view.findViewById(R.id. arrow_left);
        View arrowRight = view.findViewById(R.id. arrow_right);
        // Each case shows exactly one arrow and hides the other three, so the layout must contain
        // all four ids; any index outside 1..4 leaves the arrows as they were.
        switch (i) {
            case 1:
                arrowTop.setVisibility(View.VISIBLE);
                arrowBottom.setVisibility(View.INVISIBLE);
                arrowLeft.setVisibility(View.INVISIBLE);
                arrowRight.setVisibility(View.INVISIBLE);
                break;
            case 2:
                arrowTop.setVisibility(View.INVISIBLE);
                arrowBottom.setVisibility(View.VISIBLE);
                arrowLeft.setVisibility(View.INVISIBLE);
                arrowRight.setVisibility(View.INVISIBLE);
                break;
            case 3:
                arrowTop.setVisibility(View.INVISIBLE);
                arrowBottom.setVisibility(View.INVISIBLE);
                arrowLeft.setVisibility(View.VISIBLE);
                arrowRight.setVisibility(View.INVISIBLE);
                break;
            case 4:
                arrowTop.setVisibility(View.INVISIBLE);
                arrowBottom.setVisibility(View.INVISIBLE);
                arrowLeft.setVisibility(View.INVISIBLE);
                arrowRight.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Adds a copy next to the selected shape: first a free spot on a ring at three times
     * snapDistance, then at five times, and findFreePosition adds and selects the shape itself on
     * success. If both rings fail, it starts from the last too-close candidate of the first ring
     * and steps it diagonally by pointRadius up to ten times until no shape sits at exactly that
     * point, giving up once the point leaves the visible frame.
     */
    private void getCopyXY() {

        // 已有 8 个点时，不添加新点
        if (shapes.size() == 8) return;

        try {
            RectF rect = getBitmapVisibleFrame();

            // 找到当前选中的 shape
            AdjustShape sel = null;
            for (AdjustShape s : shapes) {
                if (s.id == selectedShapeId) {
                    sel = s;
                    break;
                }
            }
            if (sel == null) return;

            float baseX = sel.centerX;
            float baseY = sel.centerY;

            // 候选方向（覆盖 N, NE, E, SE, S, SW, W, NW）
            double[] combinedAngles = new double[]{
                    315,  // 东北
                    270,  // 上
                    225,  // 西北
                    180,  // 左
                    135,  // 西南
                    90,   // 下
                    45,   // 东南
                    360   // 右
            };

            // Angles are in degrees with y growing downward. Example with snapDistance 56 and step
            // 3: angle 315 gives x = baseX + 168·cos315 ≈ baseX + 119 and y ≈ baseY − 119, which
            // is up and to the right on screen.
            double[] combined = findFreePosition(combinedAngles, baseX, baseY, snapDistance, 3, rect);
            // Index 0 holds y and index 1 holds x; on failure they are the last rejected in-frame
            // candidate, or -1 when every candidate fell outside the frame.
            double  y = combined[0];
            double  x =combined[1];
            double isSuccess = combined[2];
            // The step-5 search runs only when the step-3 search fails, and its coordinates are
            // discarded, so the fallback loop below always starts from the step-3 candidate.
            if(isSuccess==1||findFreePosition(combinedAngles, baseX, baseY, snapDistance, 5, rect)[2]==1)return;
            // 精确检查：如果该位置已有点，放原位 + 半径
            for (int i = 0; i < 10; i++) {
                if(x<rect.left ||x>rect.right){
                    return;
                }
                if(y<rect.top || y>rect.bottom){
                    return;
                }
                boolean exists = false;
                for (AdjustShape s : shapes) {
                    // Uses exact float equality: only a shape at precisely this point counts, so a
                    // near miss is taken as free.
                    if (s.centerX == (float) x && s.centerY == (float) y) {
                        exists = true;
                        break;
                    }
                }
                if (exists){
                    x+=pointRadius;
                    y+=pointRadius;
                }else {
                    AdjustShape newShape = addShapeAt(x, y);
                    selectShape(newShape);
                    return;
                }

            }


        } catch (Throwable e) {
            GLog.logFatal(e);

        }
    }

    /**
     * Clears selected on every shape except selectId; the matching shape's flag is left as it is,
     * not set.
     */
    private void setShapeUnselect(long selectId) {
        // 清除其它为未被选中状态
        for (AdjustShape s : shapes) {
            if (s.id != selectId) s.selected = false;
        }
    }

    /**
     * 弹窗淡出动画
     */
    public final void fadeOutPopup(PopupWindow popup) {
        try {
            // Only starts a 300 ms accelerating fade on the content view and passes the popup to
            // PopupAnimationListener with this view; nothing happens while keepPopup is set or the
            // popup is not showing.
            if (popup != null && popup.isShowing() && !keepPopup) {
                AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
                alphaOut.setInterpolator(new AccelerateInterpolator());
                alphaOut.setDuration(300);
                alphaOut.setAnimationListener(new PopupAnimationListener(this, popup));
                popup.getContentView().startAnimation(alphaOut);
            }
        } catch (Exception e) {
            GLog.logFatal(e);
        }
    }

    /**
     * Marks as selected only the shape whose id equals points and reports the whole list, but only
     * when dd is true and a callback is set; otherwise no flag changes.
     */
    public final void updateSelection(long points, boolean dd) {

        // 更新选中状态
        if (dd) {
            if (callback != null) {
                for (int i = 0; i < shapes.size(); i++) {
                    shapes.get(i).selected = shapes.get(i).id == points;
                }
                callback.onSelectionChanged(shapes);
            }
        }
    }

    /**
     * Returns the popup's top-left screen position and shows the matching arrow. It relies on
     * shape.touchCenterX/screenY as left by the last onDraw.
     */
    public final float[] calcPopupPosition(AdjustShape shape, PopupWindow popup) {
        try {
            if (shape == null) return new float[]{0, 0};
            float[] pos = new float[2];
            // 确保 popup 的 contentView 已测量
            popup.getContentView().measure(android.view.View.MeasureSpec.UNSPECIFIED,
                    android.view.View.MeasureSpec.UNSPECIFIED);
            int popupWidth = popup.getContentView().getMeasuredWidth();
            int popupHeight = popup.getContentView().getMeasuredHeight();

            Rect location = new Rect();
            Point displayPoint = new Point();
            getGlobalVisibleRect(location, displayPoint);

            // The vertical bounds add the view's screen offset displayPoint.y, while the
            // horizontal bounds use view x alone; the point's box extends pointRadius + 20 on each
            // side.
            float pointTop = shape.touchCenterY + displayPoint.y - (pointRadius + 20);
            float pointBottom = shape.touchCenterY + displayPoint.y + (pointRadius + 20);
            float pointLeft = shape.touchCenterX - (pointRadius + 20);
            // The horizontal tests below reduce to touchCenterX < popupWidth / 2, which places the
            // popup right of the point with the left arrow (3), and screenWidth − touchCenterX <
            // popupWidth / 2, which places it left with the right arrow (4). Example: popupWidth
            // 300 and touchCenterX 100 put its left edge at 100 + pointRadius + 20 + popupGap.
            float pointRight = shape.touchCenterX + (pointRadius + 20);

            // Reduces to touchCenterY − (pointRadius + 20) < popupHeight + popupGap: with too
            // little room above the point inside the view, the popup goes below the point or
            // beside it.
            if (pointTop - displayPoint.y < popupHeight + popupGap) {
                // Arrow up
                if (popupWidth / 2f - (pointRadius + 20) > pointLeft) {
                    // right position
                    pos[0] = pointRight + popupGap;
                    pos[1] = shape.touchCenterY + displayPoint.y - popupHeight / 2f;
                    setArrowVisibility(3, popup.getContentView());
                } else if (screenWidth - pointRight + pointRadius + 20 < popupWidth / 2f) {
                    // left position
                    pos[0] = pointLeft - popupWidth - popupGap;
                    pos[1] = shape.touchCenterY + displayPoint.y - popupHeight / 2f;
                    setArrowVisibility(4, popup.getContentView());
                } else {
                    // center below
                    pos[0] = shape.touchCenterX - popupWidth / 2f;
                    pos[1] = pointBottom + popupGap;
                    setArrowVisibility(1, popup.getContentView());
                }
            } else {
                // 箭头朝下：弹窗显示在点上方
                if (popupWidth / 2f - (pointRadius + 20) > pointLeft) {
                    // 点左侧空间不足，弹窗居右
                    pos[0] = pointRight + popupGap;
                    pos[1] = shape.touchCenterY + displayPoint.y - popupHeight / 2f;
                    setArrowVisibility(3, popup.getContentView());
                } else if (screenWidth - pointRight + pointRadius + 20 < popupWidth / 2f) {
                    // 点右侧空间不足，弹窗居左
                    pos[0] = pointLeft - popupWidth - popupGap;
                    pos[1] = shape.touchCenterY + displayPoint.y - popupHeight / 2f;
                    setArrowVisibility(4, popup.getContentView());
                } else {
                    // center above
                    pos[0] = shape.touchCenterX - popupWidth / 2f;
                    pos[1] = pointTop - popupHeight - popupGap;
                    setArrowVisibility(2, popup.getContentView());
                }
            }

            return pos;
        } catch (Exception e) {
            GLog.logFatal(e);
            // Any exception is logged and gives (0, 0), the same result as a null shape.
            return new float[]{0, 0};
        }
    }

    /**
     * 将点定位到某个 bitmap 坐标（限制在可见区域内），并更新相对坐标。
     */
    public final void moveShapeTo(AdjustShape shape, float bitmapX, float bitmapY) {
        RectF frame = getBitmapVisibleFrame();
        // Without a visible frame the shape is left where it is.
        if (frame == null) return;

        // 限制在 frame 内
        bitmapX = bitmapX < frame.left ? frame.left : bitmapX;
        bitmapX = bitmapX > frame.right ? frame.right : bitmapX;
        bitmapY = bitmapY < frame.top ? frame.top : bitmapY;
        bitmapY = bitmapY > frame.bottom ? frame.bottom : bitmapY;

        // Clamping happens first, so both ratios stay within 0..1 whenever the frame has nonzero
        // width and height.
        float[] rel = toRelativeCoords(frame, bitmapX, bitmapY);
        shape.relativeXRatio = rel[0];
        shape.relativeYRatio = rel[1];
        shape.centerX = bitmapX;
        shape.centerY = bitmapY;
    }

    /**
     * Tries each angle in order on a circle of radius distance × step around (baseX, baseY) and
     * takes the first candidate inside rect that is farther than snapDistance from every shape.
     * That candidate is added and selected at once, so a success result means the shape already
     * exists. The closeness test uses the snapDistance field, not the distance argument.
     */
    public final double[] findFreePosition(double[] angles,
                                      double baseX, double baseY,
                                      float distance,  // snapDistance
                                      int step,        // 距离倍数
                                      RectF rect       // bitmap 可见区域
    ) {
        // 存放结果：[resultY, resultX, success]
        // success: 1 表示找到可用位置并已添加，-1 表示失败（此时坐标为最后一个过近的候选位置）
        double[] result = {-1, -1, -1};
        double lastX = -1;
        double lastY = -1;

        for (double angle : angles) {
            double rad = Math.toRadians(angle);
            double x = baseX + distance * step * Math.cos(rad);
            double y = baseY + distance * step * Math.sin(rad);

            // 检查是否在 bitmap 可见范围
            if (x < rect.left || x > rect.right) continue;
            if (y < rect.top  || y > rect.bottom) continue;

            // 检查是否与已有点太近
            boolean isClose = false;
            float snapD = snapDistance;
            for (AdjustShape s : shapes) {
                double dx = s.centerX - x;
                double dy = s.centerY - y;
                // A centre at exactly snapDistance counts as too close.
                if (Math.sqrt(dx * dx + dy * dy) <= snapD) {
                    isClose = true;
                    break;
                }
            }
            if (isClose) {
                lastX = x;
                lastY = y;
                continue;
            }
            selectShape(addShapeAt(x, y));
            result = new double[]{y, x, 1};
            return result;
        }
        // On failure the success flag stays -1 and the coordinates hold the last in-frame
        // too-close candidate, or -1 when no candidate was inside the frame.
        result[0] = lastY;
        result[1] = lastX;
        return result;
    }

    public Callback2 getCallback() {
        return callback;
    }

    public RectF getRect() {
        return getBitmapVisibleFrame();
    }

    public float getScopeRadius() {
        return scopeRadius;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes what is drawn and
     * hit-tested.
     */
    public List<AdjustShape> getShapes() {
        return shapes;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * 在指定位置添加调节点
     */
    public final AdjustShape addShape(float x, float y, AdjustOptionType adjustTypeItem) {

        // Deselects every shape and clears all isNew flags first, so the new shape ends up the
        // only selected one and the only new one.
        ArrayList<AdjustShape> shapes = this.shapes;
        AdjustShape shape;
        for (AdjustShape s : shapes) {
            if (s.selected) {
                s.selected = false;
            }
        }
        clearNewFlags();
        shape = new AdjustShape(0);
        shape.partRangeProgress = 50;
        shape.radius = 25;
        shape.optionType = AdjustOptionType.EXPOSURE;

        // bitmap 坐标
        shape.centerX = x;
        shape.centerY = y;

        shape.radius = pointRadius;
        shape.selected = true;
        shape.isNew = true;

        // 基准 bitmapFrame
        RectF frame = getBitmapVisibleFrame();


        // 保存当前 bitmapFrame 信息
        shape.relativeLeft = frame.left;
        // Bottom minus height equals frame.top; with left, width and height this records the frame
        // the shape was placed in.
        shape.relativeTop = frame.bottom-frame.height();
        shape.relativeWidth = frame.width();
        shape.relativeHeight = frame.height();


        // 尺寸及初始屏幕坐标取自吸附距离
        int r =  snapDistance;
        // dotRadius takes snapDistance here; addShapeAt replaces it with the source's dotRadius
        // when copying.
        shape.dotRadius = r;

        float[] rel = toRelativeCoords(frame, shape.centerX, shape.centerY);
        shape.relativeXRatio = rel[0];
        shape.relativeYRatio = rel[1];

        // A provisional view position offset by r; onDraw replaces touchCenterX/Y with the mapped
        // position on the next draw.
        shape.touchCenterX = x - r;
        shape.touchCenterY = y + r;

        shape.optionType = adjustTypeItem;
        // The id is the current wall-clock millisecond; selection, copy and popup logic compare
        // ids rather than references.
        shape.id = System.currentTimeMillis();
        shapes.add(shape);
        // Adding any shape, including a copy, ends the one-shot touch-add mode.
        addRectWithTouch = false;
        invalidate();
        return shape;
    }

    public final AdjustShape addShapeAt(double x, double y) {
        AdjustShape newShape;
        // New shapes take the pressed shape's option type, or EXPOSURE when nothing has been
        // pressed; a set copiedShape then overrides the type and every progress value.
        if (selectedShape == null) {
            newShape = addShape((float) x, (float) y, defaultType);
        } else {
            newShape = addShape((float) x, (float) y, selectedShape.optionType);
        }

        // 更新属性
        if (copiedShape != null) {
            newShape.optionType = copiedShape.optionType;
            newShape.hueProgress = copiedShape.hueProgress;
            newShape.exposureProgress = copiedShape.exposureProgress;
            newShape.saturationProgress = copiedShape.saturationProgress;
            newShape.contrastProgress = copiedShape.contrastProgress;
            newShape.highlightsProgress = copiedShape.highlightsProgress;
            newShape.sharpenProgress = copiedShape.sharpenProgress;
            newShape.warmthProgress = copiedShape.warmthProgress;
            newShape.shadowProgress = copiedShape.shadowProgress;
            newShape.brightnessProgress = copiedShape.brightnessProgress;
            newShape.partRangeProgress = copiedShape.partRangeProgress;
            newShape.dotRadius = copiedShape.dotRadius;
            if (callback != null) {
                // Order of reports for a copy: id replacement, then the copy, then the general add
                // below.
                callback.onShapeIdReplaced(copiedShape.id, newShape.id);
                callback.onShapeCopied(newShape, copiedShape.id);
            }
        }
        // 回调
        if (callback != null) {
            callback.onShapeAdded(newShape);
        }

        return newShape;
    }

    /**
     * 选中某个 shape
     */
    public final void selectShape(AdjustShape shape) {
        // Resets press and drag state and dismisses any popup at once, without a fade; it does not
        // touch the selected flags, which addShape has already set for new shapes.
        selectedShapeId = shape.id;
        pressed = false;
        dragged = false;
        if (callback != null) {
            callback.onShapeSelectChanged(shape, false);
        }
        if (callback != null) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            callback.onShapeSelected(new ShapeSelection(shape.id, shape.optionType));
        }
    }

    /**
     * 清除所有调节点的新建标记
     */
    public final void clearNewFlags() {
        for (AdjustShape s : shapes) {
            if (s.isNew) s.isNew = false;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no shapes, nothing is drawn over the image.
        if (shapes.isEmpty()) return;
        RectF currentFrame = getBitmapVisibleFrame();

        for (int i = 0; i < shapes.size(); i++) {
            AdjustShape shape = shapes.get(i);
            float[] coords = AdjustShape.calculateRelativePoint(shape, currentFrame);
            float x = coords[0];
            float y = coords[1];
            // Caches the mapped view position; calcPopupPosition reads it, so popups follow the
            // last drawn position.
            shape.touchCenterY = y;
            shape.touchCenterX = x;
            // Only a selected shape gets the scope gradient, clipped to the visible frame and
            // fading from scopeColor at the centre to transparent at scopeRadius.
            if (shape.selected && scopeRadius > 0) {
                lastScopeShape = shape;
                canvas.save();
                canvas.clipRect(currentFrame);
                RadialGradient gradient = new RadialGradient(x, y, scopeRadius,
                        scopeColor, 0,
                        Shader.TileMode.CLAMP);

                scopePaint.setShader(gradient);
                scopePaint.setAlpha(255);
                canvas.drawCircle(x, y, scopeRadius, scopePaint);
                canvas.restore();
            }

            // 当设置为在滑动时隐藏所有点或者所有点都被隐藏时，不绘制点
            if (pointsHidden || hideAllPoints) {
                if (popupWindow != null) {
                    // The popup is dismissed on every pass over a hidden shape, so it cannot stay
                    // open while points are hidden and shapes exist.
                    popupWindow.dismiss();
                }
                continue;
            }

            int radius = shape.radius;
            // The ring box is the fill radius plus ringPadding on each side; the first arc is a
            // full 360° background track.
            ringRect.set(x - (radius + ringPadding), y - (radius + ringPadding), x + (radius + ringPadding), y + (radius + ringPadding));
            ringPaint.setColor(shape.selected ? Color.parseColor("#4DF1F1F1") : Color.parseColor("#33393C40"));

            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(10);
            canvas.drawArc(ringRect, 180f, 360f, true, ringPaint);
            ringPaint.setColor(shape.selected ? Color.parseColor("#F1F1F1") : Color.parseColor("#33393C40"));

            // 绘制进度
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(10);

            // 进度按最大值 200（锐化、范围为 100）映射到整圈，从正上方（-90 度）开始
            int value = shape.brightnessProgress;
            int maxValue = shape.optionType == AdjustOptionType.SHARPEN || shape.optionType == AdjustOptionType.SCOPE ? 100 : 200;
            // Example: value 100 with max 200 sweeps 180° clockwise, while −50 gives −90°, drawn
            // counter-clockwise from the top. The value always comes from brightnessProgress,
            // whatever the option type.
            if (value > 0) {
                float sweepAngle = 360f * value / maxValue;
                canvas.drawArc(ringRect, -90f, sweepAngle, false, ringPaint);
            } else {
                float sweepAngle = -360f * Math.abs(value) / maxValue;
                canvas.drawArc(ringRect, -90f, sweepAngle, false, ringPaint);
            }

            fillPaint.setColor(Color.parseColor(shape.selected ? "#f1f1f1" : "#99393C40"));
            canvas.drawCircle(x, y, shape.radius, fillPaint);

            // 绘制图标
            try {
                if (shape.selected) {
                    iconPaint.setAlpha(255);
                } else {
                    // Unselected icons draw at 80% alpha, which truncates to 204.
                    iconPaint.setAlpha((int) (255 * 0.8f));
                }
                AdjustOptionType type = shape.optionType;
                HashMap<AdjustOptionType, BitmapDrawable> iconMap = shape.selected ? selectedIcons : unselectedIcons;
                BitmapDrawable drawable = iconMap.get(type);
                Bitmap icon = drawable != null ? drawable.getBitmap() : null;

                if (icon != null) {
                    canvas.drawBitmap(icon, x - iconSize / 2f, y - iconSize / 2f, iconPaint);
                }
            } catch (Exception e) {

                GLog.logFatal(e);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        // Without fixArrange the view only pans and zooms, and the popup starts fading on every
        // event.
        if (!fixArrange) {
            fadeOutPopup(popupWindow);
            return super.onTouchEvent(event);
        }

        // Re-shows the points before the hidden check below, so with eyesAddPoint set only
        // pointsHidden can still block interaction.
        if (eyesAddPoint) {
            hideAllPoints = false;
        }
        // 点被隐藏时不处理点位交互

        if (hideAllPoints || pointsHidden) {
            return super.onTouchEvent(event);
        }

        // At eight shapes in touch-add mode, a DOWN reports the cap and every event goes to the
        // base view, so touch cannot add a ninth shape.
        if (addRectWithTouch && shapes.size() == 8 && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (callback != null) {
                callback.onMaxShapesReached();
            }
            return super.onTouchEvent(event);
        }
        // 如果达到最大数量，且是添加模式，事件直接交给父类处理
        if (addRectWithTouch && shapes.size() == 8) {
            return super.onTouchEvent(event);
        }

        float x = event.getX(), y = event.getY();
        touchX = x;
        touchY = y;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            dragged = false;
            // 添加模式下，仅标记 pendingAdd，实际添加在 UP 时判定
            if (addMode) {
                if (getBitmapVisibleFrame().contains(x, y)) {
                    pendingAdd = true;
                }
            }

            // With no shapes yet, a DOWN inside the visible frame is reported as able to add; a
            // DOWN outside is consumed without a report, since fixArrange is set on this path.
            if (callback != null && shapes.isEmpty()) {
                if (getBitmapVisibleFrame().contains(x, y)) {
                    callback.onTouchOnEmpty(shapes.size(), true);

                } else if (fixArrange) {
                    return true;
                } else {
                    callback.onTouchOnEmpty(shapes.size(), false);

                }
            }
            // Walks from the top of the draw order so the visible shape wins where shapes overlap;
            // only the first hit is taken.
            for (int i = shapes.size() - 1; i >= 0; i--) {
                AdjustShape shape = shapes.get(i);
                if (shape.isHit(x, y)) {
                    // 若命中点位，滑动/轻触将作用于该点位
                    selectedShape = shape;
                    downX = x;
                    downY = y;
                    pressed = true;
                    selectedShapeId = shape.id;
                    // 选中时将对应 shape 移到末尾 (最上层)
                    if (shapes.remove(shape)) {
                        shapes.add(shapes.size(), selectedShape);
                    }
                    if (callback != null) {
                        callback.onShapeSelectChanged(selectedShape, false);
                    }
                    if (lastTappedShapeId == 0) {
                        lastTappedShapeId = shape.id;
                    }
                    break;
                }
            }
            if (!pressed || lastTappedShapeId != selectedShapeId) {
                // 按在空白处或另一个点上时，隐藏弹窗
                fadeOutPopup(popupWindow);
            }

        } else if (action == MotionEvent.ACTION_UP) {
            // 添加模式松手时，如移动过，添加调节点
            if (!addMode) {
                // Outside add mode, an UP outside the frame while touch-add is on is consumed with
                // only a redraw.
                if (addRectWithTouch && !getBitmapVisibleFrame().contains(x, y)) {
                    invalidate();
                    return true;
                }
            } else if (dragged && pendingAdd) {
                // A drag in add mode places the new shape at the release point, clamped into the
                // frame by moveShapeTo.
                pendingAdd = false;
                if (addRectWithTouch) {
                    AdjustShape newShape = addShape(x, y, AdjustOptionType.EXPOSURE);
                    moveShapeTo(newShape, x, y);
                    if (callback != null) {
                        callback.onShapeCreated(newShape);
                    }
                    addMode = false;
                    selectShape(newShape);
                    return true;
                }
            } else if (addRectWithTouch && !getBitmapVisibleFrame().contains(x, y)) {
                return true;
            }
            // Any other UP with touch-add on creates an EXPOSURE shape at the release point
            // without clamping; both paths clear addMode and select the new shape.
            if (addRectWithTouch) {
                AdjustShape newShape = addShape(x, y, AdjustOptionType.EXPOSURE);
                if (callback != null) {
                    callback.onShapeCreated(newShape);
                }
                addMode = false;
                selectShape(newShape);
                return true;
            }

            // 普通模式
            // 1. 命中检测：点击在圆圈上
            AdjustShape triggered = null;
            // The shape pressed on DOWN becomes selectedShapeId before the hit loop compares ids.
            if (selectedShape != null) {
                selectedShapeId = selectedShape.id;
            }

            for (int i = shapes.size() - 1; i >= 0; i--) {
                AdjustShape shape = shapes.get(i);
                if (!shape.isHit(x, y)) {
                    continue;
                }
                // 未拖动时：切换到另一个点则关闭旧弹窗，点击已选中的点弹出设置页
                if (!dragged) {
                    if (lastTappedShapeId != selectedShapeId) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        lastTappedShapeId = selectedShapeId;
                    }
                    if (shape.selected) {
                        try {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            View content = inflater.inflate(R.layout.partial_adjust_more_item, null, false);
                            if (popupWindow == null) {
                                popupWindow = new PopupWindow(content,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                            }
                            if (!popupWindow.isShowing()) {
                                TextView confirmBtn = content.findViewById(R.id.button_keep);
                                TextView cancelBtn = content.findViewById(R.id.button_delete);
                                if (typeface != null) {
                                    confirmBtn.setTypeface(typeface);
                                    cancelBtn.setTypeface(typeface);
                                }
                                confirmBtn.setMinimumWidth((int) DimensionUtil.dpToPx(getContext(), 53));
                                confirmBtn.setMinimumHeight((int) DimensionUtil.dpToPx(getContext(), 36));
                                cancelBtn.setMinimumWidth((int) DimensionUtil.dpToPx(getContext(), 53));
                                cancelBtn.setMinimumHeight((int) DimensionUtil.dpToPx(getContext(), 36));
                                ClickHandler keepListener = new ClickHandler(this, 11);
                                ActionClickListener deleteListener = new ActionClickListener(this, 20);
                                content.findViewById(R.id.button_keep).setOnClickListener(keepListener);
                                content.findViewById(R.id.button_delete).setOnClickListener(deleteListener);

                                // Placement uses the shape pressed on DOWN and its position from
                                // the last draw; copiedShape is captured here as the source later
                                // used by addShapeAt.
                                float[] popupPos = calcPopupPosition(selectedShape, popupWindow);
                                copiedShape = selectedShape.clone();
                                popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, (int) popupPos[0], (int) popupPos[1]);
                                // 通知回调已弹窗展示
                                if (callback != null) {
                                    callback.onPopupShown();
                                }
                            }
                        } catch (Exception e) {
                            GLog.logFatal(e);
                        }
                    }


                }
                // The hit shape becomes selected and the only isNew one; updateSelection syncs the
                // other flags and reports only after a drag.
                triggered = shape;
                // 该成员被选中，其他标记为未选中
                shape.selected = true;
                clearNewFlags();
                shape.isNew = true;
                updateSelection(shape.id, dragged);
                pressed = false;
                dragged = false;
                if (selectedShape != null) {
                    setShapeUnselect(selectedShape.id);
                }
                invalidate();
                break;
            }
            if (selectedShape != null) {
                selectedShape.selected = true;
            }
            // An UP that hits no shape dismisses the popup.
            if (triggered == null && popupWindow != null) {
                popupWindow.dismiss();
            }
            // A drag released away from every shape still keeps the dragged shape selected and
            // reports it.
            if (dragged && selectedShape != null && triggered == null) {
                selectedShape.selected = true;
                selectedShape.isNew = true;
                updateSelection(selectedShape.id, dragged);
                clearNewFlags();
                setShapeUnselect(selectedShape.id);
                invalidate();
            }
            // Releasing on the pressed shape clears selectedShape and consumes the event, so a
            // later drag moves nothing until a DOWN hits a shape again.
            if (selectedShape != null && selectedShape.isHit(x, y)) {
                selectedShape = null;
                dragged = false;
                return true;
            }

        } else if (action == MotionEvent.ACTION_MOVE) {
            // Distances are measured from downX/downY, which change only when a DOWN hits a shape;
            // beyond 16 pixels in addMode or 8 pixels otherwise the gesture counts as a drag and
            // closes the popup.
            float dx = x - downX, dy = y - downY;
            if (addMode) {
                if (Math.abs(dx) > 16 || Math.abs(dy) > 16) {
                    dragged = true;
                    keepPopup = false;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            } else {
                if (Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                    dragged = true;
                    keepPopup = false;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }

            }
            // 拖动时实时移动选中的点
            if (selectedShape != null && dragged) {
                moveShapeTo(selectedShape, x, y);
                if (callback != null) {
                    callback.onShapeMoved();
                }
                invalidate();

                return true;
            }

        }
        // In addMode, events outside the frame are consumed.
        if (!getBitmapVisibleFrame().contains(x, y) && addMode) {
            return true;
        }


        return super.onTouchEvent(event);
    }

    public void setAddRectWithTouch(boolean addRectWithTouch) {
        this.addRectWithTouch = addRectWithTouch;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setEyesAddPoint(boolean fmd) {
        this.eyesAddPoint = fmd;
    }

    public void setFilter(int idx) {
    }

    public void setFixArrange(boolean fixArrange) {
        this.fixArrange = fixArrange;
    }

    /**
     * Hiding also dismisses an open popup at once; onDraw skips the points on its next pass.
     */
    public void setNeedHideAllPoint(boolean noSeePoint) {
        this.hideAllPoints = noSeePoint;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only true clears every shape and dismisses the popup; no redraw or callback is issued here.
     */
    public void setRestNormal(boolean rest) {
        if (rest) {
            shapes.clear();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    public void setScopeRadius(float radius) {
        this.scopeRadius = radius;

        if (!suppressInvalidate) {
            invalidate();
        }
    }

    /**
     * A null or empty list is ignored, so this cannot clear the shapes; the given shape objects
     * are placed in the internal list and no redraw is requested.
     */
    public void setShapes(List<AdjustShape> shapes) {
        if (shapes == null || shapes.isEmpty()) {
            return;
        }
        this.shapes.clear();
        this.shapes.addAll(shapes);
    }

    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Listener for the shape and popup events raised by touches and the copy path; every call in
     * this view is guarded by a null check.
     */
    public interface Callback2 {
        /**
         * isCanAdd is true when a DOWN on an empty list landed inside the visible frame.
         */
        void onTouchOnEmpty(int size, boolean isCanAdd);

        void onMaxShapesReached();

        /**
         * Receives the live shape list after a selection update that follows a drag.
         */
        void onSelectionChanged(ArrayList<AdjustShape> shapes);

        void onShapeSelected(ShapeSelection shapeSelection);

        void onShapeChanged(AdjustShape shape);

        void onReset();

        void onRefresh();

        void onPopupShown();

        void onShapeMoved();

        void onShapeAdded(AdjustShape shape);

        /**
         * Called before onShapeCopied and onShapeAdded when a new shape is built from copiedShape.
         */
        void onShapeIdReplaced(long fromId, long toId);

        /**
         * fromDelete is false for every call made by this view.
         */
        void onShapeSelectChanged(AdjustShape shape, boolean fromDelete);

        void onShapeCreated(AdjustShape shape);

        void onShapeCopied(AdjustShape newShape, long fromId);
    }
}

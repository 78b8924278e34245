package ui.graphics;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.view.SurfaceControl;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Android 框架 API 封装工具类
 */
public final class FrameworkHelper {

    /**
     * 禁用离线播放（offload）。
     */
    public static void disableOffloadedPlayback(AudioTrack.Builder builder) {
        // Passing false asks for a regular, non-offloaded track. The builder is changed in place
        // and nothing is returned.
        builder.setOffloadedPlayback(false);
    }

    /**
     * 将 HardwareBuffer 封装为 Bitmap（不指定色彩空间）。
     *
     * @param hardwareBuffer 底层硬件缓冲区
     * @return 封装后的 Bitmap
     */
    public static Bitmap createBitmapFromHardwareBuffer(HardwareBuffer hardwareBuffer) {
        // No color space is given. Callers should handle a null Bitmap if the buffer cannot be
        // wrapped.
        return Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
    }

    /**
     * 创建空的 Transaction。
     */
    public static SurfaceControl.Transaction createSurfaceTransaction() {
        // The caller owns the new transaction and must apply or close it.
        return new SurfaceControl.Transaction();
    }

    /**
     * 复制窗口 Insets 到新的 Builder。
     *
     * @param otherInsets 待复制的 WindowInsets
     */
    public static WindowInsets.Builder newWindowInsetsBuilder(WindowInsets otherInsets) {
        // The builder starts from the values of otherInsets. Later setters change only what the
        // builder produces.
        return new WindowInsets.Builder(otherInsets);
    }

    /**
     * 将 RenderNode 的位置设为从 (0, 0) 开始的指定宽高。
     */
    public static void setNodePosition(RenderNode renderNode, int width, int height) {
        // The arguments are left, top, right and bottom, so a 100 by 50 node gets bounds (0, 0,
        // 100, 50).
        renderNode.setPosition(0, 0, width, height);
    }

    /**
     * 设置系统手势区域。
     */
    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    /**
     * 清除通知委托。
     */
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        // A null delegate removes any delegate that was set before.
        notificationManager.setNotificationDelegate(null);
    }

    /**
     * 在 Canvas 原点绘制 Bitmap。
     */
    public static void drawBitmapOnCanvas(RecordingCanvas recordingCanvas, Bitmap bitmap) {
        // A null paint draws with default paint settings.
        recordingCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }

    /**
     * 设置 Intent 标识符。
     *
     * @param intent     Intent
     * @param identifier 标识符
     */
    public static void setIntentIdentifier(Intent intent, String identifier) {
        intent.setIdentifier(identifier);
    }

    /**
     * 空方法。
     */
    public static void placeholder() {
    }

    /**
     * 保存 styleable 属性数据，defStyleAttr 为 0，并使用固定的默认样式资源。
     *
     * @param styledAttrsArray  styleable 数组
     * @param attrs             属性集合
     * @param values            已解析的属性值
     */
    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context,
            int[] styledAttrsArray, AttributeSet attrs, TypedArray values) {
        // A defStyleAttr of 0 skips the theme attribute lookup, so only the fixed style resource
        // supplies defaults.
        coordinatorLayout.saveAttributeDataForStyleable(context, styledAttrsArray, attrs,
                values, 0, 2131952780);
    }

    /**
     * 空方法。
     */
    public static void reserved() {
    }
}

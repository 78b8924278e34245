/*
 * Static one-line wrappers around Android framework calls for window insets, audio capture policy,
 * render nodes, Wi-Fi network specifiers, image readers, frame drawing and starting a foreground
 * service. None keeps state, so each can be called on its own.
 */
package app.dispatch9;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.graphics.HardwareRenderer;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.RenderNode;
import android.media.AudioAttributes;
import android.media.ImageReader;
import android.net.wifi.WifiNetworkSpecifier;
import android.view.WindowInsets;

import com.lanbetec.photo.component.transfer.business.TransferCoreService;

public final class ApiHelper {
    public static void setTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setSystemInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder) {
        // ALLOW_CAPTURE_BY_ALL lets other apps and the system record audio that is played with
        // these attributes.
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static RenderNode createBlurRenderNode() {
        // The string is only the node's debug name.
        return new RenderNode("BlurEffect");
    }

    public static WifiNetworkSpecifier.Builder createWifiNetworkSpecifierBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }

    public static void noOp() {

    }

    /**
     * At most three images can be acquired from the reader at once; older ones must be closed
     * before more can be acquired.
     */
    public static ImageReader createImageReader(int i, int i2) {
        // Usage flags: GPU sampled image | GPU color output.
        return ImageReader.newInstance(i, i2, PixelFormat.RGBA_8888, 3, 768L);
    }

    public static void syncAndDrawFrame(HardwareRenderer.FrameRenderRequest frameRenderRequest) {
        frameRenderRequest.syncAndDraw();
    }

    public static void startForegroundNotification(TransferCoreService transferCoreService, Notification notification) {
        // The id must be non-zero for startForeground, and the special-use type must match the
        // foreground service type declared for the service in the manifest.
        transferCoreService.startForeground(4097, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

}

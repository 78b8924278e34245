// Stand-in for CameraX's zero-shutter-lag control (a camera2 internal), for the merged callback
// ads3.CallbackBridge: each image the ZSL reader delivers goes into imageBuffer. There is no camera
// device here; nothing in this program creates one.
package camera;

import androidx.camera.core.ImageProxy;

import java.util.ArrayDeque;

public class ZslImageControl {
    public final ImageBuffer imageBuffer = new ImageBuffer();

    /** The ring of latest images; the oldest is closed once more than capacity are held. */
    public static class ImageBuffer {
        public int capacity = 3;
        public final ArrayDeque<ImageProxy> images = new ArrayDeque<>();

        public synchronized void enqueue(ImageProxy image) {
            images.addLast(image);
            while (images.size() > capacity) {
                images.removeFirst().close();
            }
        }
    }
}

package app.observer

import android.view.View

/** A scanner screen with a torch button (PreviewClickListener 6): its camera and the button that shows the torch state. */
interface CameraToggleHolder {
    val cameraHelper: CameraController?
    val toggleView: View?
}

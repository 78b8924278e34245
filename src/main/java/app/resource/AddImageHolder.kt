package app.resource

import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView

/**
 * Holds the view a retouch or add-image job works on and the manager that owns it; errors of the
 * job go back to the view's retouch listener.
 */
class AddImageHolder(val imageView: Any?, val manager: Any? = null) {
    fun onError(code: Int, throwable: Throwable?) {
        (imageView as? ScaleGPURetouchImageView)?.retouchListener?.onError(code, throwable)
    }
}

/*
 * Writes the touch point, truncated to integers, into the count label and returns z unchanged; for
 * example, (12.7, 40.2) is shown as 12 and 40.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.PointF
import com.applovin.impl.FormatCallbacks
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

fun EditOperateCoordinator.formatTouchPoint(f: PointF, z: Boolean) = z.apply {
    activity.binding.countLabel.text = FormatCallbacks.format(arrayOf<Any>(f.x.toInt(), f.y.toInt()), 2, CommonHelper.decodeString("", ""), "", "")
}

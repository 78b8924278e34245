/*
 * Click handler: each invoke builds a fresh OpacityInitSecondStep over the shared OpacityHelper
 * and passes it to runInContinueScope, and the clicked view is unused.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

public final class OpacityInitSecondAction(val helper: OpacityHelper) : Function1<View, Unit> {
    public override fun invoke(it: View) {
        CommonHelper.decodeString("", "")
        val step = OpacityInitSecondStep(helper)
        helper.runInContinueScope(step)
    }
}

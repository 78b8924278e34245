/*
 * Routes view clicks to static handlers elsewhere in the app, picking one by the action number
 * given at construction, so one listener class can serve many views.
 */
package gallery.photogallery.pictures.vault.album.activity

import android.view.View
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageResultActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.utils.setGone

class ClickRouter(val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> MainActivity.handleHeaderInit(v)
            // Action 1 ignores the click entirely.
            1 -> {}
            2 -> {
                // The view is hidden before the bus message is posted. Both the channel name and
                // the posted value come from CommonHelper.decodeString.
                v.setGone()
                LiveEventBus
                    .getInstance().channel(
                        CommonHelper.decodeString(
                            "", ""
                        )
                    )
                    .post(
                        CommonHelper.decodeString(
                            "", ""
                        )
                    )
            }

            3 -> EditorCollageResultActivity.ignoreClick(v)
            4 -> CollageSelectContainerFragment.onDummyClick(v)
            else -> SelectPicActivity.onNoOpClick(v)
        }
    }

    private fun handleClick(v: View) {}
}

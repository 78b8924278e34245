package gallery.photogallery.pictures.vault.album.helper

import android.app.Activity
import android.os.Bundle
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.utils.IntentUtils

/** The tip shown after a move or copy into a vault folder. */
object TipsHelper {
    const val TAG = "TipsHelper"

    /**
     * Shows [message]; with [showPopup] its button opens the vault folder [dir] named [folderName].
     * Nothing shows for a closed activity, an empty message or no folder.
     */
    @JvmStatic
    fun showPrivateTips(
        activity: Activity?,
        message: String?,
        folderName: String?,
        dir: String,
        isCopy: Boolean,
        showPopup: Boolean
    ) {
        if (!CompatUtil.isActivityAlive(activity) || message.isNullOrEmpty() || dir.isEmpty()) return
        val name = folderName ?: ""
        val open: ((android.view.View) -> Unit)? = if (!showPopup) null else { _ ->
            val bundle = Bundle().apply {
                putInt(CommonHelper.decodeString("", ""), MediumListType.FromPrivate.code)
                putString(CommonHelper.decodeString("", ""), name)
                putString(CommonHelper.decodeString("", ""), dir)
            }
            IntentUtils.startActivityWithBundle(activity, MediumListActivity::class.java, bundle)
        }
        BottomTipsPopupHelper.showTouchable(activity!!, message, open, showButton = showPopup)
    }
}

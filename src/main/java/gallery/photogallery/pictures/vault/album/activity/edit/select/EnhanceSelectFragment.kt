/*
 * Specializes the shared media selection screen for the enhance flow. onCreate reads a source type
 * from the fragment arguments. That value picks the reported from-type and is forwarded to
 * EditPreviewActivity, with mode 3, when a selected item is opened for preview.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lib.magictransition.MagicTransitionHost
import androidx.activity.result.ActivityResultLauncher
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel

@ViewModelBinding(SelectViewModel::class)
class EnhanceSelectFragment : EditSelectFragment() {
    /**
     * Stays 0 until onCreate reads it. Null arguments or a missing key also give 0, so getFromType
     * returns 23 unless the argument is exactly 2, which gives 24.
     */
    private var mSourceType: Int = 0
    private var isFirstRevelation: Boolean = true
    override fun getCacheKey(): String {

        return CommonHelper.decodeString("", "")
    }

    override fun isCommonViewModel(): Boolean {
        return true
    }

    override fun getFromType(): Int {
        return if (mSourceType == 2) 24 else 23
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSourceType = arguments?.getInt(CommonHelper.decodeString("", ""), 0) ?: 0

    }

    override fun startEditPreview(
        activity: Activity, resultLauncher: ActivityResultLauncher<Intent>,
        selectedIndex: Int, magicStarter: MagicTransitionHost, mediaItems: List<ImageBean>
    ) {
        // Passes the selection index, the transition host and the full item list unchanged, and
        // passes null for the last argument.
        EditPreviewActivity.launch(
            activity, resultLauncher, selectedIndex, 3,
            mSourceType, magicStarter, mediaItems, null
        )
    }

    companion object {

        @JvmStatic
        fun newInstance(): EnhanceSelectFragment {
            return EnhanceSelectFragment()
        }
    }


}

package locator

import android.content.Context
import app.config.AdConfig
import app.editor.support.PrivateDataUtil
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.ViewFinder
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** Hidden-string lookup (CommonHelper.decodeString) under the names its callers use. */
class ServiceLocator {

    /** A story's subtitle, as StoryUtils builds it from the story's id. */
    fun buildSubtitle(story: ImageStory): String = StoryUtils.getInstance().buildSubtitle(story)

    companion object {
        @JvmStatic fun decode(s: String, key: String): String = CommonHelper.decodeString(s, key)
        @JvmStatic fun lookup(s: String, key: String): String = CommonHelper.decodeString(s, key)
        @JvmStatic fun getString(s: String, key: String): String = CommonHelper.decodeString(s, key)
        @JvmStatic fun resolve(s: String, key: String): String = CommonHelper.decodeString(s, key)

        /** The entry point [entryPoint] of the application's component. */
        @JvmStatic fun <T> get(context: Context, entryPoint: Class<T>): T =
            ViewFinder.get(context.applicationContext, entryPoint)

        /** Whether the satisfaction or rate dialog is due, so that nothing else should open over it. */
        @JvmStatic fun isSatisOrRateNeeded(): Boolean =
            PrivateDataUtil.shouldShowRateDialog(AdConfig.isSwitchEnabled("satisfaction_dialog_show_enable"))
    }
}

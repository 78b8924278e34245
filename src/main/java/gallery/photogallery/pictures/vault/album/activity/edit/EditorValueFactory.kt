package gallery.photogallery.pictures.vault.album.activity.edit

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import appcontext.ContextHolder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.remote.cache.RemoteFileCache
import app.download.ResourceCache
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageExplainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.update.UpgradeHelper
import java.io.File
import stats.StatsLogger

class EditorValueFactory(
    private val type: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                return Unit
            }

            1 -> {
                return EditorPanelAnimator()
            }

            2 -> {
                return Unit
            }

            3 -> {
                return Unit
            }

            4 -> {
                return EditorCollageExplainActivity.newInstance()
            }

            5 -> {
                return CompatUtil.dimenToPx(2131165558).toFloat()
            }

            6 -> {
                return ColorDrawable(Color.parseColor(CommonHelper.decodeString("", "")))
            }

            7 -> {
                return Unit
            }

            8 -> {
                StatsLogger.logEvent(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                UpgradeHelper.startUpgrade()
                return Unit
            }

            9 -> {
                return MobileUtils.getPerformanceLevel(ContextHolder.getContext())
            }

            10 -> {
                // hidden SQLiteDatabase method, reached through reflection
                val result: Any? = try {
                    SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                        .apply { isAccessible = true }
                } catch (ignored: Throwable) {
                    null
                }
                return result
            }

            11 -> {
                return ArrayList<Any>()
            }

            12 -> {
                return DimensionUtil.dpToPx(17.0f)
            }

            13 -> {
                return DimensionUtil.dpToPx(3.0f)
            }

            else -> {
                val application = ResourceCache.application
                val cacheLimit = ResourceCache.remoteFileCacheLimit
                val filesDir = application.filesDir
                val parentFile = if (filesDir == null) null else File(filesDir, "remote")
                return if (parentFile != null && (parentFile.isDirectory || parentFile.mkdirs())) {
                    RemoteFileCache(parentFile, cacheLimit)
                } else null
            }
        }
    }
}

package gallery.photogallery.pictures.vault.album.activity.more

import android.app.Activity
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.MediumBean
import gallery.photogallery.pictures.vault.album.dialog.PropertyUIDialog
import mediainfo.MediumInfo
import java.io.File
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.BundledExtractorsAdapter
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.extractor.ExtractorsFactory
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import app.base.ToastHelper
import com.ga.editor.basecommon.baseUtil.CompatUtil
import interstitial.InterstitialAdManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import source.DataSource2

/**
 * One small job of a screen, picked by [id] for [receiver]:
 * 2 a link in an instructions entry was tapped: the feedback form opens, as for the other entries;
 * 4 the create-folder dialog's rename has finished: its close button works again;
 * 5 the picker's folder popup takes the folder list its screen cached;
 * 6 the property sheet's details of its one medium;
 * 11 the home media list passed by on its way to the consumer (already published by MediumDataMapper);
 * 12 the More menu's folder rename is done: on success the menu closes and the list follows the new path;
 * 18 a progressive media source's extractor, built from the receiver's extractors factory;
 * 21 the feedback-sent popup is done with: the feedback screen closes;
 * 29 the big-file list's interstitial has closed: the screen finishes.
 */
@UnstableApi
class InstructionsCallback(
    private val receiver: Any?,
    private val id: Int,
) : ObservableOnSubscribe<Any?>, Action, Consumer<Any?>, ProgressiveMediaExtractor.Factory, DataSource2,
    InterstitialAdManager.OnAdCloseListener {

    override fun run() {
        when (id) {
            4 -> (receiver as CreateFolderDialog).binding.closeView.isEnabled = true
            else -> throw IllegalStateException("no action for case $id")
        }
    }

    override fun accept(value: Any?) {
        when (id) {
            11 -> Unit
            12 -> {
                val model = receiver as MoreClickModel
                val newPath = value as String
                if (newPath.isNotEmpty()) {
                    ToastHelper.show(2131232035, 2131232473, CompatUtil.getString(2131887215))
                    model.currentPath = newPath
                    model.listener?.onPathChanged(newPath)
                    model.menuDialog?.dismiss()
                }
            }
            else -> throw IllegalStateException("no consumer for case $id")
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (id) {
            5 -> {
                val folders: List<*>? = DataCacheHolder.getInstance().get(CommonHelper.decode("", ""))
                emitter.onNext(folders ?: ArrayList<Any>())
                emitter.onComplete()
            }
            6 -> {
                val images = (receiver as PropertyUIDialog).imageList
                if (images.isNotEmpty()) emitter.onNext(mediumInfo(images[0].imageBean))
                emitter.onComplete()
            }
            else -> throw IllegalStateException("no source for case $id")
        }
    }

    /** 6: the property sheet's details of one medium: its file, favourite mark, size, pixels, camera and time taken. */
    private fun mediumInfo(bean: MediumBean): MediumInfo {
        val file = File(bean.path)
        val favorite = AppDatabase.DatabaseHolder.instance.musicDao().findByPaths(listOf(bean.path)).isNotEmpty()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(bean.path, bounds)
        val exif = try { ExifInterface(bean.path) } catch (e: Exception) { null }
        val detail = listOfNotNull(exif?.getAttribute(ExifInterface.TAG_MAKE), exif?.getAttribute(ExifInterface.TAG_MODEL)).joinToString(" ")
        val taken = if (bean.takenTime > 0L) bean.takenTime.toString() else ""
        return MediumInfo(file.name, bean.path, favorite, if (bean.size > 0L) bean.size else file.length(),
            bounds.outWidth.coerceAtLeast(0), bounds.outHeight.coerceAtLeast(0), detail, taken)
    }

    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor =
        BundledExtractorsAdapter(receiver as ExtractorsFactory)

    fun onInstructionSelected(text: String) {
        FeedbackActivity.start(receiver as Activity, 9)
    }

    override fun onDone() {
        (receiver as FeedbackActivity).finish()
    }

    override fun onAdClose() {
        (receiver as CleanBigFileListActivity).superFinish()
    }
}

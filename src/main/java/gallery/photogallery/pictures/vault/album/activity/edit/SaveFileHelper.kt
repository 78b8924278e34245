/*
 * Saves the edited photo and routes the outcome. save renders it through
 * RealPhotoEditor.saveAsFile2 on the IO dispatcher and gets the path from insertFile. For most
 * targets it then calls sendEvent and finishes the activity; for the others it shows the save
 * panel. sendEvent either returns the path as an activity result through deliverResult or posts it
 * on LiveEventBus, building an ImageBean when the medium field is set. A finally block always
 * stops loading and re-enables the save button.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.dispatch.AppUtils
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.saveAsFile2
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger2
import app.base.ToastHelper
import app.analytics2.ScreenEventTracker

/**
 * save.
 */
class SaveFileHelper(private val activity: EditorActivity) {
    /**
     * Read by sendEvent and deliverResult. When it is null, sendEvent posts the bare path and
     * deliverResult attaches no ImageBean.
     */
    var medium: Medium? = null

    data class InsertResult(val path: String, val newMedium: Medium?)

    /**
     * Builds the result from file.absolutePath alone, with newMedium null, so save leaves the
     * medium field unchanged.
     */
    suspend fun insertFile(
        medium: Medium?,
        context: Context,
        file: File
    ): InsertResult = withContext(Dispatchers.IO) {
        InsertResult(file.absolutePath, null)
    }

    /**
     * Returns the activity on every path, failures included. The outcome shows as a toast, a
     * finish or the save panel.
     */
    suspend fun save(targetOption: Int, savePath: String): EditorActivity {
        val isFromCollageFragment = targetOption == 1004
        try {
            activity.startLoading()
            Logger2.debugTag(
                "PhotoEditor",
                ">>>>>>>> start save photo <<<<<<<<<<"
            )
            activity.binding.compositeEditView.getIMGView()
                ?.clearStickerFocus()
            val photoEditor: PhotoEditor = activity.photoEditor
            // Any result that is not a Success casts to null, so file is also null when the save
            // fails.
            val file = withContext(Dispatchers.IO) {
                ((photoEditor as RealPhotoEditor).saveAsFile2(savePath, null, false)
                        as? PhotoEditor.EditResult.Success)?.file
            }

            if (file == null) {
                ToastHelper.showSafe2(
                    2131232041,
                    2131232474,
                    CompatUtil.getString(2131887213)
                )
                // This early return still runs the finally block, so loading stops and tvSave is
                // enabled again.
                return activity
            }

            val insertResult = insertFile(activity.medium, activity, file)

            val uri = insertResult.path
            if (insertResult.newMedium != null) {
                medium = insertResult.newMedium
            }

            Logger2.debugTag("PhotoEditor", "after insertFile,newPath:$uri")
            // An empty path goes to the else branch, which deletes the written file on IO and
            // shows the failure toast.
            if (uri.isNotEmpty()) {
                LiveEventBus.get().with<Any?>("backtonormal")
                    .post("backtonormal")
                // For option 1004 the path also becomes the custom title. The key is registered in
                // keyMap before the path is posted to it.
                if (isFromCollageFragment) {
                    activity.customTitle = uri
                    LiveEventBus.get().keyMap
                        .put("show_collage_success_dialog", "show_collage_success_dialog")
                    LiveEventBus.get()
                        .with<Any?>("show_collage_success_dialog").post(uri)
                }

                // these targets stay in the editor and show the save page instead of finishing
                if (targetOption != 15 &&
                    targetOption != 23 &&
                    targetOption != 24
                ) {
                    // sendEvent runs before finish so that any setResult from deliverResult is in
                    // place when the activity closes.
                    sendEvent(uri)
                    activity.finish()
                } else {
                    activity.showSavePanel(uri)
                    AnalyticsLogger.logEditResult("edit_result_show")
                    AppUtils.premiumUnlocked = false
                }

                ScreenEventTracker.logChoice(0)
            } else {
                withContext(Dispatchers.IO) {
                    if (file.exists()) {
                        file.delete()
                    }
                }
                ToastHelper.showSafe2(
                    2131232041,
                    2131232474,
                    CompatUtil.getString(2131887213)
                )
            }
        } catch (e: Exception) {
            // Every exception ends in the same toast, and the finally block still restores the UI.
            Logger2.errorTag("PhotoEditor", "save exception error: " + e.message)
            ToastHelper.showSafe2(
                2131232041,
                2131232474,
                CompatUtil.getString(2131887213)
            )
        } finally {
            activity.stopLoading()
            activity.binding.tvSave.isEnabled = true
        }
        return activity
    }

    /**
     * Returns at once when the intent has no resultPath extra. A Success that carries a bitmap is
     * stored in the shared view model's entries under that same path.
     */
    suspend fun saveForSecond() {
        val oldResultPath = activity.intent.getStringExtra("resultPath") ?: return
        val result = (activity.photoEditor as RealPhotoEditor).applyLookupPath(oldResultPath)
        if (result is PhotoEditor.EditResult.Success) {
            val bitmap = result.bitmap
            if (bitmap != null) {
                val viewModel: EditorSharedViewModel = activity.editorSharedViewModel
                viewModel.entries.put(oldResultPath, bitmap)
            }
        }
    }

    /**
     * A true boolean extra sends the path back through deliverResult. Otherwise, with no medium, a
     * non-empty path is posted as is. With a medium, the ImageBean is posted under ImageBean's
     * class name, and nothing is posted if toMediumBean yields null.
     */
    suspend fun sendEvent(path: String) {
        // 判断当前页面是作为Activity结果返回，还是通知首页
        if (activity.intent.getBooleanExtra(CommonHelper.decodeString("", ""), false)) {
            deliverResult(path)
        } else {
            // === 通知首页 ===
            if (medium == null) {
                if (TextUtils.isEmpty(path)) return

                LiveEventBus.get().with<Any?>(CommonHelper.decodeString("", "")).post(path)
            } else {
                val imageBean = withContext(Dispatchers.IO) {
                    medium?.toMediumBean()?.let { toImageBean(it) }
                }
                if (imageBean != null) {
                    LiveEventBus.get().with<Any?>(ImageBean::class.java.getName())
                        .post(imageBean)
                }
            }
        }
        return
    }

    /**
     * Sets showType to 1. An empty lastModifiedDay is filled from lastModified via
     * AppUtils.formatDateLocal and written back into the wrapped bean.
     */
    fun toImageBean(data: MediumBean): ImageBean {
        val imageBean = ImageBean()
        imageBean.showType = 1
        imageBean.imageBean = data
        var weekUtc = data.lastModifiedDay
        if (TextUtils.isEmpty(weekUtc)) {
            weekUtc = AppUtils.formatDateLocal(data.lastModified, "")
        }
        imageBean.imageBean.lastModifiedDay = weekUtc
        return imageBean
    }

    /**
     * An empty path returns without setResult. Otherwise the intent carries the path and either
     * the ImageBean with a false flag, or only a true flag. The activity is not finished here.
     */
    suspend fun deliverResult(path: String) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val result = Intent().putExtra(CommonHelper.decodeString("", ""), path)
        val medium = medium
        var imageBean = if (medium == null) {
            null
        } else {
            withContext(Dispatchers.IO) {
                medium.toMediumBean()?.let { toImageBean(it) }
            }
        }
        if (imageBean != null) {
            result.putExtra(CommonHelper.decodeString("", ""), imageBean)
            result.putExtra(CommonHelper.decodeString("", ""), false)
        } else {
            result.putExtra(CommonHelper.decodeString("", ""), true)
        }
        activity.setResult(Activity.RESULT_OK, result)
    }
}

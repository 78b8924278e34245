package gallery.photogallery.pictures.vault.album.activity.edit.video

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import app.analytics.AnalyticsLogger
import app.base.ToastHelper
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.viewmodel.videoedit.VideoProcessViewModel
import java.io.File
import java.util.concurrent.Future
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditorVideoActivity {

    private fun deleteOutputFile(file: File) {
        file.delete()
    }

    /**
     * 获取视频首帧，失败时提示并关闭页面
     */
    private suspend fun EditorVideoActivity.initVideoPreview(bitmap: Future<Bitmap>) {

        val futureBitmap = try {
            bitmap.get()
        } catch (ex: Exception) {
            null
        }

        withContext(Dispatchers.Main) {
            if (futureBitmap == null) {
                ToastHelper.showOnce(
                    R.drawable.ic_toast_error,
                    R.drawable.toast_bg_error,
                    CompatUtil.getString2(R.string.vipra)
                )
                finish()
            } else {
                onFirstFrameReady(futureBitmap)
            }
        }
    }

    class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
        FunctionAdapter {

        override val functionDelegate: Function<Any?>
            get() = function

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && this.function == other.functionDelegate
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    /**
     * 退出对话框的回调：确认后释放播放器并关闭页面
     */
    class EditorVideoDeleteListener(
        private val dialog: DeleteDialog,
        private val activity: EditorVideoActivity
    ) : DeleteDialog.ActionCallback {

        override fun onRetry() {
            if (activity.hasSendBackDialogOkEvent) return
        }

        override fun onDismissRequest() {
            dialog.dismiss()
        }

        override fun onCancel() {}

        override fun onConfirmed() {

            AnalyticsLogger.logVedit(CommonHelper.decodeString("", ""))
            activity.hasSendBackDialogOkEvent = true
            val controller =
                (activity.viewModel as VideoProcessViewModel).playbackController
            controller.pausePlayback()
            controller.player?.release()
            controller.handler.removeCallbacksAndMessages(null)
            dialog.dismiss()

            activity.finish()
        }
    }
}

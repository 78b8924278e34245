package gallery.photogallery.pictures.vault.album.activity.enhance.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.viewModelScope
import com.ga.editor.basecommon.mvpvm.BaseViewModel
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends the original image kept under [enhanceKey] to the enhance server and reports each step:
 * NODE_1 once it is uploaded, NODE_2 once the server has processed it with [loadType]
 * (0 sharpen, 1 upscale), NODE_3 with the downloaded result. The server's address is the setting
 * [SERVER_PROPERTY]; without it, or when it can't be reached, the run fails with NETWORK, and a
 * refusal from the server fails with NORMAL.
 */
class EnhanceViewModel(application: Application) : BaseViewModel<EmptyPresenter>(application) {

    sealed class EnhanceResultState {
        enum class ProgressNode { NODE_1, NODE_2, NODE_3 }
        enum class FailureType { NORMAL, NETWORK }

        data class Progress(val node: ProgressNode, val bitmap: Bitmap? = null) : EnhanceResultState()
        data class Failure(val reason: FailureType) : EnhanceResultState()
    }

    var loadType = 0
    var enhanceKey = ""
    var job: Job? = null

    private val _resultState = MutableStateFlow<EnhanceResultState?>(null)
    val resultState: StateFlow<EnhanceResultState?> = _resultState

    fun startEnhance() {
        job?.cancel()
        job = viewModelScope.launch {
            val source = EnhanceBitmapCache.getOriginal(enhanceKey)
            val base = System.getProperty(SERVER_PROPERTY)
            if (source == null || base.isNullOrEmpty()) {
                _resultState.value = EnhanceResultState.Failure(
                    if (source == null) EnhanceResultState.FailureType.NORMAL else EnhanceResultState.FailureType.NETWORK
                )
                return@launch
            }
            try {
                val png = withContext(Dispatchers.IO) {
                    ByteArrayOutputStream().also { source.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
                }
                val task = withContext(Dispatchers.IO) {
                    JSONObject(String(request("$base/enhance/upload", "POST", png))).getString("task")
                }
                _resultState.value = EnhanceResultState.Progress(EnhanceResultState.ProgressNode.NODE_1)
                withContext(Dispatchers.IO) {
                    request("$base/enhance/process?task=$task&type=$loadType", "POST", ByteArray(0))
                }
                _resultState.value = EnhanceResultState.Progress(EnhanceResultState.ProgressNode.NODE_2)
                val result = withContext(Dispatchers.IO) {
                    val bytes = request("$base/enhance/result?task=$task", "GET", null)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
                _resultState.value = if (result == null) {
                    EnhanceResultState.Failure(EnhanceResultState.FailureType.NORMAL)
                } else {
                    EnhanceResultState.Progress(EnhanceResultState.ProgressNode.NODE_3, result)
                }
            } catch (e: ServerException) {
                _resultState.value = EnhanceResultState.Failure(EnhanceResultState.FailureType.NORMAL)
            } catch (e: JSONException) {
                _resultState.value = EnhanceResultState.Failure(EnhanceResultState.FailureType.NORMAL)
            } catch (e: IOException) {
                _resultState.value = EnhanceResultState.Failure(EnhanceResultState.FailureType.NETWORK)
            }
        }
    }

    private class ServerException(code: Int) : Exception("enhance server answered $code")

    private fun request(url: String, method: String, body: ByteArray?): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 15_000
            connection.readTimeout = 60_000
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "image/png")
                connection.outputStream.use { it.write(body) }
            }
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) throw ServerException(code)
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    override fun onCleared() {
        job?.cancel()
        job = null
    }

    companion object {
        /** System property holding the enhance server's base URL, e.g. http://127.0.0.1:PORT */
        const val SERVER_PROPERTY = "enhance.server"
    }
}

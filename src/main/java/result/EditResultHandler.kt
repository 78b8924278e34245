package result

import app.base.ToastHelper
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel
import io.reactivex.functions.Consumer
import java.io.File

/**
 * 11: the preview's rename is done: the shown item takes its new path and the lists reload;
 * a failed rename (a file of that name is there) says so.
 */
class EditResultHandler(
    private val model: PreviewEditModeModel,
    private val kind: Int,
    private val name: String?,
    private val path: String?,
) : Consumer<Boolean> {
    override fun accept(renamed: Boolean) {
        if (!renamed) {
            ToastHelper.showWarning(2131232041, 2131232474, CompatUtil.getString(2131887151))
            return
        }
        val bean = model.currentBean?.imageBean
        if (bean != null && path != null && name != null) {
            val old = File(path)
            val dot = old.name.lastIndexOf('.')
            val extension = if (dot > 0) old.name.substring(dot) else ""
            val target = File(old.parentFile, if (name.endsWith(extension)) name else name + extension)
            bean.path = target.absolutePath
            bean.filename = target.name
        }
        model.afterAction(null)
    }
}

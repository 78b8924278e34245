package res

import com.ga.editor.basecommon.baseUtil.CompatUtil

/** App strings by resource id (CompatUtil.getString) as the importers of res.ResUtil name them. */
object ResUtil {
    @JvmStatic
    fun getString(resId: Int): String = CompatUtil.getString(resId)
}

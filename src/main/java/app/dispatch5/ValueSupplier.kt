package app.dispatch5

import base.UnitValue
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.mvpvm.IdleState
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.lanbetec.photo.component.artificial.story.intercept.PictureStoryInterceptor
import com.inmobi.media.Je
import com.inmobi.media.Yg
import com.inmobi.media.gi
import com.inmobi.media.j9_2
import com.inmobi.media.p6_2
import com.inmobi.media.q6_2
import com.inmobi.media.z5_2
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageExplainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlin.collections.q_2
import kotlin.text.n
import kotlinx.coroutines.flow.y_2
import java.util.HashSet
import java.util.Locale
import java.util.ServiceLoader

class ValueSupplier(@JvmField val type: Int) : NullaryFunction {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val extensions = arrayOf("", ".wav", "", ".ogg", "", ".opus", ".flac", "")
                val set = HashSet<String>(8)
                for (i in 0 until 8) {
                    set.add(n.n0(extensions[i], ".").lowercase(Locale.ROOT))
                }
                set
            }
            1 -> Je.d()
            2 -> Je.g()
            3 -> Yg.c()
            4 -> gi.A()
            5 -> j9_2.a()
            6 -> p6_2.a()
            7 -> q6_2.a()
            8 -> q6_2.f()
            9 -> z5_2.c()
            10 -> CommonHelper.decodeString("", "")
            11 -> CommonHelper.decodeString("", "")
            12 -> CommonHelper.decodeString("", "")
            13 -> CommonHelper.decodeString("", "")
            14 -> CommonHelper.decodeString("", "")
            15 -> CommonHelper.decodeString("", "")
            16 -> UnitValue
            17 -> UnitValue
            18 -> UnitValue
            19 -> DimensionUtil.dpToPxFloat(6.0f)
            20 -> DimensionUtil.dpToPxFloat(2.0f)
            21 -> DimensionUtil.dpToPxFloat(12.0f)
            22 -> DimensionUtil.dpToPxFloat(3.0f)
            23 -> y_2.a(IdleState)
            24 -> {
                var interceptor: PictureStoryInterceptor?
                try {
                    val loader = ServiceLoader.load(PictureStoryInterceptor::class.java)
                    interceptor = q_2.j0(loader) as PictureStoryInterceptor?
                } catch (e: Exception) {
                    PictureStoryManager.logError("ImageStory", "getInterceptor failed", e)
                    interceptor = null
                }
                interceptor
            }
            25 -> UnitValue
            26 -> UnitValue
            27 -> UnitValue
            28 -> UnitValue
            else -> EditorCollageExplainActivity.createExplainData()
        }
    }
}

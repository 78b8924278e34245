package app.dispatch5

import android.graphics.Color
import android.graphics.Paint
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.FingerNewManageUtil
import com.inmobi.media.Bc_2
import com.inmobi.media.E0_2
import com.inmobi.media.Je
import com.inmobi.media.M4_2
import com.inmobi.media.Nc_2
import com.inmobi.media.Rg
import com.inmobi.media.q6_2
import com.inmobi.media.x9_2
import com.inmobi.media.z5_2
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageExplainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.locker.LockerPreferenceHolder
import app.config.BuildConfigUtils
import base.UnitValue
import kotlin.Function0 as NullaryFunction
import app.request.RequestFactory
import me.selnotec.imaging.fragment.FragmentTrackHelper
import app.base.BaseApplication
import java.util.HashSet

class ToolProvider(val type: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                // Extensions lowercased, without the leading dot
                arrayOf(
                    "",
                    ".mkv",
                    "",
                    ".avi",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                ).mapTo(HashSet<String>(11)) {
                    it.removePrefix(".")
                        .lowercase()
                }
            }

            1 -> {
                Bc_2.d()
            }

            2 -> {
                E0_2.a()
            }

            3 -> {
                Je.a()
            }

            4 -> {
                Je.c()
            }

            5 -> {
                M4_2.b()
            }

            6 -> {
                Nc_2.a()
            }

            7 -> {
                Rg.a()
            }

            8 -> {
                q6_2.b()
            }

            9 -> {
                x9_2.b()
            }

            10 -> {
                z5_2.d()
            }

            11 -> {
                StringLookup.decodeString("", "")
            }

            12 -> {
                StringLookup.decodeString("", "")
            }

            13 -> {
                if (BuildConfigUtils.isRetouch()) {
                    if (LockerPreferenceHolder.isEnabled())
                        FingerNewManageUtil.createFingerManager(BaseApplication.getInstance())
                            .also { it.initialize() }
                    else null
                } else null
            }

            14 -> {
                StringLookup.decodeString("", "")
            }

            15 -> {
                StringLookup.decodeString("", "")
            }

            16 -> {
                StringLookup.decodeString("", "")
            }

            17 -> {
                RequestFactory()
            }

            18 -> {
                DimensionUtil.dpToPx(48f)
            }

            19 -> {
                DimensionUtil.dpToPx(6f)
            }

            20 -> {
                DimensionUtil.dpToPx(96f)
            }

            21 -> {
                DimensionUtil.dpToPx(17f)
            }

            22 -> {
                DimensionUtil.dpToPx(12f)
            }

            23 -> {
                Paint().apply {
                    isAntiAlias = true
                    isDither = true
                    color = Color.WHITE
                    style = Paint.Style.FILL_AND_STROKE
                }
            }

            24 -> {
                com.google.android.tools.b_2()
            }

            25 -> {
                UnitValue
            }

            26 -> {
                EditorCollageActivity.providePanelAnimatorHelper()
            }

            27 -> {
                EditorCollageExplainActivity.createInitialValue()
            }

            28 -> {
                FragmentTrackHelper()
            }

            else -> {
                CompatUtil.dimenToPx(R.dimen.crop_diff_v116).toFloat()
            }
        }
    }
}

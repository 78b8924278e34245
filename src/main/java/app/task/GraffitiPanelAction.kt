package app.task

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.impl.sdk.nativeAd.j
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.controllers.PublisherCallbacks
import gallery.photogallery.pictures.vault.album.activity.edit.EditOperateCoordinator
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiSession
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.databinding.EditorGraffitiPanelBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible
import base.UnitValue
import kotlin.Function0 as NullaryFunction
import app.analytics.AnalyticsLogger
import app.logging.Logger2

class GraffitiPanelAction : NullaryFunction {
    val mode: Int
    val owner: Any
    val extra: Any
    val flag: Boolean

    // 构造函数 0: owner=InMobiBanner, extra=PublisherCallbacks, flag=Boolean
    constructor(owner: InMobiBanner, callback: PublisherCallbacks, flag: Boolean) {
        mode = 0
        this.owner = owner
        extra = callback
        this.flag = flag
    }

    // 构造函数 1: owner=EditOperateCoordinator, flag=Boolean, extra=EditorGraffitiPanelBinding
    constructor(coordinator: EditOperateCoordinator, flag: Boolean, graffitiPanelBinding: EditorGraffitiPanelBinding) {
        mode = 1
        owner = coordinator
        this.flag = flag
        extra = graffitiPanelBinding
    }

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val callback = extra as PublisherCallbacks
                return InMobiBanner.a(owner as InMobiBanner, callback, flag)
            }

            else -> {
                val coordinator = owner as EditOperateCoordinator
                val helper: GraffitiEditorHelper? = coordinator.graffitiHelper
                if (helper != null) {
                    val panelLayout: ConstraintLayout = helper.binding.panelLayout
                    StringLookup.lookup("", "")
                    panelLayout.setVisibleOrInvisible(true)
                }
                if (flag) {
                    AnalyticsLogger.logEvent("dlink", "draw1_show")
                    val session = GraffitiSession(coordinator.host.getEditorContext(), extra as EditorGraffitiPanelBinding)
                    coordinator.graffitiSession = session
                    if (!session.shown) {
                        Logger2.infoTag(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                        session.shown = true
                        val view: View = session.binding.rootView
                        view.post(j(6, session, view))
                    }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}

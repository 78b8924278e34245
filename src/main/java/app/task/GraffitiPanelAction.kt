/*
 * Wraps a deferred graffiti-editor step as a Function0: invoking it reveals the panel and, when
 * flag is set, opens a new graffiti session. The only constructor fixes mode to 1, so invoke
 * always takes the else branch. The new session is stored on the coordinator before its first-show
 * task is posted to the panel's root view.
 */
package app.task

import gallery.photogallery.pictures.vault.album.activity.edit.EditOperateCoordinator
import gallery.photogallery.pictures.vault.album.databinding.EditorGraffitiPanelBinding
import kotlin.Function0 as NullaryFunction
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GuideTipStartTask as j
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiSession
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible
import base.UnitValue
import app.analytics.AnalyticsLogger
import app.logging.Logger2

class GraffitiPanelAction : NullaryFunction<Any> {
    val mode: Int
    val owner: Any
    val extra: Any
    /**
     * When false, invoke only reveals the panel and builds no session.
     */
    val flag: Boolean

    // Constructor 0 (an InMobi banner and its publisher callbacks) is reached only inside that SDK
    // and is left out.

    // 构造函数 1: owner=EditOperateCoordinator, flag=Boolean, extra=EditorGraffitiPanelBinding
    constructor(coordinator: EditOperateCoordinator, flag: Boolean, graffitiPanelBinding: EditorGraffitiPanelBinding) {
        mode = 1
        owner = coordinator
        this.flag = flag
        extra = graffitiPanelBinding
    }

    override fun invoke(): Any {
        when (mode) {
            // 0: InMobi internals, reached only inside that SDK.
            0 -> throw UnsupportedOperationException("GraffitiPanelAction mode $mode")

            else -> {
                val coordinator = owner as EditOperateCoordinator
                val helper: GraffitiEditorHelper? = coordinator.graffitiHelper
                // Without a helper the panel step is skipped, but a session is still built when
                // flag is true.
                if (helper != null) {
                    val panelLayout: ConstraintLayout = helper.activityBinding.panelLayout
                    StringLookup.lookup("", "")
                    panelLayout.setVisibleOrInvisible(true)
                }
                if (flag) {
                    AnalyticsLogger.logEvent("dlink", "draw1_show")
                    val session = GraffitiSession(coordinator.host, extra as EditorGraffitiPanelBinding)
                    // Each call with flag set replaces the coordinator's session with a fresh one
                    // bound to extra.
                    coordinator.graffitiSession = session
                    if (!session.shown) {
                        Logger2.infoTag(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                        // Setting shown before posting keeps the task from being queued twice for
                        // this session.
                        session.shown = true
                        val view: View = session.binding.rootView
                        // View.post queues the task on the main thread, so it runs after invoke
                        // returns rather than inside it.
                        view.post(j(6, session, view))
                    }
                }
                return UnitValue
            }
        }
    }
}

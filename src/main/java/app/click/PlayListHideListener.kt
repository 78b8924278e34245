/*
 * Finishes the play list's hide animation. When the animation ends and the activity is still
 * alive, the view is made gone and an event naming the trigger and confirmation is logged, such as
 * vplay_list_off_button_n. The optional dismiss callback then runs.
 */
package app.click

import app.analytics.AnalyticsLogger
import android.animation.Animator
import com.selvovan.util.setGone
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView

class PlayListHideListener(
    private val playList: PlayListView,
    private val fromButton: Boolean,
    private val confirmed: Boolean,
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        val view = playList
        if (!CompatUtil.isActivityAlive(view.activity)) return

        val source = if (fromButton) "button" else "blank"
        val confirm = if (confirmed) "y" else "n"
        view.setGone()
        AnalyticsLogger.logVplay("vplay_list_off_${source}_$confirm")
        playList.onDismiss?.invoke()
    }

    /**
     * A cancelled Animator still reports onAnimationEnd afterwards, so cancellation needs no
     * separate handling here.
     */
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

/*
 * Routes one click to one of two actions chosen by actionType, casting the untyped target to
 * whatever type that action needs. Type 0 works on a video layout; every other value works on the
 * junk-clean screen and opens the similar list.
 */
package app.dispatch2

import analytics.EventTracker
import android.os.Bundle
import android.view.View
import click.ClickListener
import gallery.photogallery.pictures.vault.album.activity.clean.JunkCleanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity
import com.ga.editor.basecommon.liveeventbus.AppEventBus

/**
 * 按类型分发的点击处理。
 */
class ClickDispatcher(
    private val target: Any,
    /**
     * 0: Video layout click
     * else: Junk clean click, opens the similar list
     */
    private val actionType: Int
) : ClickListener() {
    override fun onViewClicked(view: View) {
        when (actionType) {
            0 -> {
                // The cast throws if target is not a VideoLayoutAdjuster, so actionType and target
                // must be paired to match when the dispatcher is built.
                val layout = target as VideoLayoutAdjuster
                layout.rootView?.let { it.visibility = View.GONE }
                if (layout.binding.settingsLayout.visibility != View.VISIBLE) {
                    layout.callback(true)
                }
            }

            else -> {
                val activity = target as JunkCleanActivity
                activity.similarListOpened = true
                EventTracker.AnalyticsLogger
                    .logDeepClean(CommonHelper.decode("", ""))
                val bundle = Bundle().apply {
                    putBoolean(CommonHelper.decode("", ""), true)
                }
                // The similar-list screen gets one boolean extra under a decoded key, and the bus
                // event is posted only after the launch call.
                activity.startActivity(SimilarListActivity::class.java, bundle)
                AppEventBus.getDefault()
                    .channel(CommonHelper.decode("", ""))
                    .post(CommonHelper.decode("", ""))
            }
        }
    }
}

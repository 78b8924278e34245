/*
 * Shows a full-screen permission guide with an animation that never shows app-open ads or toasts.
 * Its views forward taps to three shared listeners, each picked by an integer kind; tapping the
 * outer frame uses GuideClickListener kind 0, which finishes the activity. When the all-files
 * guide type is 3, a delayed runnable is posted once the animation ends.
 */
package gallery.photogallery.pictures.vault.album.activity.guide

import android.animation.Animator
import android.os.Bundle

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

import appopen.ads.AppOpenAdChecker
import app.config.AdConfig
import click.ViewClickHandler
import app.dispatch11.DispatchRunnable
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MainHandler

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.ActivityClickListener
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityPermissionGuideBinding

class PermissionGuideActivity : SimpleBaseActivity<ActivityPermissionGuideBinding>(),
    AppOpenAdChecker {

    /**
     * The binding is stored in viewBinding before setContentView, so code that runs later can use
     * it.
     */
    override fun setViewBinding() {
        val binding = ActivityPermissionGuideBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    override fun canShowOpenAd(): Boolean {
        return false
    }

    override fun showToast(stringId: Int) = Unit

    override fun onInitViews(savedInstanceState: Bundle?) {
        // The same color is passed for the light and the dark scrim, so the bars look the same in
        // both themes; the step is skipped if the activity is no longer alive or has no window.
        if (CompatUtil.isActivityAlive(this@PermissionGuideActivity) && window != null) {
            val color = CompatUtil.getColor2(R.color.new_color_ff_82_42_af)
            enableEdgeToEdge(SystemBarStyle.auto(color, color))
        }

        viewBinding.frameContainer.setOnClickListener(
            GuideClickListener(
                this,
                0
            )
        )
        viewBinding.constraintContainer.setOnClickListener(
            ActivityClickListener(
                1
            )
        )
        viewBinding.guideText.setOnClickListener(
            ViewClickHandler(
                this,
                26
            )
        )

        // Only guide type 3 gets the listener. When the animation ends, DispatchRunnable kind 6
        // runs on the main handler 1000 ms later; cancel, repeat and start are ignored.
        if (AdConfig.getAllFilesGuideType() == 3) {
            viewBinding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    MainHandler.get().postDelayed(DispatchRunnable(this@PermissionGuideActivity, 6), 1000L)
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        }
    }
}

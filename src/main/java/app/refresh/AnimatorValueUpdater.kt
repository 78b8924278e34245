package app.refresh

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.camera.view.ScreenFlashView
import app.dispatch.LogUtil
import app.editor.listeners.FadeViews
import app.math.MathUtils
import app.ui.callbacks.MultiCallback
import com.android.ratelib.StarRippleView
import com.lanbetec.photoeditor.adjust.localAdjust.PartScaleTouchView
import com.lanbetec.photoeditor.view.depth.DepthBlinkView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewAnimationHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.ActivityMediumPreviewBinding
import java.util.Locale

class AnimatorValueUpdater(val target: Any, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val b = target
        when (mode) {
            6 -> {
                val views = b as Array<View?>
                val f = animation.animatedValue as Float
                for (v in views) {
                    v?.translationY = f
                }
            }
            3 -> {
                val companion = PartScaleTouchView.DEFAULT_STATE
                val view = b as PartScaleTouchView
                val alpha = animation.animatedValue as Int
                view.highlightPaint.setAlpha(alpha)
                view.invalidate()
            }
            4 -> {
                val progress = MultiCallback.getAnimatedValue("", "", animation) as Float
                val textView: TextView = (b as ActivityEditorBinding).loadingLayout.getLoadingProgressView()
                val format = StringLookup.lookup("", "")
                val text = String.format(Locale.US, format, MathUtils.clampMax(progress, 99.0f))
                StringLookup.lookup("", "")
                textView.text = text
            }
            5 -> {
                val helper = b as MediumPreviewAnimationHelper
                val f = animation.animatedValue as Float
                val binding: ActivityMediumPreviewBinding = helper.binding
                binding.topBar.rootView.alpha = f
                binding.previewOverlay.alpha = f
                binding.bottomBar.rootView.alpha = f
            }
            2 -> {
                val fadeViews = b as FadeViews
                fadeViews.applyFraction(animation.animatedValue as Float)
            }
            7 -> {
                val companion = StarRippleView.DEFAULT_STATE
                val value = animation.animatedValue as Float
                val view = b as StarRippleView
                view.rippleProgress = value
                view.invalidate()
                view.onRippleUpdate(animation)
            }
            0 -> {
                (b as SmartRefreshLayout).w0.b(animation.animatedValue as Int, false)
            }
            1 -> {
                val companion = ScreenFlashView.c
                val view = b as ScreenFlashView
                val alpha = animation.animatedValue as Float
                LogUtil.isLevelEnabled(3, "ScreenFlashView")
                view.setAlpha(animation.animatedValue as Float)
            }

            else -> {
                val companion = DepthBlinkView.DEFAULT_STATE
                val view = b as DepthBlinkView
                if (view.currentMode == view.blinkMode) {
                    view.blinkAlpha = animation.animatedValue as Float
                    view.invalidate()
                }
            }
        }
    }
}

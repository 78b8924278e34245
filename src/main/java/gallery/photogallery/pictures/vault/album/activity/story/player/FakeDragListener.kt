/*
 * Turns a ValueAnimator's running Int value into per-frame ViewPager2.fakeDragBy steps. Each
 * update drags by the change since the last value, which is kept in the shared previousValue, so
 * previousValue must start at the animator's first value. In left-to-right layouts the step is
 * negated, so the values 0, 120 and 300 drag by -120 and then by -180.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import com.ga.editor.basecommon.language.LanguageUtils
import kotlin.jvm.internal.Ref

class FakeDragListener(val previousValue: Ref.IntRef, val viewPager: ViewPager2) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val currentValue = animation.animatedValue as Int
        val offset = (currentValue - previousValue.element).toFloat()
        val offsetPx =
            if (LanguageUtils.isRtl(viewPager.context)) offset
            else -offset
        viewPager.fakeDragBy(offsetPx)
        previousValue.element = currentValue
    }
}

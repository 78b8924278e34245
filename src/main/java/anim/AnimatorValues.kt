package anim

import android.animation.ValueAnimator
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/** Reads an animator's current value: the named property's when the (hidden) name resolves, else its only value. */
object AnimatorValues {
    @JvmStatic
    fun animatedValue(first: String, second: String, animation: ValueAnimator): Any? {
        val name = CommonHelper.decodeString(first, second)
        return if (name.isEmpty()) animation.animatedValue else animation.getAnimatedValue(name) ?: animation.animatedValue
    }

    @JvmStatic
    fun getAnimatorValue(first: String, second: String, animation: ValueAnimator): Any? =
        animatedValue(first, second, animation)
}

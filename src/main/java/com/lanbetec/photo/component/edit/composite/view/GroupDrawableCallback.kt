/*
 * Serves as a drawable's callback: invalidation repaints both the sticker group and the composite
 * group, and scheduling requests go to the group's own scheduleDrawable and unscheduleDrawable.
 */
package com.lanbetec.photo.component.edit.composite.view

import android.graphics.drawable.Drawable

/**
 * Internal class for redirecting invalidate to the group.
 */
internal class GroupDrawableCallback(private val compositeGroup: CompositeImageGroup) :
    Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        compositeGroup.stickerGroup.invalidate()
        compositeGroup.invalidate()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, delay: Long) {
        compositeGroup.scheduleDrawable(who, what, delay)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        compositeGroup.unscheduleDrawable(who, what)
    }
}

/*
 * Hides the soft keyboard whenever its lifecycle owner pauses and ignores every other event; a
 * fragment reaches the keyboard through its activity.
 */
package me.selnotec.imaging.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 宿主进入 ON_PAUSE 时收起软键盘。
 */
class KeyboardHideObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_PAUSE) return
        when (source) {
            is Activity -> DialogUtil.hideKeyboard(source)
            is Fragment -> runCatching {
                // requireActivity throws for a detached fragment, and runCatching swallows that.
                DialogUtil.hideKeyboard(source.requireActivity())
            }
        }
    }
}

/*
 * A lifecycle observer base, generic over a view type, that stores a transition's configuration
 * and providers. When the owner is created, transitionEnabled is true and the owner is an
 * ActivityHost, it calls overridePendingTransition(0, 0) on the owner and then invokes fromAction.
 * Other owners, or a disabled transition, do nothing. The remaining constructor values and host
 * are only stored here for subclasses.
 */
package com.lib.magictransition

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dispatch9.ActionDispatcher3
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewCallback
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewSeekListener
import gallery.photogallery.pictures.vault.album.activity.edit.preview.SliderValueListener
import host.ActivityHost

abstract class BaseMagicTransition<T : View>(val transitionEnabled: Boolean, val fromProvider: SliderValueListener, val fromAction: EditPreviewCallback,val previewSpec: EditPreviewSeekListener, val transitionSpec: ActionDispatcher3, val toProvider: SliderValueListener, val toAction: EditPreviewCallback) :
    DefaultLifecycleObserver {


    protected var host: MagicTransitionHost? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        if (transitionEnabled) {
            (owner as? ActivityHost)?.also { activity ->
                activity.overridePendingTransition(0, 0)

                fromAction.invoke()
            } ?: return
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    companion object {
        /**
         * A single insertion-ordered map that every subclass and instance shares.
         */
        val instances = linkedMapOf<Any, Any?>()
    }
}
